// Stand-in for androidx.appcompat.view.ActionMode (appcompat is not served here): a framework action mode
// started on the activity, driven by the caller's Callback.
package androidx.appcompat.view;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;

public class ActionMode {

    private final android.view.ActionMode mode;

    public ActionMode(Activity activity, final Callback callback) {
        mode = activity.startActionMode(new android.view.ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(android.view.ActionMode m, Menu menu) {
                return callback.onCreateActionMode(ActionMode.this, menu);
            }

            @Override
            public boolean onPrepareActionMode(android.view.ActionMode m, Menu menu) {
                return callback.onPrepareActionMode(ActionMode.this, menu);
            }

            @Override
            public boolean onActionItemClicked(android.view.ActionMode m, MenuItem item) {
                return callback.onActionItemClicked(ActionMode.this, item);
            }

            @Override
            public void onDestroyActionMode(android.view.ActionMode m) {
                callback.onDestroyActionMode(ActionMode.this);
            }
        });
    }

    public void setTitle(CharSequence title) {
        // startActionMode may return null, yet the stub object is still handed out with setTitle
        // and finish doing nothing; appcompat's startSupportActionMode returns null instead.
        if (mode != null) {
            mode.setTitle(title);
        }
    }

    public void finish() {
        if (mode != null) {
            mode.finish();
        }
    }

    public interface Callback {

        boolean onCreateActionMode(ActionMode mode, Menu menu);

        boolean onPrepareActionMode(ActionMode mode, Menu menu);

        boolean onActionItemClicked(ActionMode mode, MenuItem item);

        void onDestroyActionMode(ActionMode mode);
    }
}
