/*
 * Completion handler that forwards only failures, not successes or cancellations, to a
 * FailureCallback by posting a FailureNotifier on its executor. The callback and lock fields are
 * package-visible because FailureNotifier checks callback again under the same lock before calling
 * it.
 */
package app.tasks.core;

import java.util.concurrent.Executor;

final class FailureDispatcher<TResult> implements CompletionHandler<TResult> {
    FailureCallback callback;
    private final Executor executor;
    final Object lock = new Object();

    public FailureDispatcher(Executor executor, FailureCallback failureCallback) {
        this.executor = executor;
        this.callback = failureCallback;
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        if (!task.isSuccessful() && !task.isCanceled()) {
            synchronized (this.lock) {
                if (this.callback == null) {
                    return;
                }
            }
            this.executor.execute(new FailureNotifier(this, task));
        }
    }
}
