// Stands in for the ad SDK's background executors: the framework's thread pool.
package com.google.android.gms.internal.ads;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

public final class ml {
    public static final Executor catch__2 = AsyncTask.THREAD_POOL_EXECUTOR;

    private ml() {
    }
}
