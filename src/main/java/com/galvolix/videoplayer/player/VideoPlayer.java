/*
 * Plays one local video file in a VideoView inside a full-screen activity with its own controls:
 * play/pause buttons, a seek bar, and elapsed and total time labels. play() starts the activity
 * with the path and title as extras. onCreate binds the views and sets the file, but playback only
 * begins when the player reports onPrepared, which also sets the seek bar's maximum to the
 * duration. While the video plays, a Runnable on the main Handler refreshes the bar and elapsed
 * time every 500 ms; starting playback posts it and pausing removes it. On a playback error the
 * activity offers to open the file in another app through a FileProvider uri, then closes.
 */
package com.galvolix.videoplayer.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Locale;

import app.ui.res.DrawableIds;
import app.ui.res.ViewIds;
import com.dortadex.videoreplacemixremoveaudio.R;

public class VideoPlayer extends AppCompatActivity implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    /**
     * Intent extra keys shared by play() and onCreate.
     */
    private static final String ARG_VIDEO_PATH = "ARG_VIDEO_PATH";
    private static final String ARG_VIDEO_TITLE = "ARG_VIDEO_TITLE";

    /**
     * This Handler is bound to the thread that creates the activity, the main thread, so progress
     * updates run on the UI thread.
     */
    private final Handler handler = new Handler();
    private VideoView videoView;
    private ProgressBar progressBar;
    private View controllerView;
    private ImageView playIcon, playPauseButton;
    private TextView timeCurrent, timeTotal;
    private SeekBar progressView;
    private String filePath;

    /**
     * Reposts itself every 500 ms until removeCallbacks stops it. Posting it a second time would
     * run two chains at once, so starts and pauses must stay paired.
     */
    private final Runnable progressUpdater = new Runnable() {
        public void run() {
            updateProgress();
            handler.postDelayed(progressUpdater, 500);
        }
    };

    public static void play(Context context, String path, String title) {
        Intent intent = new Intent(context, VideoPlayer.class);
        intent.putExtra(ARG_VIDEO_PATH, path);
        intent.putExtra(ARG_VIDEO_TITLE, title);
        // Starting an activity from a context that is not an activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Under an hour the result is zero-padded minutes and seconds, so 65000 ms gives "01:05"; an
     * hour or more adds hours, so 3725000 gives "1:02:05". Sub-second parts are dropped.
     */
    private static String formatTime(int millis) {
        int totalSeconds = millis / 1000;
        int hours = totalSeconds / 3600;
        return hours > 0 ?
                String.format(Locale.US, "%d:%02d:%02d", hours, (totalSeconds / 60) % 60, totalSeconds % 60) :
                String.format(Locale.US, "%02d:%02d", (totalSeconds / 60) % 60, totalSeconds % 60);
    }

    /**
     * Called by the repeating updater and once on completion, so the bar and label show the final
     * position.
     */
    private void updateProgress() {
        int position = videoView.getCurrentPosition();
        progressView.setProgress(position);
        timeCurrent.setText(formatTime(position));
    }

    /**
     * Shows the pause icon, hides the large centre play icon and starts the repeating progress
     * updates.
     */
    private void startPlayback() {
        videoView.start();
        playPauseButton.setImageResource(DrawableIds.vp_ic_video_pause);
        playIcon.setVisibility(View.GONE);
        handler.post(progressUpdater);
    }

    private void pausePlayback() {
        videoView.pause();
        playPauseButton.setImageResource(DrawableIds.vp_ic_play);
        playIcon.setVisibility(View.VISIBLE);
        handler.removeCallbacks(progressUpdater);
    }

    private void togglePlayback() {
        if (videoView.isPlaying()) pausePlayback();
        else startPlayback();
    }

    /**
     * The uri comes from the FileProvider whose authority is the package name plus
     * ".fileprovider", and getUriForFile throws if that provider does not cover the file's folder.
     * Read permission is granted to the receiving app, and a toast is shown when no app handles
     * video.
     */
    private void openWith() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(filePath)), "video/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (intent.resolveActivity(getPackageManager()) != null)
            startActivity(Intent.createChooser(intent, getString(R.string.vp_open_with)));
        else
            Toast.makeText(this, R.string.vp_unable_playing_video, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vp_activity_video_player);

        Toolbar toolbar = findViewById(ViewIds.toolbar);
        String title = getIntent().getStringExtra(ARG_VIDEO_TITLE);
        // A missing or empty title falls back to the default player title.
        toolbar.setTitle(TextUtils.isEmpty(title) ? getString(R.string.vp_default_player_title) : title);
        toolbar.setNavigationIcon(DrawableIds.vp_ic_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        videoView = findViewById(ViewIds.videoView);
        progressBar = findViewById(ViewIds.progress_bar);
        controllerView = findViewById(ViewIds.controller_view);
        playIcon = findViewById(ViewIds.iv_play);
        playPauseButton = findViewById(ViewIds.pause);
        timeCurrent = findViewById(ViewIds.time_current);
        timeTotal = findViewById(ViewIds.time);
        progressView = findViewById(ViewIds.mediacontroller_progress);

        View.OnClickListener toggle = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlayback();
            }
        };
        playIcon.setOnClickListener(toggle);
        playPauseButton.setOnClickListener(toggle);
        // Tapping anywhere on the root shows or hides the controller.
        findViewById(ViewIds.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controllerView.setVisibility(controllerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        progressView.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek; otherwise the setProgress call in updateProgress would
                // seek to the current position every 500 ms.
                if (fromUser) {
                    videoView.seekTo(progress);
                    timeCurrent.setText(formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        // The path extra is required, because new File throws on a null path.
        filePath = getIntent().getStringExtra(ARG_VIDEO_PATH);
        // Loading runs asynchronously and reports back through the listeners set just above.
        videoView.setVideoURI(Uri.fromFile(new File(filePath)));
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        progressBar.setVisibility(View.GONE);
        // Seek bar units are milliseconds, the same as getCurrentPosition and seekTo, so progress
        // values need no conversion.
        progressView.setMax(videoView.getDuration());
        timeTotal.setText(formatTime(videoView.getDuration()));
        startPlayback();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Resets the icons and stops updates; updateProgress then shows the position where
        // playback ended.
        pausePlayback();
        updateProgress();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        progressBar.setVisibility(View.GONE);
        new AlertDialog.Builder(this)
                .setMessage(R.string.vp_error_playing_video_message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openWith();
                    }
                })
                .setNegativeButton(android.R.string.no, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                })
                .show();
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing also stops the updater, so it does not keep posting while the activity is in the
        // background.
        if (videoView.isPlaying()) pausePlayback();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending updates are removed before the player is released, so the runnable never reads a
        // stopped VideoView.
        handler.removeCallbacks(progressUpdater);
        videoView.stopPlayback();
    }
}
