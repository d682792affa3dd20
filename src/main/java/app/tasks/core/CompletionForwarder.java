/*
 * Forwards every completion, whatever its outcome, to an OnCompleteListener. When a listener is
 * set, a CompleteRunnable carrying the task is queued on the executor, which checks the listener
 * again before calling it.
 */
package app.tasks.core;

import java.util.concurrent.Executor;

final class CompletionForwarder<TResult> implements CompletionHandler<TResult> {
    private final Executor executor;
    OnCompleteListener<TResult> listener;
    final Object lock = new Object();

    public CompletionForwarder(Executor executor, OnCompleteListener<TResult> onCompleteListener) {
        this.executor = executor;
        this.listener = onCompleteListener;
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        synchronized (this.lock) {
            if (this.listener == null) {
                return;
            }
        }
        this.executor.execute(new CompleteRunnable(this, task));
    }
}
