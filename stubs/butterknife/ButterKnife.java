// Stand-in for ButterKnife (not served here): bind builds the target's generated <Target>_ViewBinding on the
// activity's window view.
package butterknife;

import android.app.Activity;
import android.view.View;

public final class ButterKnife {

    private ButterKnife() {
    }

    public static Unbinder bind(Activity target) {
        View source = target.getWindow().getDecorView();
        try {
            Class<?> binding = Class.forName(target.getClass().getName() + "_ViewBinding");
            return (Unbinder) binding.getConstructor(target.getClass(), View.class).newInstance(target, source);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Unable to bind views for " + target.getClass().getName(), e);
        }
    }
}
