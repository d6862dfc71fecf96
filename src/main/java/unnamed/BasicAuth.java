package unnamed;

import okio.ByteString;

import java.nio.charset.Charset;

public final class BasicAuth {
    public static final BasicAuth INSTANCE = new BasicAuth();

    public static final String basicAuth(String username, String password, Charset charset) {
        String concat = username + ":" + password;
        // Result is "Basic " followed by the base64 of "username:password" encoded with the given
        // charset.
        return "Basic " + ByteString.encodeString(concat, charset).base64();
    }
}
