package app.tasks.core;

/** Internal listener to hook various completion notifications on a Task. */
interface CompletionHandler<TResult> {
  void onComplete(Task<TResult> task);
}
