/*
 * Gives subclasses a toolbar set up as the action bar. Each setContentView call looks up the
 * toolbar in the new layout, titles it with the app name and installs it when present. The options
 * menu goes through createMenu, which subclasses override. setTitle changes only the toolbar title
 * and does nothing without a toolbar.
 */
package com.dortadex.videoreplacemixremoveaudio.activity;

import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dortadex.videoreplacemixremoveaudio.R;

public abstract class ToolbarActivity extends AppCompatActivity {

    Toolbar toolbar;

    private void setupToolbar() {
        if (toolbar != null) {
            toolbar.setTitle(getString(R.string.app_name));
            toolbar.setContentInsetStartWithNavigation(0);
            setSupportActionBar(toolbar);
        }
    }

    /**
     * Subclasses inflate their options menu here.
     */
    public boolean createMenu(Menu menu) {
        return false;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        return createMenu(menu);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.toolbar = findViewById(R.id.toolbar);
        setupToolbar();
    }

    @Override
    public void setTitle(int titleId) {
        if (toolbar != null) {
            toolbar.setTitle(titleId);
        }
    }
}
