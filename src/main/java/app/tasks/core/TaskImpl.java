/*
 * Holds one task's outcome and notifies its handlers. A task completes at most once, with a
 * result, an exception or cancellation: the set and trySet methods record the outcome under the
 * lock and then run the ListenerQueue outside it. Every add and continue method queues a handler
 * before calling dispatchIfComplete, so handlers added after completion still run. Readers throw
 * IllegalStateException before completion and CancellationException once the task is canceled.
 */
package app.tasks.core;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

final class TaskImpl<TResult> extends Task<TResult> {
    /**
     * Volatile so that isCanceled can read it without taking the lock; it is only ever set true
     * together with completed.
     */
    private volatile boolean cancelled;
    private boolean completed;
    private Exception exception;
    private TResult result;
    private final Object lock = new Object();
    private final ListenerQueue<TResult> listeners = new ListenerQueue<>();

    /**
     * Queueing before this check means a handler added while another thread completes the task is
     * not lost. Either that thread's runListeners finds it in the queue, or this check sees
     * completed and drains the queue. If both drain, ListenerQueue's running flag keeps each
     * handler to one call.
     */
    private final void dispatchIfComplete() {
        synchronized (this.lock) {
            if (!this.completed) {
                return;
            }
        }
        this.listeners.runListeners(this);
    }

    private final void checkNotComplete() {
        Preconditions.checkState(!this.completed, "Task is already complete");
    }

    private final void checkNotCanceled() {
        if (this.cancelled) {
            throw new CancellationException("Task is already canceled.");
        }
    }

    private final void checkComplete() {
        Preconditions.checkState(this.completed, "Task is not yet complete");
    }

    @Override
    public final TResult getResult() {
        TResult tresult;
        synchronized (this.lock) {
            checkComplete();
            checkNotCanceled();
            if (this.exception != null) {
                // A failed task does not return null here; the stored exception is wrapped and
                // thrown instead.
                throw new TaskRuntimeException(this.exception);
            }
            tresult = this.result;
        }
        return tresult;
    }

    @Override
    public final <TContinuationResult> Task<TContinuationResult> continueWithTask(Executor executor, Continuation<TResult, Task<TContinuationResult>> continuation) {
        // A fresh task is returned to the caller at once, and its handler is queued before
        // dispatchIfComplete for the same reason as in the add methods.
        TaskImpl taskImpl = new TaskImpl();
        this.listeners.addListener(new ContinuationChain(executor, continuation, taskImpl));
        dispatchIfComplete();
        return taskImpl;
    }

    /**
     * Returns false instead of throwing when the task has already finished. For example, a
     * trySetException after a trySetResult leaves the result in place and does not run the
     * handlers again.
     */
    public final boolean trySetException(Exception exc) {
        Preconditions.checkNotNull(exc, "Exception must not be null");
        synchronized (this.lock) {
            if (this.completed) {
                return false;
            }
            this.completed = true;
            this.exception = exc;
        }
        // Runs after the lock is released, so the lock is not held while handler code or executors
        // are called.
        this.listeners.runListeners(this);
        return true;
    }

    public final boolean trySetResult(TResult tresult) {
        synchronized (this.lock) {
            if (this.completed) {
                return false;
            }
            this.completed = true;
            this.result = tresult;
        }
        this.listeners.runListeners(this);
        return true;
    }

    @Override
    public final Exception getException() {
        Exception exc;
        synchronized (this.lock) {
            exc = this.exception;
        }
        return exc;
    }

    @Override
    public final <X extends Throwable> TResult getResultAs(Class<X> cls) {
        try {
            TResult tresult;
            synchronized (this.lock) {
                checkComplete();
                checkNotCanceled();
                // Example: with IOException.class as cls and a stored IOException, that exception
                // is thrown as it is; a stored IllegalArgumentException is wrapped in
                // TaskRuntimeException instead.
                if (cls.isInstance(this.exception)) {
                    throw cls.cast(this.exception);
                }
                if (this.exception != null) {
                    throw new TaskRuntimeException(this.exception);
                }
                tresult = this.result;
            }
            return tresult;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final <TContinuationResult> Task<TContinuationResult> continueWith(Executor executor, Continuation<TResult, TContinuationResult> continuation) {
        TaskImpl taskImpl = new TaskImpl();
        this.listeners.addListener(new ContinuationCompletionListener(executor, continuation, taskImpl));
        dispatchIfComplete();
        return taskImpl;
    }

    @Override
    public final Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> onCompleteListener) {
        this.listeners.addListener(new CompletionForwarder(executor, onCompleteListener));
        dispatchIfComplete();
        return this;
    }

    @Override
    public final Task<TResult> addOnCanceledListener(Executor executor, OnCanceledListener onCanceledListener) {
        this.listeners.addListener(new CanceledListenerForwarder(executor, onCanceledListener));
        dispatchIfComplete();
        return this;
    }

    @Override
    public final Task<TResult> addOnSuccessListener(Executor executor, SuccessCallback<? super TResult> successCallback) {
        this.listeners.addListener(new SuccessDispatcher(executor, successCallback));
        dispatchIfComplete();
        return this;
    }

    @Override
    public final Task<TResult> addOnFailureListener(Executor executor, FailureCallback failureCallback) {
        this.listeners.addListener(new FailureDispatcher(executor, failureCallback));
        dispatchIfComplete();
        return this;
    }

    /**
     * Unlike trySetException, a second completion fails the Preconditions check with
     * IllegalStateException.
     */
    public final void setException(Exception exc) {
        Preconditions.checkNotNull(exc, "Exception must not be null");
        synchronized (this.lock) {
            checkNotComplete();
            this.completed = true;
            this.exception = exc;
        }
        this.listeners.runListeners(this);
    }

    public final void setResult(TResult tresult) {
        synchronized (this.lock) {
            checkNotComplete();
            this.completed = true;
            this.result = tresult;
        }
        this.listeners.runListeners(this);
    }

    /**
     * Cancellation counts as completion: afterwards getResult throws CancellationException,
     * isSuccessful is false, and CanceledListenerForwarder handlers fire.
     */
    public final boolean trySetCanceled() {
        synchronized (this.lock) {
            if (this.completed) {
                return false;
            }
            this.completed = true;
            this.cancelled = true;
        }
        this.listeners.runListeners(this);
        return true;
    }

    @Override
    public final boolean isSuccessful() {
        boolean z;
        synchronized (this.lock) {
            // A null result still counts as success.
            z = this.completed && !this.cancelled && this.exception == null;
        }
        return z;
    }

    @Override
    public final boolean isComplete() {
        boolean z;
        synchronized (this.lock) {
            z = this.completed;
        }
        return z;
    }

    @Override
    public final boolean isCanceled() {
        return this.cancelled;
    }

    // Throws any throwable without declaring it, so getResultAs can surface exceptions of type X.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
