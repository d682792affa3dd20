/*
 * Runs each task immediately on the calling thread, before execute returns.
 */
package app.tasks.core;

import java.util.concurrent.Executor;

final class DirectExecutor implements Executor {
    DirectExecutor() {
    }

    @Override
    public final void execute(Runnable runnable) {
        runnable.run();
    }
}
