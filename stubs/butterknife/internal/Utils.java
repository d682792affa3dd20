// Stand-in for ButterKnife's internal Utils (not served here): findRequiredViewAsType finds a required view of the
// given type or throws naming it.
package butterknife.internal;

import android.view.View;

public final class Utils {

    private Utils() {
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        View view = source.findViewById(id);
        if (view == null) {
            throw new IllegalStateException("Required view with ID " + id + " for " + who + " was not found.");
        }
        return cls.cast(view);
    }
}
