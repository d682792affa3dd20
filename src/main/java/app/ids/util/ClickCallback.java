package app.ids.util;

import android.view.View;

/**
 * ClickCallback
 *
 * Click listener that ignores further clicks on any guarded view until the reset posted to the
 * clicked view's message queue has run.
 *
 */
public abstract class ClickCallback implements View.OnClickListener {
    static boolean enabled = true;
    private static final Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            enabled = true;
        }
    };

    @Override
    public final void onClick(View v) {
        if (enabled) {
            enabled = false;
            v.post(resetRunnable);
            onGuardedClick(v);
        }
    }

    public abstract void onGuardedClick(View v);
}
