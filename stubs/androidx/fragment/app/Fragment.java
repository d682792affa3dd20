// Stand-in for androidx.fragment.app.Fragment (androidx is not served here): the framework Fragment, whose
// lifecycle, menu items and activity results the framework runs; onCreate hands on to onCreated, the name the
// callers override.
package androidx.fragment.app;

import android.os.Bundle;

public class Fragment extends android.app.Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreated(savedInstanceState);
    }

    public void onCreated(Bundle savedInstanceState) {
    }
}
