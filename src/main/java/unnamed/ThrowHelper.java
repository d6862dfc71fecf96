/*
 * Always throws an IOException whose message joins the three arguments with no separators.
 */
package unnamed;

import java.io.IOException;

public final class ThrowHelper {

    public static void fail(String str, Object m, Object value) throws IOException {

        throw new IOException(new StringBuilder(str).append(m).append(value).toString());
    }
}
