package unnamed;

public final class Tracing {
    private Tracing() {
    }

    /** No trace sections are recorded by this library, so this is always false. */
    public static boolean isTracing() {
        return false;
    }
}
