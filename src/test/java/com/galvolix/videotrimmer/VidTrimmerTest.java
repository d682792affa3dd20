/*
 * These tests cover the video trimmer screen and the older design it can launch. `openTrimmer`
 * writes a 5 s, 160x120, 10 fps test video with the ffmpeg binary from the path, registers its
 * 5000 ms duration with the Robolectric metadata shadow, and opens `VidTrimmer` through `open`.
 * `open` builds the activity, idles, fires the video's prepared callback, and idles again. The
 * `drag` helpers send one down, move and up sequence at a single timestamp. The tests read the
 * result through the time labels, the video shadow, and the result intent or code.
 */
package com.galvolix.videotrimmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toolbar;
import android.widget.VideoView;

import com.galvolix.videotrimmer.view.RangeSeekBarView;
import com.galvolix.videotrimmer.view.TimeLineView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLegacyBitmap;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class VidTrimmerTest {

    private String path;

    /** A 5 s video from ffmpeg's test sources, its duration registered with the host, opened as SelectIntervalActivity does. */
    private <T extends Activity> T open(Class<T> type, Intent intent, int videoId) throws Exception {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The `VideoView` shadow never prepares on its own, so the listener is fired by hand.
        // Idling before it lets layout and setup run, and idling after it runs the work that the
        // callback posts.
        shadowOf((VideoView) activity.findViewById(videoId)).getOnPreparedListener().onPrepared(null);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private VidTrimmer openTrimmer(int maxDuration) throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        // "-y" overwrites any clip left from an earlier test. If ffmpeg is missing, `start`
        // throws, and any other failure gives a nonzero exit code that fails the assertion below.
        Process p = new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i",
                "testsrc=duration=5:size=160x120:rate=10", video.getPath()).inheritIO().start();
        assertEquals(0, p.waitFor());
        path = video.getPath();
        // Without this entry the shadow retriever reports no duration. 5000 matches the 5 s clip.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // With `maxDuration` -1 the trimmer opens with the whole 0 to 5 s range selected, and with
        // 2000 it opens with 00:00 - 00:02, as the first assertions of those tests show.
        return open(VidTrimmer.class, VidTrimmer.createIntent(caller, path, 5000, 1000, maxDuration, 0, 5000, "Cut", "Interval"),
                ViewIds.vtrim_video_loader);
    }

    private static void drag(View bar, float from, float to) {
        drag(bar, from, to, 10);
    }

    /**
     * The move jumps straight to `to`, with no steps between. The default y of 10 keeps the touch
     * inside the bar's height.
     */
    private static void drag(View bar, float from, float to, float y) {
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, to, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, to, y, 0));
    }

    /** A finger's tap: touches, which a disabled view ignores, unlike performClick. */
    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void movingTheThumbsSetsTheRangeThatPlaysAndIsCutWithinTheMinimumLength() throws Exception {
        VidTrimmer trimmer = openTrimmer(-1);
        // The opening range covers the whole clip.
        assertEquals("00:00 - 00:05", text(trimmer, ViewIds.vtrim_time_ranges));
        RangeSeekBarView bar = trimmer.findViewById(ViewIds.vtrim_timeLineBar);
        float left = bar.getThumbs().get(0).getPosition(), right = bar.getThumbs().get(1).getPosition();
        // Taking the thumb positions as 0 and 5000 ms, the left thumb goes to 45% (2250 ms) and
        // the right one to 55% (2750 ms). Both labels truncate to 00:02.
        drag(bar, left, left + (right - left) * 0.45f);
        drag(bar, right, left + (right - left) * 0.55f);
        assertEquals("00:02 - 00:02", text(trimmer, ViewIds.vtrim_time_ranges));
        assertEquals("00:02", text(trimmer, ViewIds.vtrim_time_range_min));

        VideoView video = trimmer.findViewById(ViewIds.vtrim_video_loader);
        trimmer.findViewById(ViewIds.vtrim_layout_surface_view).performClick();
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        // Tapping the surface starts playback at the range start, 2250 ms, within 5 ms.
        assertEquals(2250, video.getCurrentPosition(), 5);

        trimmer.findViewById(ViewIds.vtrim_btn_cut).performClick();
        ShadowActivity result = shadowOf(trimmer);
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        assertEquals(2250, result.getResultIntent().getIntExtra("EXTRA_TRIM_START_POSITION", -1), 5);
        // The thumbs are only 500 ms apart, yet the cut reports 1000 ms, the minimum length passed
        // to `createIntent`.
        assertEquals(1000, result.getResultIntent().getIntExtra("EXTRA_TRIM_TIME", -1));
    }

    @Test
    public void theRangeKeepsTheMaximumLengthWhenAThumbIsDraggedOutward() throws Exception {
        VidTrimmer trimmer = openTrimmer(2000);
        assertEquals("00:00 - 00:02", text(trimmer, ViewIds.vtrim_time_ranges));
        RangeSeekBarView bar = trimmer.findViewById(ViewIds.vtrim_timeLineBar);
        float right = bar.getThumbs().get(1).getPosition();
        // The range is 0 to 2000 ms. The right thumb is dragged 75% of that gap outward, to 3500
        // ms, and the left thumb follows to 1500 ms to keep the 2 s maximum, shown truncated as
        // 00:01 - 00:03.
        drag(bar, right, right + (right - bar.getThumbs().get(0).getPosition()) * 0.75f);
        assertEquals("00:01 - 00:03", text(trimmer, ViewIds.vtrim_time_ranges));
    }

    @Test
    public void aThumbFollowsTheFingerWhenTheBarSitsAwayFromTheScreenEdge() throws Exception {
        VidTrimmer trimmer = openTrimmer(-1);
        RangeSeekBarView bar = trimmer.findViewById(ViewIds.vtrim_timeLineBar);
        // Shifting the bar by twice the left thumb's x makes its screen position differ from its
        // local coordinates.
        bar.setTranslationX(bar.getThumbs().get(0).getX() * 2);
        int[] at = new int[2];
        bar.getLocationOnScreen(at);
        float left = bar.getThumbs().get(0).getPosition(), right = bar.getThumbs().get(1).getPosition();
        // The window hands the touch down to the bar, as it does a finger's.
        View window = trimmer.getWindow().getDecorView();
        // The touch is given in window coordinates (the bar's screen location plus the thumb
        // position), so the bar must map it back to its own. The left thumb lands at 2250 ms,
        // shown as 00:02.
        drag(window, at[0] + left, at[0] + left + (right - left) * 0.45f, at[1] + 10);
        assertEquals("00:02 - 00:05", text(trimmer, ViewIds.vtrim_time_ranges));
    }

    @Test
    public void aNewWidthShowsOnlyTheFramesOfTheNewWidth() throws Exception {
        TimeLineView timeline = openTrimmer(-1).findViewById(ViewIds.vtrim_timeLineView);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) timeline.getLayoutParams();
        // Widening the right margin by half a tile height narrows the timeline, so the tile count
        // changes.
        params.rightMargin += timeline.getHeight() / 2;
        timeline.setLayoutParams(params);
        shadowOf(Looper.getMainLooper()).idle();
        // This is the tile count for the new width, rounded up: a width of 650 with a height of
        // 100 needs 7 tiles.
        int frames = (timeline.getWidth() + timeline.getHeight() - 1) / timeline.getHeight();
        // Frames load in the background. The loop polls for up to 600 × 100 ms = 60 s and idles
        // the looper so that finished tiles get attached.
        for (int i = 0; i < 600 && timeline.getChildCount() < frames; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(1000); // room for tiles of the first width, were its load still going
        shadowOf(Looper.getMainLooper()).idle();
        // An exact count means no tiles from the earlier width were left behind or added late.
        assertEquals(frames, timeline.getChildCount());
    }

    @Test
    public void theTimelineShowsFramesOfTheVideo() throws Exception {
        TimeLineView timeline = openTrimmer(-1).findViewById(ViewIds.vtrim_timeLineView);
        // The test expects width / height + 1 tiles: a width of 650 and a height of 100 gives 7.
        int frames = timeline.getWidth() / timeline.getHeight() + 1;
        for (int i = 0; i < 600 && timeline.getChildCount() < frames; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(frames, timeline.getChildCount());
        Bitmap frame = ((BitmapDrawable) ((ImageView) timeline.getChildAt(0)).getDrawable()).getBitmap();
        // The tile is the frame that ffmpeg wrote from the 160x120 video, scaled to the tile.
        String made = ((ShadowLegacyBitmap) Shadow.extract(frame)).getDescription();
        assertTrue(made, made.contains("vidthumb.jpg at (0,0) with width 160 and height 120"));
        // The 160x120 frame is scaled to the timeline's height.
        assertEquals(timeline.getHeight(), frame.getHeight());
    }

    @Test
    public void theOldDesignFromTheMenuReturnsItsRangeThroughTheTrimmer() throws Exception {
        VidTrimmer trimmer = openTrimmer(-1);
        Toolbar toolbar = trimmer.findViewById(ViewIds.toolbar);
        assertTrue(toolbar.getMenu().findItem(ViewIds.old_design_action).isVisible());
        // The menu action starts the old design for a result with request code 1001.
        toolbar.getMenu().performIdentifierAction(ViewIds.old_design_action, 0);
        ShadowActivity.IntentForResult started = shadowOf(trimmer).getNextStartedActivityForResult();
        assertEquals(1001, started.requestCode);

        // The old design's video view is `surface_view`, so `open` fires the prepared callback on
        // that view.
        VidTrimmerOld old = open(VidTrimmerOld.class, started.intent, ViewIds.surface_view);
        View bar = old.findViewById(ViewIds.range_seek_bar);
        // The thumb is half its drawable width from each end of the track. Moving the left thumb
        // 20% of the remaining track gives a start of 1000 ms and leaves 4000 ms to the end.
        float half = old.getDrawable(DrawableResources.vtrim_seek_thumb_normal_old).getIntrinsicWidth() / 2f;
        drag(bar, half, half + (bar.getWidth() - 2 * half) * 0.2f);
        old.findViewById(ViewIds.btn_cut).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(old).getResultCode());
        // The old design's result is fed back to the trimmer, which must pass it on unchanged as
        // its own result.
        shadowOf(trimmer).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(old).getResultIntent());
        Intent result = shadowOf(trimmer).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(trimmer).getResultCode());
        assertEquals(1000, result.getIntExtra("EXTRA_TRIM_START_POSITION", -1), 5);
        assertEquals(4000, result.getIntExtra("EXTRA_TRIM_TIME", -1), 5);
    }

    @Test
    public void theOldDesignCutsNothingBeforeTheVideoIsPrepared() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // No prepared callback is ever fired for this path, so the old design stays unprepared.
        Intent intent = VidTrimmer.createIntent(caller, "/sdcard/clip.mp4", 5000, 1000, -1, 0, 5000, "Cut", "Interval");
        // `setClass` points the trimmer's intent at the old design, so it reads the same extras.
        VidTrimmerOld old = Robolectric.buildActivity(VidTrimmerOld.class, intent.setClass(caller, VidTrimmerOld.class)).setup().get();
        tap(old.findViewById(ViewIds.btn_cut));
        // With no video prepared, the cut does nothing and the activity keeps its default canceled
        // result.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(old).getResultCode());
    }

    @Test
    public void backingOutOfTheOldDesignCancelsTheTrimmer() throws Exception {
        VidTrimmer trimmer = openTrimmer(-1);
        ((Toolbar) trimmer.findViewById(ViewIds.toolbar)).getMenu().performIdentifierAction(ViewIds.old_design_action, 0);
        ShadowActivity.IntentForResult started = shadowOf(trimmer).getNextStartedActivityForResult();
        VidTrimmerOld old = open(VidTrimmerOld.class, started.intent, ViewIds.surface_view);
        old.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(old).getResultCode());
        // A canceled result with no data makes the trimmer finish and report cancellation as well.
        shadowOf(trimmer).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertTrue(trimmer.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(trimmer).getResultCode());
    }
}
