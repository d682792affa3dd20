/*
 * Holds a task's completion handlers in arrival order and drains them on request. The running flag
 * lets only one caller drain at a time; that caller polls under the lock and calls each handler
 * outside it, so every polled handler runs once.
 */
package app.tasks.core;

import java.util.ArrayDeque;
import java.util.Queue;

final class ListenerQueue<TResult> {
    private boolean running;
    private Queue<CompletionHandler<TResult>> queue = null;
    private final Object lock = new Object();

    public final void addListener(CompletionHandler<TResult> completionHandler) {
        synchronized (this.lock) {
            if (this.queue == null) {
                this.queue = new ArrayDeque<>();
            }
            this.queue.add(completionHandler);
        }
    }

    public final void runListeners(Task<TResult> task) {
        CompletionHandler<TResult> poll;
        synchronized (this.lock) {
            // No queue means no handler was ever added. A nested or concurrent call returns at
            // once, and the handlers it would have run are polled by the loop that is already
            // draining.
            if (this.queue == null || this.running) {
                return;
            }
            this.running = true;
        }
        while (true) {
            synchronized (this.lock) {
                poll = this.queue.poll();
                if (poll == null) {
                    this.running = false;
                    return;
                }
            }
            poll.onComplete(task);
        }
    }
}
