// Stands in for the analytics service's worker: runs its tasks on the main thread.
package com.google.android.gms.measurement.internal;

import android.os.Handler;
import android.os.Looper;

final class Scheduler extends Component {
    private final Handler handler = new Handler(Looper.getMainLooper());

    Scheduler(MeasurementManager manager) {
        super(manager);
    }

    void postTask(Runnable task) {
        this.handler.post(task);
    }

    @Override
    public void startScheduler() {
    }

    @Override
    public void rejectClientCall() {
        this.manager.rejectClientCall();
    }
}
