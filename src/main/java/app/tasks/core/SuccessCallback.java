/*
 * Receives a successful task's result; SuccessNotifier calls it and ContinuationChain implements
 * it.
 */
package app.tasks.core;

public interface SuccessCallback<TResult> {
    void onSuccess(TResult result);
}
