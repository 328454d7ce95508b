/*
 * Passes a message builder and details on to Failures.failWithDetails.
 */
package unnamed;

public final class TypeErrors {
    private TypeErrors() {
    }

    public static void fail(StringBuilder message, Object details) {
        Failures.failWithDetails(message, details);
    }
}
