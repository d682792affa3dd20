// Stand-in for androidx.core.content.ContextCompat (androidx core is not served here): the framework Context calls
// it wraps.
package androidx.core.content;

import android.content.Context;

public class ContextCompat {

    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
