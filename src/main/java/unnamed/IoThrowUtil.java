/*
 * Builds an IOException whose message is the given text followed by the int in decimal, and throws
 * it undeclared through an erased generic cast.
 */
package unnamed;

import java.io.IOException;

public final class IoThrowUtil {
  public static void throwIoException(String message, int bitField) {
    throw sneakyThrow(new IOException(new StringBuilder(message)
      .append(bitField)
      .toString()));
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
    throw (T) t;
  }
}
