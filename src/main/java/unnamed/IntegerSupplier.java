/*
 * A Getter<Integer> whose get boxes the int read from ValueSource.current() on each call. Its
 * single instance lives in a nested holder class and is created when that holder is first used.
 */
package unnamed;

public final class IntegerSupplier implements Getter<Integer> {
    public static IntegerSupplier getInstance() {
        IntegerSupplier source = InstanceHolder.getInstance();
        return source;
    }

    public static int getValue() {
        int value = ValueSource.current();
        return value;
    }

    @Override
    public Integer get() {
        int value = getValue();
        return value;
    }

    public static final class InstanceHolder {
        public static final IntegerSupplier INSTANCE = new IntegerSupplier();

        public static IntegerSupplier getInstance() {
            return INSTANCE;
        }
    }
}
