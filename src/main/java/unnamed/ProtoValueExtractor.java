/*
 * Casts the input to q and returns its P result; any other type throws ClassCastException.
 */
package unnamed;

public final class ProtoValueExtractor implements ValueExtractor {
    @Override
    public Object extractValue(Object obj) {
        return ((androidx.datastore.preferences.protobuf.q) obj).P();
    }
}
