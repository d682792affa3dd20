/*
 * Unchecked exception that wraps another throwable as its cause.
 */
package app.tasks.core;

public class TaskRuntimeException extends RuntimeException {
    public TaskRuntimeException(Throwable cause) {
        super(cause);
    }
}
