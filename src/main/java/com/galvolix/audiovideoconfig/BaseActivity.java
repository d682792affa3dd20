/*
 * Base activity that sets up a toolbar whenever a layout is set: setContentView finds the toolbar
 * view, gives it the default title and installs it as the support action bar.
 */
package com.galvolix.audiovideoconfig;

import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class BaseActivity extends AppCompatActivity {
    Toolbar toolbar;

    private void initToolbar() {
        this.toolbar.setTitle(getString(StringIds.avc_title));
        this.toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(this.toolbar);
    }

    public void setToolbarTitle(String title) {
        if (this.toolbar != null) {
            this.toolbar.setTitle(title);
        }
    }

    public boolean superCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Final, so subclasses change menu creation by overriding superCreateOptionsMenu instead.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        return superCreateOptionsMenu(menu);
    }

    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The layout must contain a view with this id, since initToolbar dereferences the result
        // immediately.
        this.toolbar = findViewById(ViewIds.toolbar);
        initToolbar();
    }
}
