/*
 * Forwards a successful task's result to a callback on an executor, and shares its lock with
 * SuccessNotifier.
 */
package app.tasks.core;

import java.util.concurrent.Executor;

final class SuccessDispatcher<TResult> implements CompletionHandler<TResult> {
    /**
     * Not final and guarded by lock; a null value stops delivery.
     */
    SuccessCallback<? super TResult> callback;
    private final Executor executor;
    final Object lock = new Object();

    public SuccessDispatcher(Executor executor, SuccessCallback<? super TResult> successCallback) {
        this.executor = executor;
        this.callback = successCallback;
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        if (task.isSuccessful()) {
            // A null callback here skips scheduling. The notifier checks again under the same
            // lock, because the callback may be cleared before it runs.
            synchronized (this.lock) {
                if (this.callback == null) {
                    return;
                }
            }
            this.executor.execute(new SuccessNotifier(this, task));
        }
    }
}
