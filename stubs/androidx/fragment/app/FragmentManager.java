// Stand-in for androidx.fragment.app.FragmentManager (androidx is not served here): the activity's framework
// FragmentManager.
package androidx.fragment.app;

public class FragmentManager {

    final android.app.FragmentManager manager;

    public FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }
}
