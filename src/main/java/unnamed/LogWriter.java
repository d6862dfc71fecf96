/*
 * Writer that sends text to the Android debug log under a fixed tag, one log entry per line:
 * characters gather in a buffer, and each newline, flush or close emits it.
 */
package unnamed;

import android.util.Log;

import java.io.Writer;

public final class LogWriter extends Writer {
    public StringBuilder buffer;
    public final String tag;

    public LogWriter(String tag) {
        this.tag = tag;
        this.buffer = new StringBuilder(128);
    }

    public final void flushBuffer() {
        // Empty buffers are skipped, so blank lines produce no log entry.
        if (this.buffer.length() > 0) {
            Log.d(this.tag, this.buffer.toString());
            this.buffer.delete(0, this.buffer.length());
        }
    }

    @Override
    public void close() {
        // Only flushes the buffer; the writer still accepts text afterwards.
        flushBuffer();
    }

    @Override
    public void flush() {
        flushBuffer();
    }

    @Override
    public void write(char[] cbuf, int off, int len) {
        int i = 0;
        while (i < len) {
            int index = off + i;
            char ch = cbuf[index];
            // The newline itself is never logged: writing a, newline, b logs a and keeps b
            // buffered until the next newline, flush or close.
            if (ch == '\n') {
                flushBuffer();
            } else {
                this.buffer.append(ch);
            }
            i++;
        }
    }
}
