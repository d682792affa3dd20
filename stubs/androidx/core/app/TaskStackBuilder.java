// Stand-in for androidx.core.app.TaskStackBuilder (androidx core is not served here): the framework
// android.app.TaskStackBuilder, its PendingIntents immutable where the platform requires it.
package androidx.core.app;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class TaskStackBuilder {

    private final android.app.TaskStackBuilder builder;

    private TaskStackBuilder(Context context) {
        builder = android.app.TaskStackBuilder.create(context);
    }

    public static TaskStackBuilder create(Context context) {
        return new TaskStackBuilder(context);
    }

    public TaskStackBuilder addParentStack(Class<?> sourceActivityClass) {
        builder.addParentStack(sourceActivityClass);
        return this;
    }

    public TaskStackBuilder addNextIntent(Intent nextIntent) {
        builder.addNextIntent(nextIntent);
        return this;
    }

    public PendingIntent getPendingIntent(int requestCode, int flags) {
        // From API 31 FLAG_IMMUTABLE is added to the caller's flags; androidx passes them
        // unchanged.
        return builder.getPendingIntent(requestCode,
                Build.VERSION.SDK_INT >= 31 ? flags | PendingIntent.FLAG_IMMUTABLE : flags);
    }
}
