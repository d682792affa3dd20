/*
 * Content observer that forwards each change notification, whatever selfChange is, to the
 * listener's notifyChanged.
 */
package app.proto.util;

import android.database.ContentObserver;
import android.os.Handler;

final class CallbackObserver extends ContentObserver {
    private final ChangeListener callback;

    CallbackObserver(ChangeListener callback, final Handler handler) {
        super(null);
        this.callback = callback;
    }

    @Override
    public final void onChange(final boolean selfChange) {
        this.callback.notifyChanged();
    }
}
