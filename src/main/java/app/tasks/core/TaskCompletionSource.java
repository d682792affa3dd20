package app.tasks.core;

/**
 * Provides a Task together with the means to complete it with a result or an exception.
 */
public class TaskCompletionSource<TResult> {
    private final TaskImpl<TResult> task = new TaskImpl<>();

    /**
     * Attempts to complete the Task with the given exception.
     *
     * @return boolean indicating whether the transition was successful.
     */
    public boolean trySetException(Exception exc) {
        return this.task.trySetException(exc);
    }

    /**
     * Attempts to complete the Task with a successful result.
     */
    public boolean trySetResult(TResult result) {
        return this.task.trySetResult(result);
    }

    public Task<TResult> getTask() {
        return this.task;
    }

    public void setException(Exception exc) {
        this.task.setException(exc);
    }

    /**
     * Completes the Task with a successful result.
     */
    public void setResult(TResult result) {
        this.task.setResult(result);
    }
}
