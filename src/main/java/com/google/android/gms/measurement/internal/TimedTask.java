/*
 * Base for tasks run once after a delay on the main thread, through one Handler shared by all
 * instances. schedule cancels any pending run, records the current time and posts the task's
 * Runnable. cancel zeroes that time and removes the post, and isScheduled reads the time, with 0
 * meaning none.
 */
package com.google.android.gms.measurement.internal;

import android.os.Handler;

import binder.stub.CallbackHandler;

abstract class TimedTask
{

    public abstract void run();

    volatile long scheduledTime;
    private final TaskParams taskParams;
    private final Runnable runnable;
    private static volatile Handler handler;
    TimedTask(TaskParams params){
        com.google.android.gms.common.internal.Preconditions.checkNotNull(params);
        taskParams = params;
        runnable = new TimedTaskRunnable(this,params);
    }

    /**
     * Creates the shared handler lazily on the main looper of the first task's context, under
     * double-checked locking on the class.
     */
    private Handler getHandler() {
        if(handler!=null){
            return handler;
        }
        synchronized (TimedTask.class){
            if(handler==null){
                handler = new CallbackHandler(taskParams.getContext().getMainLooper());
            }
            return handler;
        }
    }

    final void cancel(){
        scheduledTime = 0L;
        getHandler().removeCallbacks(runnable);
    }

    public final boolean isScheduled(){
        return scheduledTime!=0L;
    }

    public final void schedule(long delay){
        cancel();
        // A negative delay only cancels.
        if(delay>=0L){
            scheduledTime = taskParams.getSystemClock().currentTimeMillis();
            if(!getHandler().postDelayed(runnable,delay))
                taskParams.getServiceLogger().getErrorLogger().logValue("Failed to schedule delayed post. time",delay);
        }
    }
}
