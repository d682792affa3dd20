/*
 * Lets the user choose a sub-range of a local video file, preview it in a VideoView and return the
 * chosen start and length to the caller. onCreate binds the views, disables the controls and reads
 * the intent extras, which sets the video URI. The first onPrepared, or an onError, runs
 * configureTrimmer, which derives the duration limits, computes the initial range and enables the
 * controls. Range-bar drags and the four step buttons both go through applyRangeChange, which
 * keeps startPosition and endPosition within maxDuration and resyncs playSeekBar, whose progress
 * is an offset from startPosition. While playing, progressRunnable polls the player every 100 ms
 * on the handler and pauses at endPosition; the cut button applies the minDuration rule and
 * finishes with the result extras.
 */
package com.galvolix.videotrimmer;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.galvolix.videotrimmer.utils.WindowHelper;
import com.galvolix.videotrimmer.view.RangeSeekBar;

import java.io.File;
import java.util.Formatter;
import java.util.Locale;

public class VidTrimmerOld extends ToolbarActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    VideoView videoView;

    private Bundle arguments;
    private String videoPath;

    /**
     * All six values are milliseconds (formatTime divides by 1000); startPosition and endPosition
     * are absolute positions in the video, not offsets.
     */
    private int totalDuration, minDuration, maxDuration;
    private int startPosition, endPosition, resumePosition;

    ImageView thumbnail, playIcon;

    TextView endCutText, startCutText;

    RangeSeekBar<Integer> rangeSeekBar;
    SeekBar playSeekBar;

    LinearLayout cutButton;
    FrameLayout videoViewContainer;


    FrameLayout minLeftSeekingContainer, minRightSeekingContainer,
            maxLeftSeekingContainer, maxRightSeekingContainer;

    /**
     * Makes the prepared callback run setup only the first time the player reports ready.
     */
    private boolean prepared;
    private Handler handler;

    /**
     * Dragging a thumb pauses playback and hides the play icon; every value change is routed
     * through applyRangeChange; releasing re-seeks the player to the edge that was moved.
     */
    private RangeSeekBar.OnRangeSeekBarChangeListener<Integer> rangeChangeListener = new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
        @Override
        public void onStartTrackingTouch(RangeSeekBar<Integer> bar, RangeSeekBar.Thumb rangeType, Integer minValue, Integer maxValue) {
            pausePlayback();

            if (videoView != null) {
                playIcon.setVisibility(View.INVISIBLE);
            }

            rangeSeekBar.setShowLabelsAbove(true);
        }

        @Override
        public void onRangeSeekBarValuesChanged(RangeSeekBar<Integer> bar, RangeSeekBar.Thumb rangeType, Integer minValue, Integer maxValue) {
            applyRangeChange(rangeType);
        }

        @Override
        public void onStopTrackingTouch(RangeSeekBar<Integer> bar, RangeSeekBar.Thumb rangeType, Integer minValue, Integer maxValue) {
            if (videoView != null) {
                playIcon.setVisibility(View.VISIBLE);
            }

            rangeSeekBar.setShowLabelsAbove(true);
            // The range may have changed during the drag, so the play bar length is reset to the
            // new selection length before its progress is placed.
            playSeekBar.setMax(endPosition - startPosition);

            if (rangeType == RangeSeekBar.Thumb.MAX) {
                if (videoView != null) {
                    videoView.seekTo(endPosition);
                }

                playSeekBar.setProgress(playSeekBar.getMax());
            } else {
                if (videoView != null) {
                    videoView.seekTo(startPosition);
                }

                playSeekBar.setProgress(0);
            }

            updateTimeLabels();
        }
    };

    /**
     * Copies both thumb values into the fields and caps the length at maxDuration by pulling the
     * end in, without moving the bar's max thumb. Example: min 2000, max 20000, maxDuration 15000
     * gives endPosition 17000 and a play bar of 15000. The player then shows the frame at the
     * edited edge; a null rangeType takes the else branch and seeks to the end.
     */
    private void applyRangeChange(RangeSeekBar.Thumb rangeType) {
        startPosition = rangeSeekBar.getSelectedMinValue();
        endPosition = rangeSeekBar.getSelectedMaxValue();

        if (endPosition - startPosition > maxDuration) {
            endPosition = startPosition + maxDuration;
        }

        playSeekBar.setMax(endPosition - startPosition);
        if (rangeType == RangeSeekBar.Thumb.MIN) {
            if (videoView != null) {
                videoView.seekTo(startPosition);
            }

            playSeekBar.setProgress(0);
        } else {
            if (videoView != null) {
                videoView.seekTo(endPosition);
            }

            playSeekBar.setProgress(playSeekBar.getMax());
        }

        updateTimeLabels();
    }

    /**
     * **************************************************
     * Initialization and views
     * **************************************************
     */

    private void readIntentArguments() {
        // Without ARG_VIDEO_PATH the activity shows a toast and finishes before initializePlayer,
        // so the player never starts and the controls stay disabled.
        arguments = getIntent().getExtras();
        // check arguments
        if (arguments == null || !arguments.containsKey("ARG_VIDEO_PATH")
                || (videoPath = arguments.getString("ARG_VIDEO_PATH")) == null) {
            Toast.makeText(getApplicationContext(), StringResources.vtrim_invalid_data, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // title
        String title = arguments.getString("ARG_TRIM_TITLE");

        // The optional title and button text keep their layout defaults when the extras are empty
        // or absent.
        if (!TextUtils.isEmpty(title)) {
            setToolbarTitle(title);
        }
        // button text
        title = arguments.getString("ARG_BTN_TRIM_TEXT");

        if (!TextUtils.isEmpty(title)) {
            ((TextView) findViewById(ViewIds.vtrim_convert_textView)).setText(title);
        }

        // Setting the video URI is what leads to the prepared or error callback that finishes the
        // setup.
        initializePlayer();
    }

    private void initializePlayer() {
        thumbnail.setVisibility(View.INVISIBLE);

        rangeSeekBar.setShowLabelsAbove(true);
        rangeSeekBar.setEnabled(true);
        playSeekBar.setEnabled(true);

        // initialize player
        videoView.setVideoURI(Uri.fromFile(new File(videoPath)));
    }

    /**
     * The start label shows the current playback offset capped at maxDuration; the end label shows
     * the selected length, not an absolute position. It also re-applies the maxDuration cap on
     * endPosition. Before a path is known, both labels show 0.
     */
    private void updateTimeLabels() {
        // update seek labels
        int labelStart = playSeekBar.getProgress(), labelEnd;

        if (labelStart > maxDuration) {
            labelStart = maxDuration;
        }

        if (endPosition - startPosition > maxDuration) {
            endPosition = startPosition + maxDuration;
        }

        labelEnd = endPosition - startPosition;

        startCutText.setText(formatTime(videoPath == null ? 0 : labelStart));
        endCutText.setText(formatTime(videoPath == null ? 0 : labelEnd));
    }

    /**
     * The caller receives the file URI, the absolute start in ms and the length in ms under
     * RESULT_OK.
     */
    private void returnResult() {
        Intent result = new Intent();
        result.putExtra("EXTRA_TRIM_URI", Uri.fromFile(new File(videoPath)));
        result.putExtra("EXTRA_TRIM_START_POSITION", startPosition);
        result.putExtra("EXTRA_TRIM_TIME", endPosition - startPosition);

        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * Also removes any pending progress poll so the play bar stops moving; with no player the play
     * icon is hidden instead of shown.
     */
    private void pausePlayback() {
        if (videoView != null) {
            videoView.pause();
            playIcon.setVisibility(View.VISIBLE);
        } else { // cannot pause if the player is not available
            playIcon.setVisibility(View.GONE);
        }

        handler.removeCallbacks(progressRunnable);
    }

    /**
     * Keeps configureTrimmer to a single run, even when both the prepared and the error callbacks
     * fire.
     */
    private boolean initialized = false;

    private void configureTrimmer() {
        if (initialized) {
            return;
        }

        initialized = true;
        // The duration extra is preferred; the player's own duration is used only when the extra
        // is missing or not positive. Without either, trimming cannot proceed and the activity
        // finishes.
        totalDuration = arguments.getInt("ARG_VIDEO_TOTAL_DURATION");
        if (totalDuration <= 0 && videoView != null) {
            totalDuration = videoView.getDuration();
        }

        if (videoView == null && totalDuration <= 0) {
            finish();
            return;
        }

        minDuration = arguments.getInt("ARG_VIDEO_MIN_DURATION");
        maxDuration = arguments.getInt("ARG_VIDEO_MAX_DURATION");

        // A maxDuration below 1000 or above the video length means no limit, so it becomes
        // totalDuration. Example: 500 with a 60000 ms video becomes 60000. An out-of-range
        // minDuration becomes 1000.
        if (maxDuration < 1000 || maxDuration > totalDuration) {
            maxDuration = totalDuration;
        }

        if (minDuration < 0 || minDuration > maxDuration) {
            minDuration = 1000;
        }

        computeInitialRange();

        // The range bar spans the whole video while the play bar spans only the selection,
        // starting at offset 0.
        rangeSeekBar.setRangeValues(0, totalDuration);
        rangeSeekBar.setSelectedMinValue(startPosition);
        rangeSeekBar.setSelectedMaxValue(endPosition);
        playSeekBar.setMax(endPosition - startPosition);
        playSeekBar.setProgress(0);
        updateTimeLabels();
        rangeSeekBar.setEnabled(true);
        playSeekBar.setEnabled(true);

        minLeftSeekingContainer.setEnabled(true);
        minRightSeekingContainer.setEnabled(true);
        maxLeftSeekingContainer.setEnabled(true);
        maxRightSeekingContainer.setEnabled(true);
        videoViewContainer.setEnabled(true);
        cutButton.setEnabled(true);

        // The player seeks to the range start when it lies beyond 200 ms; otherwise it seeks to
        // resumePosition and resets that to 200.
        if (videoView != null && startPosition > 200) {
            videoView.seekTo(startPosition);
            resumePosition = startPosition;
        } else if (videoView != null) {
            videoView.seekTo(resumePosition);
            resumePosition = 200;
        }
    }

    /**
     * **************************************************
     * Event handling
     * **************************************************
     */

    private void confirmCut() {
        // A selection covering the whole video is replaced by the first maxDuration milliseconds.
        pausePlayback();

        if (startPosition <= 0 && endPosition >= totalDuration) {
            startPosition = 0;
            endPosition = maxDuration;
        }

        long realDuration = totalDuration;
        long selectedDuration = this.endPosition - this.startPosition;

        // A selection shorter than minDuration is widened by the deficit, at the end if there is
        // more than enough room after it, otherwise at the start if there is enough room before
        // it; if neither fits it stays as is. Example: total 10000, min 3000, range 4000–5000:
        // deficit 2000, room after 5000 > 2000, so the end becomes 7000.
        if (selectedDuration < minDuration) {
            if (realDuration - this.endPosition > minDuration - selectedDuration) {
                endPosition += minDuration - (int) selectedDuration;
            } else if (this.startPosition > minDuration - (int) selectedDuration) {
                startPosition -= minDuration - (int) selectedDuration;
            }
        }

        returnResult();
    }

    private void startPlayback() {
        if (videoView == null) { // cannot play if the player is not available
            pausePlayback();
            return;
        }

        thumbnail.setVisibility(View.INVISIBLE);


        // Local longs shadow the fields. A position on or outside either edge restarts playback
        // from the range start.
        long currentPosition = videoView.getCurrentPosition(), startPosition = this.startPosition, endPosition = this.endPosition;
        if (currentPosition >= endPosition || currentPosition <= startPosition) {
            playSeekBar.setProgress(0);
            videoView.seekTo((int) startPosition);
        }

        playIcon.setVisibility(View.INVISIBLE);
        videoView.start();

        startProgressUpdates();
    }

    /**
     * Each step button nudges one thumb by 300 ms, and the change then goes through
     * applyRangeChange just as a drag would.
     */
    private View.OnClickListener seekingClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();

            RangeSeekBar.Thumb rangeType = null;

            int clickSeekStep = 300;

            if (id == ViewIds.vtrim_min_left_seeking) {
                rangeSeekBar.setSelectedMinValue(rangeSeekBar.getSelectedMinValue() - clickSeekStep);
                rangeType = RangeSeekBar.Thumb.MIN;
            } else if (id == ViewIds.vtrim_min_right_seeking) {
                rangeSeekBar.setSelectedMinValue(rangeSeekBar.getSelectedMinValue() + clickSeekStep);
                rangeType = RangeSeekBar.Thumb.MIN;
            } else if (id == ViewIds.vtrim_max_left_seeking) {
                rangeSeekBar.setSelectedMaxValue(rangeSeekBar.getSelectedMaxValue() - clickSeekStep);
                rangeType = RangeSeekBar.Thumb.MAX;
            } else if (id == ViewIds.vtrim_max_right_seeking) {
                rangeSeekBar.setSelectedMaxValue(rangeSeekBar.getSelectedMaxValue() + clickSeekStep);
                rangeType = RangeSeekBar.Thumb.MAX;
            }

            applyRangeChange(rangeType);
        }
    };

    /**
     * Reads ARG_START_POS and ARG_END_POS, with -1 meaning not given. A missing or out-of-range
     * start becomes 0, a missing, out-of-range or reversed end becomes totalDuration, and then the
     * length is forced between minDuration and maxDuration.
     */
    private void computeInitialRange() {
        // Compute initial range
        Bundle oldArguments = getIntent().getExtras();
        if (oldArguments == null) {
            finish();
            return;
        }

        // Validate common arguments
        if (minDuration < 0 || minDuration > totalDuration) {
            minDuration = 0;
        }

        if (maxDuration < minDuration || maxDuration > totalDuration) {
            maxDuration = totalDuration;
        }

        int startPos = oldArguments.getInt("ARG_START_POS", -1);
        int endPos = oldArguments.getInt("ARG_END_POS", -1);

        // Validate provided min + max positions
        if (startPos < 0 || startPos > totalDuration) {
            startPos = 0;
        }

        if (endPos < 0 || endPos > totalDuration) {
            endPos = totalDuration;
        }

        if (endPos < startPos) {
            endPos = totalDuration;
        }

        // Force min and max duration rules
        if (endPos - startPos > maxDuration) { // max duration
            // When the window would run past the video end, it is moved to start at 0 instead of
            // being shortened. Example: total 60000, max 15000, start 50000 gives 0–15000.
            startPos = startPos + maxDuration > totalDuration ? 0 : startPos;
            endPos = startPos + maxDuration;
        } else if (endPos - startPos < minDuration) {
            // Example: total 60000, min 12000, start 50000, end 60000: the length is 10000, and
            // 50000 + 12000 overflows, so the range becomes 0–12000.
            startPos = startPos + minDuration > totalDuration ? 0 : startPos;
            endPos = startPos + minDuration;
        }

        // Assign start and end positions
        startPosition = startPos;
        endPosition = endPos;

        Log.i("TimeRanges::", startPosition + ", " + endPosition);
    }

    /**
     * Truncates to whole seconds and drops the hour field when it is zero. Example: 3725000 ms
     * gives 1:02:05, and 65000 ms gives 01:05. Locale.US keeps the digits ASCII.
     */
    private String formatTime(int milliseconds) {
        int totalSeconds = milliseconds / 1000;

        int seconds = totalSeconds % 60;
        int minutes = totalSeconds / 60 % 60;
        int hours = totalSeconds / 3600;

        Formatter formatter = new Formatter();
        String formatted;
        if (hours > 0) {
            formatted = formatter.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            formatted = formatter.format(Locale.US, "%02d:%02d", minutes, seconds).toString();
        }

        return formatted;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes the pending progress poll so it does not keep reposting after the activity is
        // gone.
        pausePlayback();
    }


    public void startProgressUpdates() {
        handler.post(progressRunnable);
    }

    /**
     * Polls every 100 ms. Reaching endPosition fills the bar and pauses, and pausePlayback removes
     * the callbacks, so the loop ends there. Otherwise progress is the offset current −
     * startPosition.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            long current = videoView.getCurrentPosition();
            if (current >= endPosition) {
                playSeekBar.setProgress(playSeekBar.getMax());
                updateTimeLabels();

                pausePlayback();
            } else {
                playSeekBar.setProgress((int) (current - startPosition));
                updateTimeLabels();

                handler.postDelayed(this, 100);
            }
        }
    };

    /**
     * Tapping the video area toggles playback, and the cut button confirms the selection.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.video_view_container) {
            if (videoView == null) {
                Toast.makeText(getApplicationContext(), StringResources.vtrim_cannot_play_video, Toast.LENGTH_SHORT).show();
                return;
            }

            if (videoView.isPlaying()) {
                pausePlayback();
            } else {
                startPlayback();
            }
        } else if (id == ViewIds.btn_cut) {
            confirmCut();
        }
    }

    /**
     * **************************************************
     * Lifecycle
     * **************************************************
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activity_vt_video_trimmer_old);
        // The result defaults to cancelled, so leaving without cutting reports RESULT_CANCELED.
        setResult(RESULT_CANCELED);

        // Bind to GUI elements
        videoViewContainer = findViewById(ViewIds.video_view_container);
        videoView = findViewById(ViewIds.surface_view);
        cutButton = findViewById(ViewIds.btn_cut);
        rangeSeekBar = findViewById(ViewIds.range_seek_bar);
        playSeekBar = findViewById(ViewIds.seek_bar_play);

        SeekBar deactiveRegion = findViewById(ViewIds.deactive_region);

        startCutText = findViewById(ViewIds.start_cut);
        TextView cutDuration = findViewById(ViewIds.cut_duration);
        endCutText = findViewById(ViewIds.end_cut);

        playIcon = findViewById(ViewIds.play_icon);
        thumbnail = findViewById(ViewIds.thumb);

        // seekers
        minLeftSeekingContainer = findViewById(ViewIds.vtrim_min_left_seeking);
        minRightSeekingContainer = findViewById(ViewIds.vtrim_min_right_seeking);
        maxLeftSeekingContainer = findViewById(ViewIds.vtrim_max_left_seeking);
        maxRightSeekingContainer = findViewById(ViewIds.vtrim_max_right_seeking);

        // Other GUI adjustments
        WindowHelper.setupWindow(this);
        WindowHelper.setupContentView(findViewById(ViewIds.content));

        // 200 ms is the floor used whenever the player is repositioned on setup or resume.
        resumePosition = 200;
        videoView.setMediaController(null);

        rangeSeekBar.setNotifyWhileDragging(true);

        // Add event listeners
        cutButton.setOnClickListener(this);
        videoViewContainer.setOnClickListener(this);
        rangeSeekBar.setOnRangeSeekBarChangeListener(rangeChangeListener);
        playSeekBar.setOnSeekBarChangeListener(this);

        minLeftSeekingContainer.setOnClickListener(seekingClickListener);
        minRightSeekingContainer.setOnClickListener(seekingClickListener);
        maxLeftSeekingContainer.setOnClickListener(seekingClickListener);
        maxRightSeekingContainer.setOnClickListener(seekingClickListener);

        // Prepare handler for background tasks
        handler = new Handler();
        // Runs before any arguments are read, so videoPath is null and both labels show zero.
        updateTimeLabels();

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Only the first prepared callback runs the setup; later ones return early.
                if (!prepared || videoView == null) {
                    prepared = true;
                } else {
                    return;
                }

                videoViewContainer.setVisibility(View.VISIBLE);
                configureTrimmer();
            }
        });

        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                // Nulling videoView marks playback as unavailable for every other method.
                // configureTrimmer still runs, so trimming can use ARG_VIDEO_TOTAL_DURATION alone.
                // Returning true reports the error as handled to MediaPlayer.
                videoView = null; // playback is unavailable from now on
                pausePlayback();

                playIcon.setVisibility(View.GONE);
                videoViewContainer.setOnClickListener(null);

                configureTrimmer();
                return true;
            }
        });

        // The controls stay disabled until configureTrimmer has valid durations and enables them.
        rangeSeekBar.setEnabled(false);
        playSeekBar.setEnabled(false);

        minLeftSeekingContainer.setEnabled(false);
        minRightSeekingContainer.setEnabled(false);
        maxLeftSeekingContainer.setEnabled(false);
        maxRightSeekingContainer.setEnabled(false);
        videoViewContainer.setEnabled(false);
        cutButton.setEnabled(false);

        // Read other arguments
        readIntentArguments();
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (videoView != null) {
            // Saves the position so onResume can return the player to the same frame.
            resumePosition = videoView.getCurrentPosition();
        }

        pausePlayback();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Positions below 200 ms are raised to 200 before seeking.
        if (resumePosition < 200) {
            resumePosition = 200;
        }

        if (videoView != null) {
            videoView.seekTo(resumePosition);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Without a path or player, the play bar is pinned at zero.
        if (videoPath == null || videoView == null) {
            playSeekBar.setProgress(0);
            return;
        }

        // Only user drags move the player, converting the bar offset back to an absolute position;
        // programmatic progress updates from the poll are not echoed back as seeks.
        if (fromUser) {
            videoView.seekTo(seekBar.getProgress() + startPosition);
            updateTimeLabels();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops polling while the user drags, so the poll does not fight the thumb.
        handler.removeCallbacks(progressRunnable);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Polling resumes only if the video is still playing after the drag.
        if (videoView != null) {
            if (videoView.isPlaying()) {
                startProgressUpdates();
            }
        }
    }
}
