// Stand-in for androidx.appcompat.app.AppCompatActivity (appcompat is not served here): a framework Activity
// whose support action bar is the framework's.
package androidx.appcompat.app;

import android.app.Activity;
import androidx.appcompat.widget.Toolbar;

public class AppCompatActivity extends Activity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public android.app.ActionBar getSupportActionBar() {
        return getActionBar();
    }
}
