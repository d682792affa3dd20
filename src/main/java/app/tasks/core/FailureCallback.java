/*
 * Receives a failed task's exception; ContinuationChain puts it into its task.
 */
package app.tasks.core;

public interface FailureCallback {
    void onFailure(Exception e);
}
