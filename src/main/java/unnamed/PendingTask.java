package unnamed;

import java.util.ArrayList;

/**
 * A result or an error that arrives once. Completing the task wakes the waiters on lock and runs
 * the continuations, each once, while lock is held.
 */
public final class PendingTask {
    public static final PendingTask NULL_RESULT = completed(null);
    public static final PendingTask TRUE_RESULT = completed(Boolean.TRUE);
    public static final PendingTask FALSE_RESULT = completed(Boolean.FALSE);

    public final Object lock = new Object();
    public final ArrayList<Runnable> continuations = new ArrayList<>();
    public boolean completed;
    public Object result;
    public Exception error;

    private static PendingTask completed(Object result) {
        PendingTask task = new PendingTask();
        task.trySetResult(result);
        return task;
    }

    /**
     * False when the task was already completed.
     */
    public boolean trySetResult(Object value) {
        return complete(value, null);
    }

    /**
     * False when the task was already completed.
     */
    public boolean trySetError(Exception exception) {
        return complete(null, exception);
    }

    private boolean complete(Object value, Exception exception) {
        synchronized (lock) {
            if (completed) {
                return false;
            }
            completed = true;
            result = value;
            error = exception;
            lock.notifyAll();
            runContinuations();
            return true;
        }
    }

    public void runContinuations() {
        synchronized (lock) {
            ArrayList<Runnable> pending = new ArrayList<>(continuations);
            continuations.clear();
            for (Runnable continuation : pending) {
                continuation.run();
            }
        }
    }
}
