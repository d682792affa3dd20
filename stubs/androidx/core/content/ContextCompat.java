// Stand-in for androidx.core.content.ContextCompat (androidx core is not served here): the framework Context calls
// it wraps.
package androidx.core.content;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;

public class ContextCompat {

    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }

    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }

    public static void startForegroundService(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
}
