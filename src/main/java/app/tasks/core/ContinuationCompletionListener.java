/*
 * Links a finished task to a continuation. onComplete does no work itself but queues a
 * ContinuationRunnable on the given executor, and the TaskImpl it carries is the one that
 * continueWith returned to its caller.
 */
package app.tasks.core;

import java.util.concurrent.Executor;

final class ContinuationCompletionListener<TResult, TContinuationResult> implements CompletionHandler<TResult> {
    final Continuation<TResult, TContinuationResult> continuation;
    private final Executor executor;
    final TaskImpl<TContinuationResult> task;

    public ContinuationCompletionListener(Executor executor, Continuation<TResult, TContinuationResult> continuation, TaskImpl<TContinuationResult> task) {
        this.executor = executor;
        this.continuation = continuation;
        this.task = task;
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        this.executor.execute(new ContinuationRunnable(this, task));
    }
}
