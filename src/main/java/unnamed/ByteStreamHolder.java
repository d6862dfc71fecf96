/*
 * Key store whose constructor passes WeightEntry.W() to AbstractKeyStore.
 */
package unnamed;

public final class ByteStreamHolder extends AbstractKeyStore implements Keyed {
    public ByteStreamHolder(byte[] keySet) {
        super(WeightEntry.W());
    }
}
