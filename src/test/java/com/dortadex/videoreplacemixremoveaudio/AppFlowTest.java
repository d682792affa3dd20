/*
 * Drives the app end to end under Robolectric: the home screen starts SelectIntervalActivity,
 * which opens the media picker and then goes either straight to ReplaceAudioActivity or through
 * VidTrimmer, and the chosen option is exported through MultiConvertActivity. Each test gets fresh
 * media from start: a 4-second clip with a 300 Hz tone, a 2-second clip without audio, and a 3000
 * Hz tone file. Results are judged by running the real ffmpeg binary on the output and measuring
 * the level near each frequency, so a test can tell whose audio ended up in which time span. The
 * helpers must run in flow order, pickVideo, chooseScope, options, export, because each reads the
 * dialog or started activity the step before left behind.
 */
package com.dortadex.videoreplacemixremoveaudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortadex.videoreplacemixremoveaudio.activity.ReplaceAudioActivity;
import com.dortadex.videoreplacemixremoveaudio.activity.SelectIntervalActivity;
import com.galvolix.fmpegmediaconverter.activity.MultiConvertActivity;
import com.galvolix.fmpegmediaconverter.service.MultiConvertService;
import com.galvolix.mediapicker.view.activity.MediaPickActivity;
import com.galvolix.videotrimmer.VidTrimmer;
import com.galvolix.videotrimmer.view.RangeSeekBarView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import app.media.FfmpegManagerTest;
import app.res.view.adapter.CursorRecyclerAdapter;
import testhost.AppStart;
import testhost.MediaHost;

/** The whole flow from the start: home, picker, whole video or trimmer interval, replace/mix/remove, export, converter. */
@RunWith(RobolectricTestRunner.class)
public class AppFlowTest {

    /**
     * Tone frequencies a decade apart, so a narrow bandpass around one barely hears the other: LOW
     * is the clip's own audio, HIGH the audio file chosen in the options dialog.
     */
    private static final int LOW = 300, HIGH = 3000;
    private Activity home;
    private File video;

