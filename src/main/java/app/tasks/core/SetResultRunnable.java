package app.tasks.core;

final class SetResultRunnable implements Runnable {
    private final CompletionDispatcher source;
    private final Task task;

    SetResultRunnable(CompletionDispatcher completionDispatcher, Task task) {
        this.source = completionDispatcher;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (this.source.lock) {
            if (this.source.callback != null) {
                this.source.callback.onFailure(this.task.getException());
            }
        }
    }
}
