package unnamed;

import java.util.regex.Pattern;

/**
 * A byte range from a Content-Range header; end Integer.MAX_VALUE means "to the last byte".
 */
public final class ContentRange {
    /** Splits "bytes 0-99/200" into "bytes", "0", "99" and "200". */
    public static final LazyValue<Pattern> SEPARATOR_PATTERN = new LazyValue<>(() -> Pattern.compile("[-/ ]"));

    public final int start;
    public final int end;

    public ContentRange(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
