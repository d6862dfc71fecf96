/*
 * Always throws an IllegalStateException whose message is the four arguments joined with no
 * separators.
 */
package unnamed;

public final class IllegalStateThrower {
    public static void throwIllegalState(String msg, Object fileName, Object packageName, Object error) {
        StringBuilder builder = new StringBuilder(msg).append(fileName).append(packageName).append(error);
        throw new IllegalStateException(builder.toString());
    }
}
