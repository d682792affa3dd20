/*
 * Runs a transparent permission flow for a list of permissions and reports RESULT_OK only when all
 * of them are granted, RESULT_CANCELED otherwise. Through createIntent the caller passes the
 * permissions and at least two messages: the first is shown as a rationale, the second when the
 * system no longer prompts. A per-permission denied flag in the app's private shared preferences
 * remembers earlier refusals across launches. That flag decides between asking directly, showing
 * the rationale, or sending the user to the app settings screen. onResume and the settings result
 * recheck the grants and finish.
 */
package com.galvolix.mediapicker.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import app.res.StringIds;

public class PermissionsRequestActivity extends AppCompatActivity {

    /**
     * Request codes that separate the runtime prompt from the settings round trip.
     */
    private static final int REQUEST_PERMISSIONS = 1;
    private static final int REQUEST_SETTINGS = 2;

    public static final String[] requiredPermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    private static final String EXTRA_PERMISSIONS = "permissions";
    private static final String EXTRA_MESSAGES = "messages";

    /**
     * Shown when a permission was refused before and the system no longer offers a rationale. The
     * only ways out are the settings screen or cancel, which finishes with the cancelled result.
     * Nothing is shown while the activity is already finishing.
     */
    private void showPermanentlyDeniedDialog(String message) {
        if (isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(null);
        builder.setMessage(message);
        builder.setPositiveButton(StringIds.mpick_request_permission_settings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openAppSettings();
            }
        });
        builder.setNegativeButton(StringIds.mpick_request_permission_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void requestPermissions(String[] permissions) {
        ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
    }

    /**
     * Falls back to the general settings screen when no activity handles the app-details intent;
     * either way the return arrives in onActivityResult with REQUEST_SETTINGS.
     */
    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getPackageName(), null));
        if (intent.resolveActivity(getPackageManager()) == null) {
            intent = new Intent(Settings.ACTION_SETTINGS);
        }
        startActivityForResult(intent, REQUEST_SETTINGS);
    }


    public static Intent createIntent(
            Activity activity,
            String[] permissions,
            String[] messages) {

        return new Intent(activity, PermissionsRequestActivity.class)
                .putExtra(EXTRA_PERMISSIONS, permissions)
                .putExtra(EXTRA_MESSAGES, messages);
    }

    /**
     * True if the system would show a rationale for at least one of the permissions.
     */
    public static boolean shouldShowRationale(Activity ctx, String... permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(ctx, permission)) {

                return true;
            }
        }
        return false;
    }

    public static boolean hasStoragePermissions(Context ctx) {
        return hasPermissions(ctx, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Every permission must be granted: the first missing one, or any RuntimeException from the
     * check, gives false, and an empty array gives true.
     */
    public static boolean hasPermissions(Context ctx, String... permissions) {
        for (String permission : permissions) {
            try {
                if (PermissionChecker.checkSelfPermission(ctx, permission) != PermissionChecker.PERMISSION_GRANTED) {
                    return false;
                }
            } catch (RuntimeException e) {
                return false;
            }
        }
        return true;
    }

    /**
     * Key prefix, giving for example "denied_android.permission.READ_EXTERNAL_STORAGE".
     */
    private static final String PREFIX_DENIED = "denied_";

    private boolean wasPermissionDenied(String permission) {
        return getSharedPreferences(getPackageName(), MODE_PRIVATE)
                .getBoolean(PREFIX_DENIED + permission, false);
    }

    /**
     * Grant requests the permissions from the launching intent again, or finishes if the intent
     * carries none.
     */
    private void showRationaleDialog(String message) {
        if (isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(null);
        builder.setMessage(message);
        builder.setPositiveButton(StringIds.mpick_request_permission_grant, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
                if (permissions == null) {
                    finish();
                    return;
                }
                requestPermissions(permissions);
            }
        });
        builder.setNegativeButton(StringIds.mpick_request_permission_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * commit writes synchronously, so the flag is stored before the activity may finish right
     * afterwards.
     */
    @SuppressLint("ApplySharedPref")
    private void markPermissionDenied(String permission) {
        getSharedPreferences(getPackageName(), MODE_PRIVATE).edit()
                .putBoolean(PREFIX_DENIED + permission, true)
                .commit();
    }

    private boolean anyPermissionDenied(String[] permissions) {
        for (String permission : permissions) {
            if (wasPermissionDenied(permission)) {
                return true;
            }
        }
        return false;
    }

    @SuppressLint("ApplySharedPref")
    private void clearPermissionDenied(String permission) {
        getSharedPreferences(getPackageName(), MODE_PRIVATE).edit()
                .remove(PREFIX_DENIED + permission)
                .commit();
    }

    private void clearPermissionsDenied(String[] permissions) {
        for (String permission : permissions) {
            clearPermissionDenied(permission);
        }
    }

    /**
     * Handles only the settings round trip: the grants are rechecked, flags are cleared on
     * success, and the activity finishes with OK or cancelled either way.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SETTINGS) {
            String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
            int result = Activity.RESULT_CANCELED;
            if (hasPermissions(this, permissions)) {
                clearPermissionsDenied(permissions);
                result = Activity.RESULT_OK;
            }
            setResult(result);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Cancelled stays the result until a check shows every permission granted.
        setResult(RESULT_CANCELED);

        Intent intent = getIntent();
        String[] permissions = intent.getStringArrayExtra(EXTRA_PERMISSIONS);

        if (permissions == null) {
            finish();
            return;
        }

        if (hasPermissions(this, permissions)) {
            setResult(RESULT_OK);
            finish();
            return;
        }

        String[] messages = intent.getStringArrayExtra(EXTRA_MESSAGES);
        // Both messages are required before any prompt; fewer than two ends the flow cancelled.
        if (messages == null || messages.length < 2) {
            finish();
            return;
        }

        boolean shouldShowRationale = shouldShowRationale(this, permissions);

        // With an earlier recorded refusal, the rationale dialog is shown if the system still
        // allows asking, and the settings dialog otherwise. Only a clean history goes straight to
        // the system prompt.
        if (anyPermissionDenied(permissions)) {
            if (shouldShowRationale) {
                showRationaleDialog(messages[0]);
            } else {
                showPermanentlyDeniedDialog(messages[1]);
            }
            return;
        }

        requestPermissions(permissions);
    }

    /**
     * On a refusal the flags are rewritten per permission: granted ones are cleared and refused
     * ones are marked. For example, a first refusal of both storage permissions with a rationale
     * allowed shows the rationale dialog once. A second refusal then finds the flags already set
     * and finishes cancelled.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_PERMISSIONS) {
            String[] thisPermissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
            if (hasPermissions(this, thisPermissions)) {
                clearPermissionsDenied(thisPermissions);
                setResult(RESULT_OK);
            } else {
                // Computed before the flags below are written; afterwards it would always be false
                // after a refusal.
                boolean firstTimeDenying = !anyPermissionDenied(thisPermissions);
                for (String permission : thisPermissions) {
                    if (hasPermissions(this, permission)) {
                        clearPermissionDenied(permission);
                    } else {
                        markPermissionDenied(permission);
                    }
                }
                if (firstTimeDenying && shouldShowRationale(this, thisPermissions)) {
                    showRationaleDialog(getIntent().getStringArrayExtra(EXTRA_MESSAGES)[0]);
                    return;
                }
                setResult(RESULT_CANCELED);
            }
            finish();
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Runs on every return to the foreground, including the first one after onCreate and the
     * return from the settings screen. If everything is now granted, the flow ends with OK; a
     * missing permission list just finishes; otherwise the activity keeps waiting.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isFinishing()) {
            return;
        }
        String[] thisPermissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        if (thisPermissions != null) {
            if (!hasPermissions(this, thisPermissions)) {
                return;
            }
            clearPermissionsDenied(thisPermissions);
            setResult(RESULT_OK);
        }
        finish();
    }
}
