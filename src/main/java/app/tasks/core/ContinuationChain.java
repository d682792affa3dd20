/*
 * Links a finished task to a follow-up task. When the first task completes, onComplete hands the
 * work to the executor. The cancel, failure and success callbacks each settle the shared TaskImpl
 * with the matching outcome.
 */
package app.tasks.core;

import java.util.concurrent.Executor;

final class ContinuationChain<TResult, TContinuationResult> implements OnCanceledListener, FailureCallback, SuccessCallback<TContinuationResult>, CompletionHandler<TResult> {
    private final Executor executor;
    final Continuation<TResult, Task<TContinuationResult>> continuation;
    final TaskImpl<TContinuationResult> task;

    public ContinuationChain(Executor executor, Continuation<TResult, Task<TContinuationResult>> continuation, TaskImpl<TContinuationResult> taskImpl) {
        this.executor = executor;
        this.continuation = continuation;
        this.task = taskImpl;
    }

    @Override
    public final void onCanceled() {
        this.task.trySetCanceled();
    }

    @Override
    public final void onFailure(Exception exception) {
        this.task.setException(exception);
    }

    @Override
    public final void onSuccess(TContinuationResult tContinuationResult) {
        this.task.setResult(tContinuationResult);
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        // Runs the continuation on the given executor rather than on the completing thread. The
        // runnable receives this chain and the finished task.
        this.executor.execute(new ContinuationChainRunnable(this, task));
    }
}
