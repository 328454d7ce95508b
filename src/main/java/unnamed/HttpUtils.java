package unnamed;

import java.io.Closeable;
import java.io.IOException;

public final class HttpUtils {
    public static final String userAgent = "unnamed/1.0";

    private HttpUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * The index of the first delimiter in [start, end), or end when there is none.
     */
    public static int delimiterOffset(String s, char delimiter, int start, int end) {
        for (int i = start; i < end; i++) {
            if (s.charAt(i) == delimiter) {
                return i;
            }
        }
        return end;
    }

    /**
     * Bit 2 (value 4) of the mask means end is not given and is the end of the string.
     */
    public static int delimiterOffsetDefault(String s, char delimiter, int start, int end, int mask) {
        return delimiterOffset(s, delimiter, start, (mask & 4) != 0 ? s.length() : end);
    }

    /**
     * The index of the first non-whitespace character in [start, end), or end.
     */
    public static int trimStart(int start, int end, String s) {
        while (start < end && isWhitespace(s.charAt(start))) {
            start++;
        }
        return start;
    }

    /**
     * The index just past the last non-whitespace character in [start, end), or start.
     */
    public static int trimEnd(int start, int end, String s) {
        while (end > start && isWhitespace(s.charAt(end - 1))) {
            end--;
        }
        return end;
    }

    private static boolean isWhitespace(char c) {
        return c == ' ' || c == '\t' || c == '\n' || c == '\r' || c == '\f';
    }
}
