/*
 * Throws an IllegalStateException whose message is the given message followed directly by the
 * string form of subject.
 */
package unnamed;

public final class Failures {
  public static void fail(String message, Object subject) {
    throw new IllegalStateException(new StringBuilder(message).append(subject).toString());
  }
}
