/*
 * Redirects text written through a Writer into the Android debug log, one log entry per line, all
 * under the tag given at construction.
 */
package app.emoji;

import android.util.Log;

import java.io.Writer;

public final class LogWriter extends Writer {
    /**
     * Holds the characters of the current line until a newline, flush or close arrives.
     */
    private StringBuilder buffer;
    private final String logTag;

    @Override
    public final void flush() {
        flushLine();
    }

    @Override
    public final void close() {
        flush();
    }

    public LogWriter(String tag) {
        this.buffer = new StringBuilder(128);
        this.logTag = tag;
    }

    @Override
    public final void write(char[] chars, int offset, int count) {
        // Example: writing "ab\n\ncd" logs "ab", skips the empty line, and keeps "cd" buffered
        // until flush or close.
        for (int i = 0; i < count; i++) {
            char c = chars[offset + i];
            if (c == '\n') {
                flushLine();
            } else {
                this.buffer.append(c);
            }
        }
    }

    private void flushLine() {
        if (this.buffer.length() > 0) {
            Log.d(logTag, this.buffer.toString());
            this.buffer.delete(0, this.buffer.length());
        }
    }
}
