/*
 * Throws an IndexOutOfBoundsException whose message joins the parts with no added spacing.
 */
package unnamed;

public final class IndexOutOfBoundsThrower {

  public static void throwIndexError(String prefix, int index, Object separator, int size) {
    // For example, "index " + 5 + ", size " + 3 gives "index 5, size 3".
    throw new IndexOutOfBoundsException(prefix + index + separator + size);
  }
}
