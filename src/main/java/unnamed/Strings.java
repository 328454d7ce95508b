/*
 * Joins text with value's string form; a null value appends "null".
 */
package unnamed;

public final class Strings {
    private Strings() {
    }

    public static String concat(String text, Object value) {
        return text + value;
    }
}
