/*
 * Captures platform separators once at class load and offers helpers that close resources while
 * swallowing IOException.
 */
package unnamed;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

public class IoUtils
{
    public static final String LINE_SEPARATOR;
    public static final char SEPARATOR_CHAR;

    static
    {
        SEPARATOR_CHAR = File.separatorChar;
        // Derives the line separator by having PrintWriter emit a single println into a
        // StringWriter, so it matches exactly what println writes on this platform.
        final StringWriter out = new StringWriter(4);
        final PrintWriter print = new PrintWriter(out);
        print.println();
        LINE_SEPARATOR = out.toString();
        print.close();
    }

    /**
     * A null array is ignored, and null elements are skipped by closeQuietly. An IOException from
     * one element does not stop the remaining closes.
     */
    public static void closeAllQuietly(final Closeable... array) {
        if (array != null) {
            for (int length = array.length, i = 0; i < length; ++i) {
                closeQuietly(array[i]);
            }
        }
    }

    public static void closeQuietly(final Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            }
            catch (IOException ex) {}
        }
    }
}
