package com.galvolix.videotrimmer.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * The main-thread side of {@link MediaCleaner}: delete drops the runnables posted under an id.
 */
public final class FileCleaner {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private FileCleaner() {
    }

    public static void delete(String id) {
        HANDLER.removeCallbacksAndMessages(id);
    }
}
