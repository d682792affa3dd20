// Stands in for the analytics service's runnable that runs a timed task when its time comes.
package com.google.android.gms.measurement.internal;

final class TimedTaskRunnable implements Runnable {
    private final TimedTask task;

    TimedTaskRunnable(TimedTask task, TaskParams params) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.run();
    }
}
