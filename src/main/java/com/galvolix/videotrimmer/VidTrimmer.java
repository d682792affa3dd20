/*
 * An Android screen that lets the user pick a start and end point in a local video file and
 * returns that range to the caller. onCreate binds the views, keeps the controls disabled,
 * registers listeners and reads the intent extras, which loads the video; once the player is
 * prepared (or fails), initTrimmer fixes the durations, sets the first range and enables the
 * controls. Range-bar, seek-button and progress-bar callbacks all update the shared
 * startPos/endPos fields, in milliseconds, while TimeHandler polls playback every 10 ms and pauses
 * it at endPos. The cut button returns the range through setResult, and a menu item can hand the
 * range to VidTrimmerOld and forward its result instead.
 */
package com.galvolix.videotrimmer;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.galvolix.videotrimmer.listener.RangeListener;
import com.galvolix.videotrimmer.listener.TimeListener;
import com.galvolix.videotrimmer.utils.BackgroundExecutor;
import com.galvolix.videotrimmer.utils.UiThreadExecutor;
import com.galvolix.videotrimmer.view.MySeekBar;
import com.galvolix.videotrimmer.view.RangeSeekBarView;
import com.galvolix.videotrimmer.view.TimeLineView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

public class VidTrimmer extends ToolbarActivity {

    /**
     * Used as the prefix of the exception message in createIntent.
     */
    private static final String LOG_TAG = VidTrimmer.class.getSimpleName();

    MySeekBar progressBar;
    RangeSeekBarView rangeSeekBar;
    RelativeLayout surfaceLayout;
    RelativeLayout controlsLayout;
    VideoView videoView;
    ImageView playIcon;
    TextView timeRangesText, minTimeText, maxTimeText, playTimeText;
    TimeLineView timeLineView;
    LinearLayout cutButton;
    FrameLayout minLeftSeekButton, minRightSeekButton, maxLeftSeekButton, maxRightSeekButton;

    private Bundle extras;
    private androidx.appcompat.app.AlertDialog dialog;

    /**
     * setupListeners registers a single listener here; updateTimeListeners(false) calls only the
     * last one in the list.
     */
    private List<TimeListener> timeListeners;
    /**
     * Drives the playback tick loop with message code 2, which startPlayback posts and
     * pausePlayback and the error listener remove.
     */
    private final TimeHandler handler = new TimeHandler(this);
    /**
     * Set by the first onVideoPrepared call; until then onPlayProgressChanged ignores every event.
     */
    private boolean prepared;
    /**
     * Positions in milliseconds; totalDuration stays 0 until initTrimmer reads it.
     */
    private int totalDuration = 0, startPos = 0, endPos = 0;
    private int savedPosition = 0;
    /**
     * When true, startPlayback first jumps to startPos. It is set after playback completes, after
     * a tick reaches endPos and after the end thumb or progress bar lands on endPos.
     */
    private boolean needsSeek = true;
    private int minDuration, maxDuration;
    private String videoPath;

