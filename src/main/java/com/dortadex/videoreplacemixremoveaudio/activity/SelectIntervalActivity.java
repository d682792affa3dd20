/*
 * Runs in two passes. Without the "ARG_RETURN_DATA" flag, it opens the media picker, naming this
 * class, and finishes at once. With the flag, it shows an interval-choice dialog over a
 * transparent window and loads the intent's data string into selectedVideo. The dialog either
 * sends the whole video to ReplaceAudioActivity with type 1, or opens the trimmer under request 10
 * and forwards the chosen start and end times with type 2. Request code 11 closes this activity
 * once ReplaceAudioActivity returns OK.
 */
package com.dortadex.videoreplacemixremoveaudio.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.ids.util.InputLoader;
import app.media.MediaInfo;
import app.media.model.VideoInfo;
import app.media.util.ClickListener;

import com.galvolix.mediapicker.view.activity.MediaPickActivity;
import com.galvolix.videotrimmer.VidTrimmer;
import com.google.android.gms.ads.MobileAds;
import com.dortadex.videoreplacemixremoveaudio.R;

public class SelectIntervalActivity extends AppCompatActivity {

    /**
     * Set only by the load callback in readInputVideo, and read by both dialog branches and by the
     * trimmer result handler.
     */
    private VideoInfo selectedVideo;

    /**
     * Any dismissal finishes the activity, by OK or otherwise, so every read failure ends the
     * flow. It is skipped when the activity is already finishing.
     */
    private void showErrorDialog(String message) {
        if (isFinishing()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);

        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        builder.create().show();
    }

    private void launchMediaPicker() {
        Intent intent = MediaPickActivity.createIntent(this, 0, 0, SelectIntervalActivity.class, null, getString(R.string.banner_ad_id));
        startActivity(intent);
    }

    private void readInputVideo(String input) {

        InputLoader.loadFileInfo(this, new InputLoader.InputLoadCallback() {
            @Override
            public void onLoaded(MediaInfo... inputs) {

                // Only the first input is examined, and a file without a video track is reported
                // as a read failure instead of being stored.
                final MediaInfo selectedInput = inputs[0];
                if (!selectedInput.hasVideo()) {
                    showErrorDialog(getResources().getQuantityString(R.plurals.plurals_failed_read_inputs, 1));
                    return;
                }

                selectedVideo = VideoInfo.fromRaw(SelectIntervalActivity.this, selectedInput);
            }

            @Override
            public void onError() {
                showErrorDialog(getResources().getQuantityString(R.plurals.plurals_failed_read_inputs, 1));
            }
        }, input);
    }

    private void startTrimmer() {
        // Opens the trimmer over the full clip, with start 0 and the duration (milliseconds, cast
        // to int) as both total length and initial end. The result comes back under request code
        // 10.
        startActivityForResult(VidTrimmer.createIntent(
                this,
                selectedVideo.getPath(),
                (int) selectedVideo.getDurationMillis(),
                1000,
                -1,
                0,
                (int) selectedVideo.getDurationMillis(),
                getString(R.string.trim_view_video_btn_txt),
                getString(R.string.trim_select_interval)
        ), 10);
    }

    private void showIntervalDialog() {
        if (isFinishing()) {
            return;
        }

        View view = LayoutInflater.from(this).inflate(R.layout.interval_dialog, null);
        final TextView continueButton = view.findViewById(R.id.btn_continue);
        final RadioGroup radioGroup = view.findViewById(R.id.interval_options);

        continueButton.setOnClickListener(new ClickListener() {
            @Override
            public void onSafeClick(View view) {
                // "apply_all" sends the whole video with type 1. Any other checked option, or
                // none, opens the trimmer.
                if (radioGroup.getCheckedRadioButtonId() == R.id.apply_all) {
                    startActivityForResult(new Intent(SelectIntervalActivity.this, ReplaceAudioActivity.class).putExtra("video", selectedVideo).putExtra("type", 1), 11);
                } else {
                    startTrimmer();
                }
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        // Cancelling through back or an outside tap is allowed by setCancelable and finishes the
        // activity. The continue handler itself never dismisses the dialog.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                finish();
            }
        });
        builder.setCancelable(true);
        builder.create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 10) {
            // A cancelled or empty trimmer result does nothing further here.
            if (resultCode != RESULT_OK || data == null) {
                return;
            }

            // Both extras default to -1, and only a missing start aborts. The end is start plus
            // interval length, so a start of 2000 and an interval of 5000 give an end of 7000.
            int startTime = data.getIntExtra("EXTRA_TRIM_START_POSITION", -1);
            int timeInterval = data.getIntExtra("EXTRA_TRIM_TIME", -1);
            if (startTime < 0) {
                return;
            }

            startActivityForResult(new Intent(this, ReplaceAudioActivity.class).putExtra("video", selectedVideo).putExtra("type", 2).putExtra("start_time", startTime).putExtra("end_time", startTime + timeInterval), 11);
        } else if (requestCode == 11 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Making the activity background transparent
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // setStatusBarColor is only available from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        MobileAds.initialize(this, getString(R.string.admob_app_id));

        // This flag chooses which of the two passes runs.
        boolean readInputs = getIntent().getBooleanExtra("ARG_RETURN_DATA", false);
        if (readInputs) {
            showIntervalDialog();
            // The dialog is shown before the file info load is requested.
            readInputVideo(getIntent().getDataString());
        } else {
            launchMediaPicker();
            // Finishes right after starting the picker, so this instance is not left on the back
            // stack.
            finish();
        }
    }
}
