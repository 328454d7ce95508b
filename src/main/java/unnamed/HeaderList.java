package unnamed;

/**
 * Header names and values in order, given as name, value, name, value...
 */
public final class HeaderList {
    private final String[] namesAndValues;

    public HeaderList(String... namesAndValues) {
        this.namesAndValues = namesAndValues;
    }

    public int size() {
        return namesAndValues.length / 2;
    }

    public String name(int i) {
        return namesAndValues[i * 2];
    }

    public String value(int i) {
        return namesAndValues[i * 2 + 1];
    }

    /**
     * The last value of the header with this name, ignoring case, or null.
     */
    public String get(String name) {
        for (int i = size() - 1; i >= 0; i--) {
            if (name(i).equalsIgnoreCase(name)) {
                return value(i);
            }
        }
        return null;
    }
}