    // Each seek button nudges its thumb by 300 ms.
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // dir stays -1 for an unknown view id. The target is a percentage of the whole video,
            // e.g. startPos 5000 of 60000 ms with the left button gives 100 * 4700 / 60000 = 7.83.
            // The buttons are enabled only in initTrimmer, after totalDuration has been set.
            int dir = -1;
            float pos = 0;
            if (view.getId() == ViewIds.vtrim_min_left_seeking) {
                dir = 0;
                pos = 100f * (startPos - 300) / totalDuration;
            } else if (view.getId() == ViewIds.vtrim_min_right_seeking) {
                dir = 0;
                pos = 100f * (startPos + 300) / totalDuration;
            } else if (view.getId() == ViewIds.vtrim_max_left_seeking) {
                dir = 1;
                pos = 100f * (endPos - 300) / totalDuration;
            } else if (view.getId() == ViewIds.vtrim_max_right_seeking) {
                dir = 1;
                pos = 100f * (endPos + 300) / totalDuration;
            }
            rangeSeekBar.moveThumb(dir, pos);
        }
    };

    private void loadVideo(String url) {
        // Setting the URI starts preparation; onVideoPrepared or the error listener then calls
        // initTrimmer.
        videoView.setVideoURI(Uri.fromFile(new File(url)));
        if (videoView != null) {
            videoView.requestFocus();
        }
        timeLineView.setVideo(Uri.parse(url));
    }

    @Override
    public boolean populateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuIds.vid_trimmer_menu, menu);
        return true;
    }

    /**
     * Keeps initTrimmer to a single run and hides the old-design menu item until that run has
     * happened.
     */
    private boolean initialized = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1001 is the request code used by onOptionsItemSelected to open VidTrimmerOld. A
        // successful result with extras is passed straight back to this screen's caller; any other
        // result closes this screen as well.
        if (requestCode == 1001) {
            if (Activity.RESULT_OK == resultCode && data != null && data.getExtras() != null) {
                returnResult(data.getExtras());
                return;
            } else {
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle instanceState) {
        super.onCreate(instanceState);
        setContentView(LayoutIds.activity_vt_video_trimmer);

        // Defaults the result to cancelled, so leaving without cutting reports nothing.
        setResult(RESULT_CANCELED);
        bindViews();
        // The controls stay disabled and hidden until initTrimmer has a valid duration and range.
        surfaceLayout.setEnabled(false);
        minLeftSeekButton.setEnabled(false);
        minRightSeekButton.setEnabled(false);
        maxLeftSeekButton.setEnabled(false);
        maxRightSeekButton.setEnabled(false);
        controlsLayout.setVisibility(View.INVISIBLE);
        setupListeners();
        alignThumbs();
        // Runs last because it loads the video, and the prepared and error callbacks need the
        // listeners registered above.
        readIntentArgs();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Playback is paused and stopped before the executors are cancelled and the timeline stops
        // loading.
        pausePlayback();

        if (dialog != null) {
            dialog.dismiss();
        }
        stopPlayback();
        releaseResources();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == ViewIds.old_design_action) {
            // All original extras are copied, and the start and end are replaced by the current
            // range so the other screen opens on the same selection.
            Bundle b = new Bundle();
            b.putAll(extras);
            b.putInt("ARG_START_POS", startPos);
            b.putInt("ARG_END_POS", endPos);
            Intent i = new Intent(VidTrimmer.this, VidTrimmerOld.class);
            i.putExtras(b);
            startActivityForResult(i, 1001);
            return true;
        } else {
            return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Remembers the paused position so onResume can seek back to it.
        pausePlayback();
        if (videoView != null) {
            savedPosition = videoView.getCurrentPosition();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The item shows only after initialization and when no maximum shorter than the video is
        // in force; initTrimmer caps maxDuration at totalDuration, so "less than" means a real
        // limit. invalidateOptionsMenu in setInitialRange re-runs this check.
        if (!initialized || maxDuration < totalDuration) {
            menu.findItem(ViewIds.old_design_action).setVisible(false);
        } else {
            menu.findItem(ViewIds.old_design_action).setVisible(true);
        }

        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.seekTo(savedPosition);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Uses the x of the range bar's first thumb as the inset for both bars. The progress bar's
     * margin is reduced by half its thumb's minimum width so that thumb's centre lines up. For
     * example, x 40 and thumb width 30 give margins of 25, while the timeline gets 40.
     */
    private void alignThumbs() {
        int rangePos = rangeSeekBar.getThumbs().get(0).getX();
        int minOffset = progressBar.getThumb().getMinimumWidth() / 2;
        RelativeLayout.LayoutParams pb = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
        pb.setMargins(rangePos - minOffset, 0, rangePos - minOffset, 0);
        progressBar.setLayoutParams(pb);
        RelativeLayout.LayoutParams tl = (RelativeLayout.LayoutParams) timeLineView.getLayoutParams();
        tl.setMargins(rangePos, 0, rangePos, 0);
        timeLineView.setLayoutParams(tl);
    }

    private void onPlaybackCompleted() {
        playIcon.setVisibility(View.VISIBLE);
        // The next play then restarts from startPos instead of the end of the clip.
        needsSeek = true;
    }

    private void onThumbReleased() {
        pausePlayback();
    }

    /**
     * id 0 is the start thumb and id 1 the end thumb. The moved value is converted from percent to
     * milliseconds, and the other bound is re-read from its thumb. If the span exceeds
     * maxDuration, the moved bound is pulled back: with a total of 60000, a max of 10000, the end
     * at 30000 and the start dragged to 15000, startPos becomes 20000.
     */
    private void onThumbMoved(int id, float value) {
        pausePlayback();
        if (id == 0) {
            startPos = (int) (totalDuration * (value / 100));
            endPos = (int) (totalDuration * (rangeSeekBar.getThumbs().get(1).getPercent() / 100));
            if (endPos - startPos > maxDuration) {
                startPos = endPos - maxDuration;
            }
            if (videoView != null) {
                videoView.seekTo(startPos);
            }
            updateProgress(startPos);
            // The video now sits at startPos, so no seek is needed before playing. After the end
            // thumb moves it sits at endPos, so needsSeek is set to true.
            needsSeek = false;
        } else if (id == 1) {
            endPos = (int) (totalDuration * (value / 100));
            startPos = (int) (totalDuration * (rangeSeekBar.getThumbs().get(0).getPercent() / 100));
            if (endPos - startPos > maxDuration) {
                endPos = startPos + maxDuration;
            }
            if (videoView != null) {
                videoView.seekTo(endPos);
            }
            updateProgress(endPos);
            needsSeek = true;
        }
        Log.i("Times::", startPos + ", " + endPos + ", " + totalDuration * 0.006750000000000001);
        timeRangesText.setText(String.format(Locale.US, "%s - %s", formatTime(startPos), formatTime(endPos)));
        minTimeText.setText(String.format(Locale.US, "%s", formatTime(startPos)));
        maxTimeText.setText(String.format(Locale.US, "%s", formatTime(endPos)));
    }

    /**
     * Both thumbs move together here; only the end is clamped to maxDuration. The progress bar and
     * needsSeek are updated only when a player exists.
     */
    private void onRangeScaled(int id, float sPos, float ePos) {
        pausePlayback();
        Log.i("Scale::", sPos + ", " + ePos + ", " + totalDuration);
        startPos = (int) (totalDuration * (sPos / 100));
        endPos = (int) (totalDuration * (ePos / 100));
        if (endPos - startPos > maxDuration) {
            endPos = startPos + maxDuration;
        }
        if (videoView != null) {
            videoView.seekTo(startPos);
            updateProgress(startPos);
            needsSeek = false;
        }
        timeRangesText.setText(String.format(Locale.US, "%s - %s", formatTime(startPos), formatTime(endPos)));
        minTimeText.setText(String.format(Locale.US, "%s", formatTime(startPos)));
        maxTimeText.setText(String.format(Locale.US, "%s", formatTime(endPos)));
    }

    private void onPlayProgressChanged(int progress, boolean byUser) {
        // Programmatic setProgress calls from updateProgress arrive with byUser false and are
        // ignored below. User drags are clamped into the selected range.
        if (!prepared) {
            return;
        }
        if (byUser) {
            if (progress <= startPos) {
                progress = startPos;
                updateProgress(progress);
                needsSeek = false;
            } else if (progress >= endPos) {
                progress = endPos;
                updateProgress(progress);
                // At the end of the range, the next play must jump back to startPos.
                needsSeek = true;
            } else {
                needsSeek = false;
            }
            if (videoView != null) {
                videoView.seekTo(progress);
            }
            // Only the last registered listener is called, and only with the new position.
            updateTimeListeners(false);
        }
    }

    private void onVideoPrepared(MediaPlayer mp) {
        // Acts only on the first prepare. initTrimmer has its own guard, so a repeat call would
        // change nothing there.
        if (!prepared || videoView == null) {
            prepared = true;
            playIcon.setVisibility(View.VISIBLE);
            initTrimmer();
        }
    }

    private void onCutClicked() {
        pausePlayback();
        // A range covering the whole video is replaced by the first maxDuration milliseconds.
        if (startPos <= 0 && endPos >= totalDuration) {
            startPos = 0;
            endPos = maxDuration;
        }
        long duration = totalDuration;
        // A range shorter than minDuration is first lengthened at the end if that fits, otherwise
        // moved back at the start. For example, start 10000, end 10500, min 1000 and total 60000
        // give a shortfall of 500; 49500 > 500, so endPos becomes 11000. If neither fits, the
        // short range is kept.
        if (endPos - startPos < minDuration) {
            if (duration - endPos > minDuration - (endPos - startPos)) {
                endPos += (minDuration - (endPos - startPos));
            } else if (startPos > minDuration - (endPos - startPos)) {
                startPos -= (minDuration - (endPos - startPos));
            }
        }
        returnResult(null);
    }

    private void setupListeners() {
        timeListeners = new ArrayList<>();
        timeListeners.add(new TimeListener() {
            @Override
            public void onTick(int offset, int totalDuration, float progress) {
                VidTrimmer.this.onTimeListenerTick(offset);
            }
        });
        cutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCutClicked();
            }
        });
        new GestureDetector(this,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        togglePlayback();
                        return true;
                    }
                });
        // After an error, videoView is set to null, so every playback method becomes a no-op. The
        // range can still be chosen when the extras carry a duration; otherwise initTrimmer
        // finishes the screen.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (videoView != null) {
                    videoView.setVisibility(View.INVISIBLE);
                }
                videoView = null;
                handler.removeMessages(2);
                progressBar.setVisibility(View.INVISIBLE);
                // Disabling the bar keeps the range listeners below from showing it again on
                // release.
                progressBar.setEnabled(false);
                playIcon.setVisibility(View.INVISIBLE);
                surfaceLayout.setOnClickListener(null);
                initTrimmer();
                return true;
            }
        });
        surfaceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                togglePlayback();
            }
        });
        rangeSeekBar.addListener(new RangeListener() {
            @Override
            public void onThumbReleased(RangeSeekBarView view, int id, float value) {
                VidTrimmer.this.onThumbReleased();
                if (progressBar.isEnabled()) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onRangeEnd(RangeSeekBarView view, float sPos, float ePos) {
                if (progressBar.isEnabled()) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                pausePlayback();
            }

            @Override
            public void onThumbPressed(RangeSeekBarView view, int id, float value) {
                pausePlayback();
                // The progress bar is hidden while a thumb is held and shown again on release only
                // if it is still enabled.
                progressBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onRangeChanged(RangeSeekBarView view, int id, float sPos, float ePos) {
                VidTrimmer.this.onRangeScaled(id, sPos, ePos);
            }

            @Override
            public void onThumbChanged(RangeSeekBarView view, int id, float value) {
                VidTrimmer.this.onThumbMoved(id, value);
            }
        });
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                onPlayProgressChanged(progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                onVideoPrepared(mp);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                onPlaybackCompleted();
            }
        });
        minLeftSeekButton.setOnClickListener(clickListener);
        minRightSeekButton.setOnClickListener(clickListener);
        maxLeftSeekButton.setOnClickListener(clickListener);
        maxRightSeekButton.setOnClickListener(clickListener);
    }

    private void readIntentArgs() {
        extras = getIntent().getExtras();
        // ARG_VIDEO_PATH is required; the title and button text are optional and only applied when
        // not empty.
        if (extras != null && extras.containsKey("ARG_VIDEO_PATH")) {
            videoPath = extras.getString("ARG_VIDEO_PATH");
            String ttl = extras.getString("ARG_TRIM_TITLE");
            if (!TextUtils.isEmpty(ttl)) {
                setToolbarTitle(ttl);
            }
            String bttl = extras.getString("ARG_BTN_TRIM_TEXT");
            if (!TextUtils.isEmpty(bttl)) {
                TextView btnTrim = findViewById(ViewIds.vtrim_convert_textView);
                btnTrim.setText(bttl);
            }
            loadStoredVideo();
        } else {
            Toast.makeText(getApplicationContext(), StringResources.vtrim_invalid_data, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void loadStoredVideo() {
        if (videoPath != null) {
            loadVideo(videoPath);
        }
    }

    private void releaseResources() {
        // Cancels work queued through both executors and stops the timeline's loading, so nothing
        // runs against a destroyed screen.
        BackgroundExecutor.cancelAll("", true);
        UiThreadExecutor.cancelAll("");
        timeLineView.stopLoading();
    }

    /**
     * Called on each handler tick while playing. Reaching endPos pauses playback and arms
     * needsSeek so the next play restarts at startPos.
     */
    private void onTimeListenerTick(int offset) {
        if (videoView == null) {
            return;
        }
        if (offset >= endPos) {
            pausePlayback();
            needsSeek = true;
        } else if (progressBar != null) {
            updateProgress(offset);
        }
    }

    private void togglePlayback() {
        if (videoView == null) {
            return;
        }
        if (videoView.isPlaying()) {
            pausePlayback();
        } else {
            startPlayback();
        }
    }

    private void returnResult(Bundle data) {
        Intent retVal = new Intent();
        // A null bundle means the result comes from this screen: the file URI, the start in
        // milliseconds and the length endPos - startPos. Otherwise the bundle returned by
        // VidTrimmerOld is forwarded as is.
        if (data == null) {
            retVal.putExtra("EXTRA_TRIM_URI", Uri.fromFile(new File(videoPath)));
            retVal.putExtra("EXTRA_TRIM_START_POSITION", startPos);
            retVal.putExtra("EXTRA_TRIM_TIME", endPos - startPos);
        } else {
            retVal.putExtras(data);
        }
        setResult(RESULT_OK, retVal);
        finish();
    }

    /**
     * Truncates to whole seconds and shows hours only when non-zero. For example, 3725000 ms gives
     * "1:02:05" and 65000 ms gives "01:05".
     */
    private String formatTime(int ms) {
        ms /= 1000;
        int sec = ms % 60;
        int min = ms / 60 % 60;
        int hours = ms / 3600;
        Formatter formatter = new Formatter();
        if (hours > 0) {
            return formatter.format(Locale.US, "%d:%02d:%02d", hours, min, sec).toString();
        }
        return formatter.format(Locale.US, "%02d:%02d", min, sec).toString();
    }

    private void stopPlayback() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    private void bindViews() {
        progressBar = findViewById(ViewIds.vtrim_handlerTop);
        rangeSeekBar = findViewById(ViewIds.vtrim_timeLineBar);
        surfaceLayout = findViewById(ViewIds.vtrim_layout_surface_view);
        controlsLayout = findViewById(ViewIds.vtrim_controls);
        videoView = findViewById(ViewIds.vtrim_video_loader);
        playIcon = findViewById(ViewIds.vtrim_icon_video_play);
        timeRangesText = findViewById(ViewIds.vtrim_time_ranges);
        minTimeText = findViewById(ViewIds.vtrim_time_range_min);
        maxTimeText = findViewById(ViewIds.vtrim_time_range_max);
        playTimeText = findViewById(ViewIds.vtrim_play_time);
        timeLineView = findViewById(ViewIds.vtrim_timeLineView);
        cutButton = findViewById(ViewIds.vtrim_btn_cut);
        minLeftSeekButton = findViewById(ViewIds.vtrim_min_left_seeking);
        minRightSeekButton = findViewById(ViewIds.vtrim_min_right_seeking);
        maxLeftSeekButton = findViewById(ViewIds.vtrim_max_left_seeking);
        maxRightSeekButton = findViewById(ViewIds.vtrim_max_right_seeking);
        // Both bars stay hidden until setInitialRange has positioned the thumbs.
        rangeSeekBar.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
    }

    private void initTrimmer() {
        if (initialized) return;
        initialized = true;
        // The duration passed by the caller wins; the player's own duration is used only when that
        // value is not positive. With no player and no duration the screen closes.
        totalDuration = extras.getInt("ARG_VIDEO_TOTAL_DURATION");
        if (totalDuration <= 0 && videoView != null) {
            totalDuration = videoView.getDuration();
        }

        if (videoView == null && totalDuration <= 0) {
            finish();
            return;
        }

        progressBar.setMax(totalDuration);
        minDuration = extras.getInt("ARG_VIDEO_MIN_DURATION");
        maxDuration = extras.getInt("ARG_VIDEO_MAX_DURATION");
        // A maximum below 1000 ms or above the video length becomes the whole length. A minimum
        // that is negative or above the maximum becomes 1000 ms.
        if (maxDuration < 1000 || maxDuration > totalDuration) {
            maxDuration = totalDuration;
        }
        if (minDuration < 0 || minDuration > maxDuration) {
            minDuration = 1000;
        }
        setInitialRange();
        // A start at or below 200 ms is replaced by a seek to 200 ms, which also becomes the
        // position restored by onResume.
        if (videoView != null && startPos > 200) {
            videoView.seekTo(startPos);
            savedPosition = startPos;
        } else if (videoView != null) {
            videoView.seekTo(200);
            savedPosition = 200;
        }
        timeRangesText.setText(String.format(Locale.US, "%s - %s", formatTime(startPos), formatTime(endPos)));
        minTimeText.setText(String.format(Locale.US, "%s", formatTime(startPos)));
        maxTimeText.setText(String.format(Locale.US, "%s", formatTime(endPos)));
        surfaceLayout.setEnabled(true);
        minLeftSeekButton.setEnabled(true);
        minRightSeekButton.setEnabled(true);
        maxLeftSeekButton.setEnabled(true);
        maxRightSeekButton.setEnabled(true);
        controlsLayout.setVisibility(View.VISIBLE);
    }

    private void startPlayback() {
        if (videoView == null) {
            return;
        }
        playIcon.setVisibility(View.GONE);
        // Seeks only when the video is not already sitting inside the range (see needsSeek).
        if (needsSeek) {
            needsSeek = false;
            videoView.seekTo(startPos);
        }
        // Starts the tick loop; TimeHandler reposts itself only while the player reports it is
        // playing.
        handler.sendEmptyMessage(2);
        videoView.start();
    }

    private void pausePlayback() {
        // Does nothing when not playing, so it is safe to call from every callback. Removing
        // message 2 stops the tick loop.
        if (videoView != null && videoView.isPlaying()) {
            playIcon.setVisibility(View.VISIBLE);
            handler.removeMessages(2);
            videoView.pause();
        }
    }

    /**
     * The text shows the time elapsed within the range against the range length. For example,
     * start 10000, end 20000 and time 15000 give "00:05 - 00:10". The bar moves only for times
     * inside the range.
     */
    private void updateProgress(int time) {
        int elapsed = time - startPos;
        int length = endPos - startPos;
        if (elapsed < 0) elapsed = 0;
        if (totalDuration > 0) {
            if (time >= startPos && time <= endPos) {
                progressBar.setProgress(time);
            }
            playTimeText.setText(String.format(Locale.US, "%s - %s", formatTime(elapsed), formatTime(length)));
        }
    }

    private void setInitialRange() {
        // -1 marks a missing or unset extra; it and any out-of-range value fall back to 0 for the
        // start or totalDuration for the end.
        int sPos = extras.getInt("ARG_START_POS", -1);
        int ePos = extras.getInt("ARG_END_POS", -1);
        if (sPos < 0 || sPos > totalDuration) {
            sPos = 0;
        }
        if (ePos < 0 || ePos > totalDuration) {
            ePos = totalDuration;
        }
        if (ePos < sPos) {
            ePos = totalDuration;
        }
        // With a total of 60000, a max of 10000 and a start of 45000 with no end, the end becomes
        // 60000, a span of 15000, and is cut to 55000. With a min of 1000, a start of 59500 and an
        // end of 60000, the span of 500 is too short, and 59500 + 1000 overflows the video, so the
        // range becomes 0–1000.
        if (ePos - sPos > maxDuration) {
            if (sPos + maxDuration > totalDuration) {
                sPos = 0;
            }
            ePos = sPos + maxDuration;
        } else if (ePos - sPos < minDuration) {
            if (sPos + minDuration > totalDuration) {
                sPos = 0;
            }
            ePos = sPos + minDuration;
        }
        startPos = sPos;
        endPos = ePos;
        updateProgress(startPos);
        if (videoView != null) {
            videoView.seekTo(startPos);
        }
        // syncMinGap runs while the thumbs sit exactly maxDuration apart; only after that are they
        // moved to the real range.
        rangeSeekBar.setThumbPercent(0, 0f);
        rangeSeekBar.setThumbPercent(1, 100f * maxDuration / totalDuration);
        rangeSeekBar.syncMinGap();
        rangeSeekBar.setThumbPercent(0, 100f * startPos / totalDuration);
        rangeSeekBar.setThumbPercent(1, 100f * endPos / totalDuration);
        rangeSeekBar.setVisibility(View.VISIBLE);
        if (videoView != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        invalidateOptionsMenu();
    }

    /**
     * all is true for handler ticks, which notify every listener, and false for user seeks, which
     * notify only the last one. The percentage uses integer division, e.g. 12345 of 60000 ms gives
     * 20.
     */
    private void updateTimeListeners(boolean all) {
        if (totalDuration == 0 || videoView == null) {
            return;
        }
        int offset = videoView.getCurrentPosition();
        if (all) {
            for (TimeListener listener : timeListeners) {
                listener.onTick(offset, totalDuration, 100 * offset / totalDuration);
            }
        } else {
            TimeListener listener = timeListeners.get(timeListeners.size() - 1);
            listener.onTick(offset, totalDuration, 100 * offset / totalDuration);
        }
    }

    /**
     * Holds the screen only through a weak reference, so a pending message does not keep it in
     * memory. Each message notifies all listeners and reposts itself 10 ms later while the video
     * plays.
     */
    private static class TimeHandler extends Handler {

        private final WeakReference<VidTrimmer> trimmerRef;

        TimeHandler(VidTrimmer trimmer) {
            this.trimmerRef = new WeakReference<>(trimmer);
        }

        @Override
        public void handleMessage(Message msg) {
            VidTrimmer trimmer = trimmerRef.get();
            if (trimmer == null || trimmer.videoView == null) {
                return;
            }
            trimmer.updateTimeListeners(true);
            if (trimmer.videoView.isPlaying()) {
                sendEmptyMessageDelayed(2, 10);
            }
        }

    }

    /**
     * Builds the launch intent with the extras that readIntentArgs, initTrimmer and
     * setInitialRange read; all times are in milliseconds. An empty path throws, and out-of-range
     * positions or durations are corrected on the screen itself.
     */
    public static Intent createIntent(Activity activity, final String videoPath, int videoTotalDuration,
                                      int minimumDuration, int maximumDuration,
                                      int startPosition, int endPosition, String cutButtonText, String title) {
        if (TextUtils.isEmpty(videoPath)) {
            throw new IllegalArgumentException(LOG_TAG + ": path = null");
        }
        Intent intent = new Intent(activity, VidTrimmer.class);
        intent.putExtra("ARG_VIDEO_PATH", videoPath);
        intent.putExtra("ARG_VIDEO_TOTAL_DURATION", videoTotalDuration);
        intent.putExtra("ARG_VIDEO_MIN_DURATION", minimumDuration);
        intent.putExtra("ARG_VIDEO_MAX_DURATION", maximumDuration);
        intent.putExtra("ARG_START_POS", startPosition);
        intent.putExtra("ARG_END_POS", endPosition);
        intent.putExtra("ARG_BTN_TRIM_TEXT", cutButtonText);
        intent.putExtra("ARG_TRIM_TITLE", title);
        return intent;
    }

}
