/*
 * Base activity that installs a Toolbar as the support action bar each time a layout is set, and
 * sends menu creation through an overridable hook.
 */
package com.galvolix.fmpegmediaconverter.activity;

import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.ids.StringIds;
import app.ids.ViewIds;

public class ToolbarActivity extends AppCompatActivity {

    Toolbar toolbar;

    private void setupToolbar() {
        toolbar.setTitle(getString(StringIds.fmc_title));
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
    }

    public boolean createOptionsMenu(Menu menu) {
        return false;
    }

    /**
     * Subclasses fill the menu by overriding createOptionsMenu; its default of false shows no
     * options menu, and final here stops subclasses bypassing the hook.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        return createOptionsMenu(menu);
    }

    public void refreshOptionsMenu() {
        invalidateOptionsMenu();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        // The layout must contain a Toolbar with this id, because setupToolbar uses it right away.
        toolbar = (Toolbar) findViewById(ViewIds.toolbar);
        setupToolbar();
    }
}
