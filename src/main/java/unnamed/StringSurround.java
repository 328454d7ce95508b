package unnamed;

public final class StringSurround {
    private StringSurround() {
    }

    /**
     * Strips prefix and suffix only when both are there and do not overlap.
     */
    public static String removeSurrounding(String s, String prefix, String suffix) {
        if (s.length() >= prefix.length() + suffix.length() && s.startsWith(prefix) && s.endsWith(suffix)) {
            return s.substring(prefix.length(), s.length() - suffix.length());
        }
        return s;
    }
}
