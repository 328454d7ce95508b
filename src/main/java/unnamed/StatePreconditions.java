/*
 * Throws IllegalStateException, with no message, whenever a required condition is false.
 */
package unnamed;

public final class StatePreconditions {
    private StatePreconditions() {
    }

    public static void checkState(boolean condition) {
        if (!condition) {
            throw new IllegalStateException();
        }
    }
}
