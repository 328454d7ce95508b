package unnamed;

import kotlin.NoWhenBranchMatchedException;

/**
 * Thrown where a switch over a closed set meets a value it does not know.
 */
public final class BranchErrors {
    private BranchErrors() {
    }

    public static void noWhenBranchMatched() {
        throw new NoWhenBranchMatchedException();
    }
}
