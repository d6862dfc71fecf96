/*
 * Always throws Gson's JsonSyntaxException, keeping e as the cause; the message appends name, type
 * and data with no separators.
 */
package unnamed;

import com.google.gson.JsonSyntaxException;

public final class JsonParseErrors {
    public static void throwParseError(Object name, Object type, Object data, Throwable e) {
        String message = "Failed parsing '" + name + type + data;
        throw new JsonSyntaxException(message, e);
    }
}
