// Stand-in for androidx.appcompat.app.AppCompatActivity (appcompat is not served here): a framework Activity
// whose support action bar is the framework's.
package androidx.appcompat.app;

import android.app.Activity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;

public class AppCompatActivity extends Activity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public android.app.ActionBar getSupportActionBar() {
        return getActionBar();
    }

    public FragmentManager getSupportFragmentManager() {
        // Each call wraps anew, so two calls give different objects, unlike appcompat, which
        // returns one manager per activity.
        return new FragmentManager(getFragmentManager());
    }

    public LoaderManager getSupportLoaderManager() {
        return new LoaderManager(getLoaderManager());
    }

    public ActionMode startSupportActionMode(ActionMode.Callback callback) {
        return new ActionMode(this, callback);
    }
}
