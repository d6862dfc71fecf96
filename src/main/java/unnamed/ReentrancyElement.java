/*
 * Coroutine context element that records a DataStoreImpl, with parent pointing to an outer element
 * so that entries form a chain. assertNotNested walks that chain and throws IllegalStateException
 * with the fixed message when the given store is already in it. Every instance reports the single
 * Companion.Key, so adding one to a context replaces any earlier ReentrancyElement there.
 */
package unnamed;

public final class ReentrancyElement implements CoroutineContext.Element {
    public static final Companion COMPANION = new Companion(null);

    public static final String message;

    public final ReentrancyElement parent;

    public final DataStoreImpl<?> dataStore;

    static {
        message = "Calling updateData inside updateData on the same DataStore instance is not supported\nsince updates made in the parent updateData call will not be visible to the nested\nupdateData call. See https://issuetracker.google.com/issues/241760537 for details.";
    }

    public ReentrancyElement( ReentrancyElement parent, DataStoreImpl<?> dataStore) {
        this.parent = parent;

        // getClass() throws NullPointerException for a null store; parent may be null at the
        // outermost level.
        dataStore.getClass();
        this.dataStore = dataStore;
    }

    @Override
    public <R> R fold(R initial, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        // The four context operations delegate to the interface's default behaviour, keyed by
        // getKey.
        return CoroutineContext.Element.DefaultImpls.fold(this, initial, operation);
    }

    @Override
    public <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
        return CoroutineContext.Element.DefaultImpls.get(this, key);
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key<?> key) {
        return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return CoroutineContext.Element.DefaultImpls.plus(this, context);
    }

    public final void assertNotNested(  DataStore<?> dataStoreInstance) {
        dataStoreInstance.getClass();
        // Compares by identity, not equals, so only the very same store instance counts. For a
        // chain A -> B, checking B throws; checking C walks to the end and returns.
        if (dataStore == dataStoreInstance) {
            throw new IllegalStateException(message);
        } else {
            if (this.parent != null) {
                this.parent.assertNotNested(dataStoreInstance);
            }

        }
    }

    @Override
    public CoroutineContext.Key<?> getKey() {
        return Companion.Key.INSTANCE;
    }

    public static final class Companion {
        /**
         * The marker argument is ignored; it only selects this overload.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {}

        public static final class Key implements CoroutineContext.Key<ReentrancyElement> {
            public static final Key INSTANCE = new Key();
        }
    }
}
