package unnamed;

/**
 * Has no fields, so instances built from different arrays cannot be told apart by content.
 */
public final class ByteArrayWrapper implements BinaryValue {
    // The given bytes are not kept.
    public ByteArrayWrapper(byte[] b) {
    }
}
