package unnamed;

public final class TextConcat {
    private TextConcat() {
    }

    /**
     * The prefix, then the number: appendNumber(7, "id: ") gives "id: 7".
     */
    public static String appendNumber(int number, String prefix) {
        return prefix + number;
    }

    public static String concatThree(String first, String second, String third) {
        return first + second + third;
    }
}
