/*
 * Encodes bytes to a Base64 string, returning null for null input.
 */
package unnamed;

import android.util.Base64;

public final class Base64Encoder {

    public static String encodeBase64(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        return Base64.encodeToString(bytes, 11);
    }
}
