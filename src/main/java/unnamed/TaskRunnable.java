package unnamed;

import java.util.concurrent.Callable;

/**
 * Runs the callable and completes source with what it returns or throws. The int is the caller's
 * tag and does not change the behaviour.
 */
public final class TaskRunnable implements Runnable {
    private final Callable callable;
    private final TaskSource source;

    public TaskRunnable(Callable callable, int tag, TaskSource source) {
        this.callable = callable;
        this.source = source;
    }

    @Override
    public void run() {
        try {
            source.setResult(callable.call());
        } catch (Exception e) {
            source.setError(e);
        }
    }
}
