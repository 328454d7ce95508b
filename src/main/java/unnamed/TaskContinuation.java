package unnamed;

/**
 * Work that runs once a task is complete and gives the result of the next task.
 */
public interface TaskContinuation {
    Object then(PendingTask task) throws Exception;
}
