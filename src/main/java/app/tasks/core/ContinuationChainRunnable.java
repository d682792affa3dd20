/*
 * Runs a continuation that returns another Task and links the wrapper to it. The wrapper registers
 * itself as success, failure and cancel listener on the returned task, on the default executor, so
 * the wrapper's own task completes when that one does. If the continuation throws, the wrapper's
 * task fails at once; a null return fails through onFailure with a NullPointerException.
 */
package app.tasks.core;

final class ContinuationChainRunnable implements Runnable {
    private final ContinuationChain wrapper;
    private final Task task;

    ContinuationChainRunnable(ContinuationChain continuationChain, Task task) {
        this.wrapper = continuationChain;
        this.task = task;
    }

    @Override
    public final void run() {
        Task task;
        try {
            task = (Task) this.wrapper.continuation.then(this.task);
        } catch (TaskRuntimeException e) {
            // A TaskRuntimeException wrapping an Exception reports that cause, so callers see the
            // original error. A cause that is not an Exception leaves the wrapper exception itself
            // as the failure.
            if (e.getCause() instanceof Exception) {
                this.wrapper.task.setException((Exception) e.getCause());
            } else {
                this.wrapper.task.setException(e);
            }
            return;
        } catch (Exception e2) {
            this.wrapper.task.setException(e2);
            return;
        }
        if (task == null) {
            this.wrapper.onFailure(new NullPointerException("Continuation returned null"));
            return;
        }
        task.addOnSuccessListener(TaskExecutors.DEFAULT_EXECUTOR, this.wrapper);
        task.addOnFailureListener(TaskExecutors.DEFAULT_EXECUTOR, this.wrapper);
        task.addOnCanceledListener(TaskExecutors.DEFAULT_EXECUTOR, this.wrapper);
    }
}
