package unnamed;

public final class Logs {
    private Logs() {
    }

    /** Written to System.err, so it also works off a device. */
    public static void warn(String tag, String message) {
        System.err.println("W/" + tag + ": " + message);
    }
}
