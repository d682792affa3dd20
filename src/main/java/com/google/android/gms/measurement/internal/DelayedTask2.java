package com.google.android.gms.measurement.internal;

 final class DelayedTask2 implements Runnable
{

    public final void run()
    {
        service.runScheduled(timestamp);
    }

    DelayedTask2(TaskCallback taskcallback, long l)
    {
        service = taskcallback;
        timestamp = l;
    }

    private final TaskCallback service;
    private final long timestamp;
}
