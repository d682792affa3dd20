package com.galvolix.videotrimmer.utils;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * Window settings of the trimmer screens: the screen stays on while one is shown.
 */
public final class WindowHelper {

    private WindowHelper() {
    }

    public static void setupWindow(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public static void setupContentView(View content) {
        if (content != null) {
            content.setKeepScreenOn(true);
        }
    }
}
