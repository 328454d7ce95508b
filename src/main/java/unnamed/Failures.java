package unnamed;

/**
 * Failure reports. Each one throws, so the code after a call is never reached.
 */
public final class Failures {
    private Failures() {
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void failWithValue(String message, Object value) {
        throw new IllegalStateException(message + value);
    }

    public static void failWithDetails(StringBuilder message, Object details) {
        throw new IllegalArgumentException(message.append(", ").append(details).toString());
    }

    public static void illegalState(String message) {
        Checks.illegalState(message);
    }
}