    @Before
    public void start() throws Exception {
        home = AppStart.launch().get();
        File movies = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_MOVIES);
        File music = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_MUSIC);
        movies.mkdirs();
        music.mkdirs();
        video = FfmpegManagerTest.make(movies, "clip.mp4", "testsrc=duration=4:size=160x120:rate=10", "sine=frequency=" + LOW + ":duration=4");
        FfmpegManagerTest.make(movies, "mute.mp4", "testsrc=duration=2:size=160x120:rate=10");
        FfmpegManagerTest.make(music, "tone.wav", "sine=frequency=" + HIGH + ":duration=4");
        // Robolectric's retriever only returns metadata that was added to it, so the clip's 4000
        // ms duration is registered by hand for the code that reads it.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
    }

    @Test
    public void homeOpensThePickerThePolicyAndTheExitDialog() throws Exception {
        click(home.findViewById(R.id.select_file));
        // Home's click only records the started Intent; building the activity from it is what
        // actually runs the screen.
        SelectIntervalActivity select = build(SelectIntervalActivity.class, shadowOf(home).getNextStartedActivity());
        assertEquals(MediaPickActivity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
        // Started from home, the select screen only forwards to the picker and finishes itself.
        assertTrue(select.isFinishing());

        shadowOf(home).clickMenuItem(R.id.policy);
        Intent policy = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("http://www.appmaker.example/privacy-policy.html", policy.getDataString());

        // The first back press is answered with the negative button, which leaves home open; only
        // the positive button on the second dialog finishes it.
        home.onBackPressed();
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(home.isFinishing());
        home.onBackPressed();
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(home.isFinishing());
    }

    @Test
    public void wholeVideoReplaceMixAndRemove() throws Exception {
        // MD5 of the clip's video stream copied without re-encoding; the replaced output must give
        // the same hash, so only its audio may differ.
        String original = ffmpeg("-v", "error", "-i", video.getPath(), "-map", "0:v", "-c", "copy", "-f", "md5", "-");

        // Each export starts a fresh pass from home, so the three outputs come from separate runs
        // over the same clip.
        File replaced = export(options(chooseScope(pickVideo("clip"), null)), R.id.replace_audio);
        // Replace: between 0.2 and 3.8 s the clip's 300 Hz tone must drop below -40 dB and the
        // file's 3000 Hz tone rise above -30 dB; the first and last 0.2 s are left out of the
        // measurement.
        assertTrue(level(replaced, 0.2, 3.8, LOW) < -40 && level(replaced, 0.2, 3.8, HIGH) > -30);
        assertEquals(original, ffmpeg("-v", "error", "-i", replaced.getPath(), "-map", "0:v", "-c", "copy", "-f", "md5", "-"));

        File mixed = export(options(chooseScope(pickVideo("clip"), null)), R.id.mix_audio);
        // Mix must keep both tones above -30 dB over the same span.
        assertTrue(level(mixed, 0.2, 3.8, LOW) > -30 && level(mixed, 0.2, 3.8, HIGH) > -30);

        File removed = export(options(chooseScope(pickVideo("clip"), null)), R.id.remove_audio);
        // ffmpeg given only an input prints its stream list; removal must leave an h264 video
        // stream and no audio stream at all.
        String probe = ffmpeg("-i", removed.getPath());
        assertTrue(probe, probe.contains("Video: h264") && !probe.contains("Audio:"));
    }

    @Test
    public void intervalFromTheTrimmerChangesTheAudioOnlyInside() throws Exception {
        ReplaceAudioActivity replace = chooseScope(pickVideo("clip"), 0.3f);
        // The trimmer's range comes back in these extras as milliseconds; -1 marks a missing
        // extra.
        double start = replace.getIntent().getIntExtra("start_time", -1) / 1000.0;
        double end = replace.getIntent().getIntExtra("end_time", -1) / 1000.0;
        // With from = 0.3 each thumb moves 30% of the span inward, so on a linearly mapped 4 s bar
        // the range lands near 1.2 to 2.8 s; the assertion only demands a range longer than 1 s
        // inside 0.5 to 3.5 s.
        assertTrue(start + " " + end, 0.5 < start && start + 1 < end && end < 3.5);

        File out = export(options(replace), R.id.replace_audio);
        // Before the range the clip's 300 Hz tone must remain and the file's tone be absent; every
        // span keeps 0.1 s away from the cut points.
        assertTrue(level(out, 0.1, start - 0.1, LOW) > -30 && level(out, 0.1, start - 0.1, HIGH) < -40);
        // Inside the range the roles flip: only the replacing tone is heard.
        assertTrue(level(out, start + 0.1, end - 0.1, LOW) < -40 && level(out, start + 0.1, end - 0.1, HIGH) > -30);
        // After the range the clip's own audio returns.
        assertTrue(level(out, end + 0.1, 3.9, LOW) > -30 && level(out, end + 0.1, 3.9, HIGH) < -40);
    }

    @Test
    public void videoWithoutAudioOffersOnlyAddAudioAndAsksForTheFile() throws Exception {
        // The silent clip takes the whole-video path; the options dialog it opens is then
        // inspected directly.
        chooseScope(pickVideo("mute"), null);
        RadioButton replace = (RadioButton) inDialog(R.id.replace_audio);
        // With no audio stream the replace option is relabelled, and mix and remove are hidden.
        assertEquals("Add audio", replace.getText().toString());
        assertEquals(View.GONE, inDialog(R.id.mix_audio).getVisibility());
        assertEquals(View.GONE, inDialog(R.id.remove_audio).getVisibility());
        // Applying before any audio file is chosen shows a toast instead of moving on.
        click(inDialog(R.id.btn_apply));
        assertEquals("Select an audio file first", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFileThatIsNotMediaEndsInTheErrorDialog() throws Exception {
        // A text file passed by its path as the data Uri, with ARG_RETURN_DATA set, makes the
        // select screen probe something that is not media.
        File text = new File(home.getCacheDir(), "notes.txt");
        java.nio.file.Files.writeString(text.toPath(), "not a video");
        SelectIntervalActivity select = build(SelectIntervalActivity.class, new Intent(home, SelectIntervalActivity.class)
                .setData(Uri.parse(text.getPath())).putExtra("ARG_RETURN_DATA", true));
        // The probe's outcome arrives later, so the test polls until the latest alert dialog
        // carries this exact message.
        MediaHost.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Failed to read the input file".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // Confirming the error dialog closes the select screen.
        assertTrue(select.isFinishing());
    }

    /** Home's button, then the picker's row: SelectIntervalActivity with the video, once its probe is done. */
    private SelectIntervalActivity pickVideo(String title) throws Exception {
        click(home.findViewById(R.id.select_file));
        // The first select screen only forwards to the picker; the second, built from the picker's
        // started Intent, is the one that receives the chosen video.
        SelectIntervalActivity first = build(SelectIntervalActivity.class, shadowOf(home).getNextStartedActivity());
        MediaPickActivity picker = pick(shadowOf(first).getNextStartedActivity(), title);
        SelectIntervalActivity select = build(SelectIntervalActivity.class, shadowOf(picker).getNextStartedActivity());
        // Waits until the newest dialog, shown while the video is probed, is no longer showing.
        MediaHost.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        return select;
    }

    /** The interval dialog's choice: the whole video, or (from > 0) the trimmer's range with its start thumb moved there. */
    private ReplaceAudioActivity chooseScope(SelectIntervalActivity select, Float from) throws Exception {
        // A null from keeps the dialog's default whole-video choice; any value switches to the
        // interval option first.
        if (from != null) {
            ((RadioGroup) inDialog(R.id.interval_options)).check(R.id.apply_interval);
        }
        click(inDialog(R.id.btn_continue));
        // After continue, the select screen has started either the trimmer or ReplaceAudioActivity
        // for a result.
        IntentForResult next = shadowOf(select).getNextStartedActivityForResult();
        if (from != null) {
            VidTrimmer trimmer = build(VidTrimmer.class, next.intent);
            // Robolectric's VideoView never prepares media by itself, so its prepared listener is
            // called by hand before the thumb positions are read.
            shadowOf((VideoView) trimmer.findViewById(com.galvolix.videotrimmer.ViewIds.vtrim_video_loader)).getOnPreparedListener().onPrepared(null);
            RangeSeekBarView bar = trimmer.findViewById(com.galvolix.videotrimmer.ViewIds.vtrim_timeLineBar);
            float left = bar.getThumbs().get(0).getPosition(), right = bar.getThumbs().get(1).getPosition();
            // The left thumb moves right by from of the span and the right thumb left by the same
            // share; with from = 0.3 and thumbs at 0 and 100 they end at 30 and 70.
            drag(bar, left, left + (right - left) * from);
            drag(bar, right, left + (right - left) * (1 - from));
            click(trimmer.findViewById(com.galvolix.videotrimmer.ViewIds.vtrim_btn_cut));
            // The trimmer's result is handed back by hand because the activities are built
            // separately; the select screen then starts ReplaceAudioActivity, read as the next
            // request.
            shadowOf(select).receiveResult(next.intent, Activity.RESULT_OK, shadowOf(trimmer).getResultIntent());
            next = shadowOf(select).getNextStartedActivityForResult();
        }
        return build(ReplaceAudioActivity.class, next.intent);
    }

    /** The options dialog's audio: picked in the picker's audio list. */
    private ReplaceAudioActivity options(ReplaceAudioActivity replace) throws Exception {
        click(inDialog(R.id.btn_select_audio));
        IntentForResult request = shadowOf(replace).getNextStartedActivityForResult();
        // The same picker helper selects the tone file, this time in the audio list.
        MediaPickActivity picker = pick(request.intent, "tone");
        // The picker's own result code and Intent are passed to the replace screen as its activity
        // result.
        shadowOf(replace).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        TextView name = (TextView) inDialog(R.id.music_name);
        // The name appears only once the chosen file has been handled, so the test polls for it.
        MediaHost.await(() -> name.getText().toString().equals("tone.wav"));
        return replace;
    }

    /** Applies the option, takes the export dialog's name and folder, and runs the converter; returns the output. */
    private File export(ReplaceAudioActivity replace, int option) throws Exception {
        ((RadioGroup) inDialog(R.id.replace_options)).check(option);
        // Applying opens the export dialog as a fragment tagged ExportFileDialog; the name it
        // suggests becomes the output file's name.
        click(inDialog(R.id.btn_apply));
        View dialog = replace.getFragmentManager().findFragmentByTag("ExportFileDialog").getView();
        String name = ((TextView) dialog.findViewById(com.galvolix.savefiledialog.ViewIds.file_name)).getText().toString();
        click(dialog.findViewById(com.galvolix.savefiledialog.ViewIds.done_action));
        MultiConvertActivity converter = build(MultiConvertActivity.class, shadowOf(replace).getNextStartedActivity());
        // Runs until the converter screen has finished and its service is gone, giving up after
        // 60000 ms.
        AppStart.HOST.runUntil(() -> converter.isFinishing() && AppStart.HOST.service(MultiConvertService.class) == null, 60000);
        // The output is expected in this folder of external storage with an .mp4 extension for
        // every option.
        File out = new File(Environment.getExternalStorageDirectory(), "Video Replace Audio/" + name + ".mp4");
        assertTrue(out.getPath(), out.length() > 0);
        return out;
    }

    private static MediaPickActivity pick(Intent intent, String title) throws Exception {
        MediaPickActivity picker = build(MediaPickActivity.class, intent);
        RecyclerView list = picker.findViewById(app.res.ViewIds.recycler_view);
        // Polls until the adapter has rows and the list's first child holds one view per row; the
        // loop below indexes those children by row position.
        MediaHost.await(() -> list.getAdapter().getItemCount() > 0
                && ((ViewGroup) list.getChildAt(0)).getChildCount() == list.getAdapter().getItemCount());
        CursorRecyclerAdapter<?> adapter = (CursorRecyclerAdapter<?>) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Column 0 of each row's cursor is compared with the title; the loop has no break, so
            // every matching row is clicked.
            if (adapter.getCursorAt(i).getString(0).equals(title)) {
                // The click goes to the first child of the row's view.
                click(((ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(i)).getChildAt(0));
            }
        }
        return picker;
    }

    private static <T extends Activity> T build(Class<T> type, Intent intent) {
        // setup runs the activity through create, start and resume; idling the main looper then
        // runs the work it posted while starting.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** A view of the newest shown dialog that has it. */
    private static View inDialog(int id) {
        List<Dialog> shown = new ArrayList<>(ShadowDialog.getShownDialogs());
        // Searched from the newest shown dialog backwards, so an id present in several dialogs
        // resolves to the latest one.
        for (int i = shown.size() - 1; i >= 0; i--) {
            View view = shown.get(i).findViewById(id);
            if (view != null) return view;
        }
        // An id that no shown dialog holds fails the test.
        throw new AssertionError("no dialog shows " + id);
    }

    /** A tap, then the main looper runs past the click guard. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
    }

    private static void drag(View bar, float from, float to) {
        // All three events share one timestamp and a fixed y of 10: DOWN at from, then MOVE and UP
        // at to, so the bar sees one press, drag and release.
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, to, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, to, 10, 0));
    }

    /** Peak level in dB of the audio between two times, around one frequency (ffmpeg's bandpass and volumedetect). */
    private static double level(File file, double from, double to, int hz) throws Exception {
        // atrim cuts out the span, the bandpass with q 4 keeps the band around hz, and
        // volumedetect logs max_volume; -f null discards the decoded audio.
        String out = ffmpeg("-i", file.getPath(), "-af", "atrim=start=" + from + ":end=" + to
                + ",bandpass=f=" + hz + ":width_type=q:w=4,volumedetect", "-f", "null", "-");
        Matcher m = Pattern.compile("max_volume: (-?[0-9.]+) dB").matcher(out);
        // A missing max_volume line fails the test with the whole ffmpeg output as the message.
        assertTrue(out, m.find());
        return Double.parseDouble(m.group(1));
    }

    private static String ffmpeg(String... args) throws Exception {
        // -hide_banner keeps the version header out of the text that callers search.
        List<String> cmd = new ArrayList<>(List.of("ffmpeg", "-hide_banner"));
        cmd.addAll(List.of(args));
        // stderr is merged into stdout because ffmpeg writes its reports, volumedetect's included,
        // to stderr; callers judge the run only by this text.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // The output is read fully before waitFor, so the process cannot stall on a full pipe.
        String out = new String(p.getInputStream().readAllBytes());
        p.waitFor();
        return out;
    }
}
