package unnamed;

/**
 * Throws index-out-of-bounds errors with a given message.
 */
public final class IndexChecks {

    public static void throwIndexOutOfBounds(String exceptionMessage) throws IndexOutOfBoundsException {
        throw new IndexOutOfBoundsException(exceptionMessage);
    }

}
