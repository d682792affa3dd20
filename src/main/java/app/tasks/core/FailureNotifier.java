/*
 * Runnable posted by FailureDispatcher that passes the task's exception to the dispatcher's
 * callback. It checks the callback again under the dispatcher's lock, since it may have become
 * null after posting, and makes the call while holding that lock.
 */
package app.tasks.core;

final class FailureNotifier implements Runnable {
    private final FailureDispatcher source;
    private final Task task;

    FailureNotifier(FailureDispatcher failureDispatcher, Task task) {
        this.source = failureDispatcher;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (this.source.lock) {
            if (this.source.callback != null) {
                this.source.callback.onFailure(this.task.getException());
            }
        }
    }
}
