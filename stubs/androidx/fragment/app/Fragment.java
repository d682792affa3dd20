// Stand-in for androidx.fragment.app.Fragment (androidx is not served here): the framework Fragment, whose
// lifecycle, menu items and activity results the framework runs.
package androidx.fragment.app;

public class Fragment extends android.app.Fragment {
}
