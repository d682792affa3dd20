/*
 * Base activity that, whenever a layout is set, finds the toolbar in it, gives it the app title
 * and installs it as the support action bar. Subclasses supply menus through createOptionsMenu,
 * which returns false by default, so no menu is shown.
 */
package com.galvolix.mediapicker.view.activity;

import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.res.StringIds;
import app.res.ViewIds;

public class ToolbarActivity extends AppCompatActivity {

    Toolbar toolbar;

    private void setupToolbar() {
        toolbar.setTitle(getString(StringIds.mpick_title));
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
    }

    public boolean createOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        return createOptionsMenu(menu);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        toolbar = (Toolbar) findViewById(ViewIds.toolbar);
        setupToolbar();
    }
}
