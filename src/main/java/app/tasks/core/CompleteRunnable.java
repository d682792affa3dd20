/*
 * Executor-side step of CompletionForwarder: under the forwarder's lock it passes the finished
 * task to the listener, and skips the call when the listener is null.
 */
package app.tasks.core;

final class CompleteRunnable implements Runnable {
    private final CompletionForwarder owner;
    private final Task task;

    CompleteRunnable(CompletionForwarder completionForwarder, Task task) {
        this.owner = completionForwarder;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (this.owner.lock) {
            if (this.owner.listener != null) {
                this.owner.listener.onComplete(this.task);
            }
        }
    }
}
