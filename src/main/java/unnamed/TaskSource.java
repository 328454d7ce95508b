/*
 * Owns one PendingTask and completes it through setResult or setError; each asks the task to try
 * completing and calls Failures.illegalState when the task reports it was already completed.
 */
package unnamed;

/**
 * Completes its task; completing it a second time fails.
 */
public final class TaskSource {
    public final PendingTask task = new PendingTask();

    public void setResult(Object result) {
        if (!task.trySetResult(result)) {
            Failures.illegalState("Cannot set the result of a completed task.");
        }
    }

    public void setError(Exception error) {
        if (!task.trySetError(error)) {
            Failures.illegalState("Cannot set the error on a completed task.");
        }
    }
}
