/*
 * Delivers the task's result to the dispatcher's callback on whichever thread the executor chose.
 */
package app.tasks.core;

final class SuccessNotifier implements Runnable {
    private final Task task;
    private final SuccessDispatcher dispatcher;

    SuccessNotifier(SuccessDispatcher successDispatcher, Task task) {
        this.dispatcher = successDispatcher;
        this.task = task;
    }

    @Override
    public final void run() {
        // The callback is checked again and called while holding the dispatcher's lock, so a
        // callback that is null at run time delivers nothing.
        synchronized (this.dispatcher.lock) {
            if (this.dispatcher.callback != null) {
                this.dispatcher.callback.onSuccess(this.task.getResult());
            }
        }
    }
}
