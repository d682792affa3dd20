/*
 * Reacts only to tasks that ended canceled. It checks under its lock that a listener is set, then
 * hands a CancelRunnable to the executor, which checks again and calls onCanceled on the
 * executor's thread.
 */
package app.tasks.core;

import java.util.concurrent.Executor;

final class CanceledListenerForwarder<TResult> implements CompletionHandler<TResult> {
    private final Executor executor;
    OnCanceledListener listener;
    final Object lock = new Object();

    public CanceledListenerForwarder(Executor executor, OnCanceledListener onCanceledListener) {
        this.executor = executor;
        this.listener = onCanceledListener;
    }

    @Override
    public final void onComplete(Task task) {
        if (task.isCanceled()) {
            synchronized (this.lock) {
                if (this.listener == null) {
                    return;
                }
            }
            this.executor.execute(new CancelRunnable(this));
        }
    }
}
