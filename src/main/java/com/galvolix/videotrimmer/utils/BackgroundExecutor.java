/*
 * Tracks every scheduled task in a shared list, guarded by the class lock, so cancelAll can find
 * tasks by id. execute adds a task and schedules it. run removes the task once doInBackground
 * returns or throws, and cancelAll cancels and removes the tasks that match.
 */
package com.galvolix.videotrimmer.utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs background tasks on worker threads, each after its delay. cancelAll cancels the tasks with a given id.
 */
public final class BackgroundExecutor {

    /**
     * One daemon thread per CPU core, so pending work never keeps the process alive.
     */
    private static final ScheduledExecutorService EXECUTOR = Executors.newScheduledThreadPool(
            Runtime.getRuntime().availableProcessors(), r -> {
                Thread t = new Thread(r, "BackgroundExecutor");
                t.setDaemon(true);
                return t;
            });
    private static final List<BackgroundTask> TASKS = new ArrayList<>();

    private BackgroundExecutor() {
    }

    public static synchronized void execute(BackgroundTask task) {
        TASKS.add(task);
        // The future is stored on the task so cancelAll can cancel it, and both steps happen under
        // the lock.
        task.future = EXECUTOR.schedule(task, task.delay, TimeUnit.MILLISECONDS);
    }

    public static synchronized void cancelAll(String id, boolean mayInterruptIfRunning) {
        for (Iterator<BackgroundTask> it = TASKS.iterator(); it.hasNext(); ) {
            BackgroundTask t = it.next();
            // A task whose id is null never matches.
            if (id.equals(t.id)) {
                t.future.cancel(mayInterruptIfRunning);
                it.remove();
            }
        }
    }

    private static synchronized void finished(BackgroundTask task) {
        TASKS.remove(task);
    }

    public abstract static class BackgroundTask implements Runnable {

        private final String id;
        private final long delay;
        private Future<?> future;

        public BackgroundTask(String id, long delay, String serial) {
            this.id = id;
            this.delay = delay;
        }

        public abstract void doInBackground();

        @Override
        public void run() {
            try {
                // The finally block makes sure the task leaves the list even when doInBackground
                // throws.
                doInBackground();
            } finally {
                finished(this);
            }
        }
    }
}
