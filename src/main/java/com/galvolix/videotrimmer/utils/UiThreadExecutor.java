package com.galvolix.videotrimmer.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * The main-thread side of {@link BackgroundExecutor}: cancelAll drops the runnables posted under an id.
 */
public final class UiThreadExecutor {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private UiThreadExecutor() {
    }

    public static void cancelAll(String id) {
        HANDLER.removeCallbacksAndMessages(id);
    }
}
