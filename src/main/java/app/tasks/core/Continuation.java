package app.tasks.core;

/**
 * Represents the continuation of an asynchronous operation.
 *
 * @param <TResult> Result of the asynchronous operation
 * @param <TContinuationResult> Result type of the continuation
 */
public interface Continuation<TResult, TContinuationResult> {
  /** Subsequent action to take in this continuation. The return value will be the value of the corresponding continuation. */
  TContinuationResult then(Task<TResult> task);
}
