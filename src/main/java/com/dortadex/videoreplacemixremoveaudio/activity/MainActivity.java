/*
 * Runs the app's start screen. onCreate lays out the screen, binds the native ad view, starts the
 * Mobile Ads SDK and loads the ad. A tap on the select-file view opens SelectIntervalActivity. The
 * toolbar menu offers a privacy policy page, and Back asks for confirmation before the activity
 * finishes.
 */
package com.dortadex.videoreplacemixremoveaudio.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;

import com.adutils.nativeadloader.NativeAdFrameLayout;
import com.google.android.gms.ads.MobileAds;
import com.dortadex.videoreplacemixremoveaudio.R;

import app.media.util.UiHelpers;
import app.media.util.ClickListener;

public class MainActivity extends ToolbarActivity {

    /**
     * Native ad container, assigned from the native_content view by ButterKnife.bind through
     * MainActivity_ViewBinding. It stays null until bind runs, so loadAd and destroy rely on
     * onCreate having bound it first.
     */
    NativeAdFrameLayout nativeAd;

    private void showExitDialog() {
        androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
        dialogBuilder.setMessage(R.string.exit_msg);
        dialogBuilder.setPositiveButton(R.string.exit, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        dialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialogBuilder.setCancelable(true);
        Dialog dialog = dialogBuilder.create();
        // Skips showing the dialog when the activity is already finishing, so no dialog opens on a
        // window that is going away.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public boolean createMenu(Menu menu) {
        // Called from ToolbarActivity.onCreateOptionsMenu; returning true makes the menu with its
        // policy item appear.
        getMenuInflater().inflate(R.menu.privacy_policy_menu, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly; the activity finishes only through the exit button of the
        // confirmation dialog.
        showExitDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must follow setContentView so the native ad view exists when the binding looks it up.
        ButterKnife.bind(this);
        MobileAds.initialize(this, getString(R.string.admob_app_id));

        findViewById(R.id.select_file).setOnClickListener(new ClickListener() {
            @Override
            public void onSafeClick(View v) {
                startActivity(new Intent(MainActivity.this, SelectIntervalActivity.class));
            }
        });

        nativeAd.loadAd(getString(R.string.native_ad_unit_id));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the native ad together with the activity.
        nativeAd.destroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.policy) {
            UiHelpers.openUrl(this, "http://www.appmaker.example/privacy-policy.html");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
