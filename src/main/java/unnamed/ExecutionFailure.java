package unnamed;

/**
 * Work could not be handed to its executor; the cause says why.
 */
public final class ExecutionFailure extends Exception {
    public ExecutionFailure(Exception cause) {
        super(cause);
    }
}
