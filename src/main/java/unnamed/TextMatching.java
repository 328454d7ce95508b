/*
 * Null-tolerant case-insensitive equality: two nulls match, a null and a non-null never do.
 */
package unnamed;

public final class TextMatching {
    private TextMatching() {
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }
}
