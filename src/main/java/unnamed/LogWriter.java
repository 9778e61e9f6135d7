/*
 * Writer that sends text to the Android debug log one line at a time under a fixed tag. Characters
 * are buffered until a newline, and the line is logged without it; flush and close log any partial
 * line.
 */
package unnamed;

import android.util.Log;

import java.io.Writer;

public final class LogWriter extends Writer {
    private final String tag;
    private StringBuilder buffer;

    public LogWriter(String tag) {
        this.buffer = new StringBuilder(128);
        this.tag = tag;
    }

    @Override
    public final void close() {
        flushLine();
    }

    @Override
    public final void flush() {
        flushLine();
    }

    @Override
    public final void write(char[] buffer, int offset, int count) {
        for (int i = 0; i < count; i++) {
            char c = buffer[offset + i];
            if (c == '\n') {
                flushLine();
            } else {
                this.buffer.append(c);
            }
        }
    }

    /**
     * Only a non-empty buffer is logged and then cleared. For example, writing "a\n\nb" logs "a",
     * skips the empty line and holds "b" until flush.
     */
    private void flushLine() {
        if (this.buffer.length() > 0) {
            Log.d(tag, this.buffer.toString());
            this.buffer.delete(0, this.buffer.length());
        }
    }
}
