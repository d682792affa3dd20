package app.tasks.core;

/** Interface implemented by classes which would like to get notifications when Tasks complete. */
public interface OnCompleteListener<TResult> {
    /** Called when the Task completes. */
    void onComplete(Task<TResult> task);
}
