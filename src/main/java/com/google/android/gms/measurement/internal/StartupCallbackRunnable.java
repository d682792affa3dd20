/*
 * Runnable that, when run, calls runScheduled on the stored TaskCallback with the timestamp
 * captured at construction.
 */
package com.google.android.gms.measurement.internal;

 final class StartupCallbackRunnable implements Runnable
{

    public final void run()
    {
        service.runScheduled(timestamp);
    }

    StartupCallbackRunnable(TaskCallback taskcallback, long l)
    {
        service = taskcallback;
        timestamp = l;
    }

    private final TaskCallback service;
    private final long timestamp;
}
