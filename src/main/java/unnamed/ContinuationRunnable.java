package unnamed;

/**
 * Runs the continuation on the task and completes source with what it returns or throws. The int
 * is the caller's tag and does not change the behaviour.
 */
public final class ContinuationRunnable implements Runnable {
    private final TaskContinuation continuation;
    private final PendingTask task;
    private final TaskSource source;

    public ContinuationRunnable(TaskContinuation continuation, PendingTask task, TaskSource source, int tag) {
        this.continuation = continuation;
        this.task = task;
        this.source = source;
    }

    @Override
    public void run() {
        try {
            source.setResult(continuation.then(task));
        } catch (Exception e) {
            source.setError(e);
        }
    }
}
