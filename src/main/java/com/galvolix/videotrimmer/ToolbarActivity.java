/*
 * Base activity that, when a layout is set, finds its toolbar, titles it and installs it as the
 * action bar, and passes menu creation to an overridable hook.
 */
package com.galvolix.videotrimmer;

import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class ToolbarActivity extends AppCompatActivity {

    Toolbar toolbar;

    private void setupToolbar() {
        toolbar.setTitle(getString(StringResources.vtrim_title));
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
    }

    public void setToolbarTitle(String title) {
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    /**
     * Subclasses add menu items here, since onCreateOptionsMenu is final; returning false shows no
     * menu.
     */
    public boolean populateOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        return populateOptionsMenu(menu);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        // The layout must contain this view, or the next call fails.
        toolbar = findViewById(ViewIds.toolbar);
        setupToolbar();
    }
}
