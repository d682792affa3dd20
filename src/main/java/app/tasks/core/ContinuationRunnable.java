/*
 * Runs a continuation on a finished task and completes the listener's task with the continuation's
 * return value. A canceled source cancels the result task without running the continuation. A
 * thrown exception fails the result task, and a TaskRuntimeException is unwrapped to its cause
 * when that cause is an Exception.
 */
package app.tasks.core;

final class ContinuationRunnable implements Runnable {
    private final ContinuationCompletionListener listener;
    private final Task task;

    ContinuationRunnable(ContinuationCompletionListener continuationCompletionListener, Task task) {
        this.listener = continuationCompletionListener;
        this.task = task;
    }

    @Override
    public final void run() {
        Object then;
        if (this.task.isCanceled()) {
            this.listener.task.trySetCanceled();
            return;
        }
        try {
            then = this.listener.continuation.then(this.task);
        } catch (TaskRuntimeException e) {
            // Report the wrapped exception itself when there is one.
            if (e.getCause() instanceof Exception) {
                this.listener.task.setException((Exception) e.getCause());
                return;
            }
            this.listener.task.setException(e);
            return;
        } catch (Exception e) {
            this.listener.task.setException(e);
            return;
        }
        // A null return value is stored as a successful null result.
        this.listener.task.setResult(then);
    }
}
