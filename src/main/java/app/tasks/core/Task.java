/*
 * Abstract contract for an operation's outcome. Query methods report completion, success,
 * cancellation, result and exception, and the continuation and listener methods register work to
 * run on a given executor. Listener methods return the task itself so calls can be chained.
 * continueWith returns a new task holding the continuation's value, while continueWithTask takes a
 * continuation that returns a Task.
 */
package app.tasks.core;

import java.util.concurrent.Executor;

/** The pending result of an asynchronous operation. */
public abstract class Task<TResult> {
    public abstract TResult getResult();

    public abstract <X extends Throwable> TResult getResultAs(Class<X> cls);

    public abstract <TContinuationResult> Task<TContinuationResult> continueWithTask(Executor executor, Continuation<TResult, Task<TContinuationResult>> continuation);

    public abstract <TContinuationResult> Task<TContinuationResult> continueWith(Executor executor, Continuation<TResult, TContinuationResult> continuation);

    public abstract Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> onCompleteListener);

    public abstract Task<TResult> addOnCanceledListener(Executor executor, OnCanceledListener onCanceledListener);

    public abstract Task<TResult> addOnSuccessListener(Executor executor, SuccessCallback<? super TResult> successCallback);

    public abstract Task<TResult> addOnFailureListener(Executor executor, FailureCallback failureCallback);

    public abstract Exception getException();

    public abstract boolean isSuccessful();

    public abstract boolean isComplete();

    public abstract boolean isCanceled();
}
