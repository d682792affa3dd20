/*
 * Content observer that sets the shared FlagHolder flag to true on any change notification.
 */
package app.proto.util;

import android.database.ContentObserver;
import android.os.Handler;

final class FlagObserver extends ContentObserver {

    FlagObserver(Handler handler) {
        super(null);
    }

    @Override
    public final void onChange(boolean selfChange) {
        FlagHolder.flag.set(true);
    }
}
