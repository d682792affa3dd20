package app.media.util;

import android.view.View;

/**
 * Click listener that ignores further clicks for a short time after one is handled.
 */
public abstract class ClickListener implements View.OnClickListener {
    private static long DEBOUNCE_MILLIS = 200;
    static boolean enabled = true;
    private final static Runnable resetTask = new Runnable() {
        @Override
        public void run() {
            enabled = true;
        }
    };

    @Override
    public final void onClick(View v) {
        if(enabled) {
            enabled = false;
            v.postDelayed(resetTask, DEBOUNCE_MILLIS);
            onSafeClick(v);
        }
    }

    public abstract void onSafeClick(View v);
}
