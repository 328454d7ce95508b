package unnamed;

/**
 * Conversions shared by both classes.
 */
public final class Conversions {
    private Conversions() {
    }

    public static String concat(String first, String second, String third) {
        return TextConcat.concatThree(first, second, third);
    }

    /**
     * The stored form of a registration status: its position in ordinalValues.
     */
    public static int statusOrdinal(int status) {
        return status - 1;
    }

    /**
     * The status values 1..count, in stored order; 0 stands for no status.
     */
    public static int[] ordinalValues(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
