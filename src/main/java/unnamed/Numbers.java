/*
 * Parses an int and returns null on NumberFormatException, e.g. for "12a" or "2147483648".
 */
package unnamed;

public final class Numbers {
    private Numbers() {
    }

    public static Integer parseIntOrNull(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
