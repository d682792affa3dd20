/*
 * Content observer whose every change notification, self-caused or not, triggers
 * SettingsManager.refresh.
 */
package app.proto.util;

import android.database.ContentObserver;
import android.os.Handler;

final class ChangeObserver extends ContentObserver {
    ChangeObserver(SettingsHandle settingsHandle, Handler handler) {
        super(null);
    }

    @Override
    public final void onChange(boolean selfChange) {
        SettingsManager.refresh();
    }
}
