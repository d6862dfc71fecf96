/*
 * Throws an IllegalArgumentException whose message is the given text directly followed by the
 * number.
 */
package unnamed;

public final class Errors {
    public static void throwWithValue(String message, long value) {
        StringBuilder builder = new StringBuilder(message);
        builder.append(value);
        throw new IllegalArgumentException(builder.toString());
    }
}
