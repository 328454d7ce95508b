/*
 * Throws a NullPointerException with the message, or hands unexpected-branch reports to
 * BranchErrors.
 */
package unnamed;

public final class Exceptions {
    private Exceptions() {
    }

    public static void nullValue(String message) {
        throw new NullPointerException(message);
    }

    public static void unexpectedBranch() {
        BranchErrors.noWhenBranchMatched();
    }
}
