/*
 * Drives the multi-conversion flow end to end under Robolectric, running real FFmpeg processes on
 * generated media. Each test builds a task list with MultiConvertActivity.ProcessListBuilder and
 * launches MultiConvertActivity through start(). Every task is a CommandChain from chain() plus an
 * output path, a label and a duration, and start() also registers a Listener on
 * MultiConvertService. The Listener writes progress and task switches into the shared progress and
 * switches lists. The tests then wait through Host for the service to stop and check task states,
 * output files, views, started intents and notifications, while settle() keeps a run that is still
 * going from carrying into the next test.
 */
package com.galvolix.fmpegmediaconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toolbar;

import com.dortadex.videoreplacemixremoveaudio.R;
import com.dortadex.videoreplacemixremoveaudio.activity.SelectIntervalActivity;
import com.galvolix.fmpegmediaconverter.activity.ConvertResultsActivity;
import com.galvolix.fmpegmediaconverter.activity.MultiConvertActivity;
import com.galvolix.fmpegmediaconverter.service.MultiConvertService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import app.ids.ViewIds;
import app.ids.convert.ConvertProcess;
import app.media.CommandChain;
import app.media.FfmpegManager;
import app.media.FfmpegManagerTest;
import app.media.MediaInfo;
import testhost.Host;

@RunWith(RobolectricTestRunner.class)
public class ConverterTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Grants the storage and notification permissions up front, so the tests start with them
     * already held.
     */
    private final Host host = new Host().grant(Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.POST_NOTIFICATIONS).mediaDuration(500);
    /**
     * Directory on emulated external storage where the tests write their outputs; the failure test
     * creates it itself before putting a file there.
     */
    private final File dir = new File(Environment.getExternalStorageDirectory(), "Video Replace Audio");
    /**
     * Filled by Listener.onProgress with "id:percent" strings, e.g. "1:100" when task 1 reports
     * completion.
     */
    private final List<String> progress = new ArrayList<>();
    /**
     * Filled by Listener.onTaskSwitched with "previousId previousState>newId", or "null>newId" for
     * the first switch of a run.
     */
    private final List<String> switches = new ArrayList<>();
    /**
     * When true, Listener.onTaskDone posts an extra progress message for a task that has just
     * succeeded; only the late-progress test sets it.
     */
    private boolean lateProgress;

    /** The app's statics outlive a test: let the run end and the click guard reset. */
    @After
    public void settle() throws Exception {
        // Polls for up to 20000 ms, so a test that leaves long tasks running must cancel them or
        // this wait runs out.
        host.runUntil(() -> !MultiConvertService.isRunning(), 20000);
    }

    /** The chain ReplaceAudioActivity builds: remove the audio, or replace it with another file's. */
    private static CommandChain chain(String vcodec, String input, String audio, File out, String... inputOptions) {
        CommandChain.CommandBuilder b = new CommandChain.CommandBuilder().addDefaults();
        // Raw input options go before the first -i, so FFmpeg applies them to that input; the long
        // tests pass -re -f lavfi here to read a generated test pattern at its real frame rate.
        for (String option : inputOptions) b.addRaw(option);
        b.addOptionWithValue("-i", input);
        if (audio == null) {
            b.addOption("-an");
        } else {
            // The second -i adds the audio file, and -map 0:v with -map 1:a take video from input
            // 0 and audio from input 1, so the original sound is replaced.
            b.addOptionWithValue("-i", audio).addOptionWithValue("-map", "0:v").addOptionWithValue("-map", "1:a");
        }
        b.addOptionWithValue("-c:v", vcodec);
        // Audio is encoded as AAC at 128 kbit/s only in the replace case; the remove case has no
        // audio stream to encode.
        if (audio != null) b.addOptionWithValue("-acodec", "aac").addOptionWithValue("-b:a", "128k");
        return b.addMetadata("t", "a", "b").addOutput(out.getPath(), true).build();
    }

    /**
     * Registers a fresh Listener before the activity is set up, so the first switch and progress
     * events of the run are recorded.
     */
    private ActivityController<MultiConvertActivity> start(MultiConvertActivity.ProcessListBuilder builder) {
        MultiConvertService.addListener(new Listener());
        Intent intent = MultiConvertActivity.createIntent(context, SelectIntervalActivity.class, R.drawable.ic_notification,
                "banner", "interstitial", builder);
        return Robolectric.buildActivity(MultiConvertActivity.class, intent).setup();
    }

    /**
     * Adds a fake activity in package other.app that resolves the given intent, so a share chooser
     * or a jump to the home screen finds a target under Robolectric.
     */
    private void installAppFor(Intent intent) {
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "other.app";
        app.activityInfo.name = "Other";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(intent, app);
    }

    private List<ConvertProcess> tasks() {
        return MultiConvertService.getAllTasks();
    }

    /**
     * True while any live descendant process of the test JVM runs a command whose path ends in
     * ffmpeg, which shows whether the service's FFmpeg child is still going.
     */
    private static boolean ffmpegRunning() {
        return ProcessHandle.current().descendants().anyMatch(p -> p.isAlive()
                && p.info().command().orElse("").endsWith("ffmpeg"));
    }

    @Test
    public void twoTasksRunInTurnAndTheResultsScreenOpensAndSharesThem() throws Exception {
        // A two-second 160x120 clip with a sine soundtrack; the copy codec used below only remuxes
        // it, so each task finishes quickly.
        File video = FfmpegManagerTest.make(context.getCacheDir(), "in.mp4", "testsrc=duration=2:size=160x120:rate=10", "sine=duration=2");
        File audio = FfmpegManagerTest.make(context.getCacheDir(), "a.wav", "sine=frequency=880:duration=2");
        File out1 = new File(dir, "replaced.mp4");
        File out2 = new File(dir, "removed.mp4");
        MultiConvertActivity activity = start(MultiConvertActivity.ProcessListBuilder.create()
                .addProcess(chain("copy", video.getPath(), audio.getPath(), out1), out1.getPath(), "in.mp4", 2000)
                .addProcess(chain("copy", video.getPath(), null, out2), out2.getPath(), "in.mp4", 2000)).get();
        // The activity finishes itself after a fully successful run, and the test uses that as the
        // sign that both tasks are done.
        host.runUntil(activity::isFinishing, 60000);

        // A task can report 100 more than once, from onProgress and again through onTaskDone, so
        // only distinct ":100" entries are kept; their order shows task 1 completing before task
        // 2.
        assertEquals(List.of("1:100", "2:100"), progress.stream().filter(p -> p.endsWith(":100")).distinct().toList());
        // The run switches twice: from no task to task 1, then from task 1, already SUCCESS, to
        // task 2.
        assertEquals(List.of("null>1", "1 SUCCESS>2"), switches);
        MediaInfo first = FfmpegManager.getInstance(context).probeMedia(new MediaInfo(out1.getPath()));
        MediaInfo second = FfmpegManager.getInstance(context).probeMedia(new MediaInfo(out2.getPath()));
        // Probing the outputs shows the replace task kept the video and gained audio, while the
        // remove task kept the video with no audio track.
        assertTrue(first.hasVideo() && first.hasAudio() && second.hasVideo() && !second.hasAudio());

        Intent results = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConvertResultsActivity.class.getName(), results.getComponent().getClassName());
        ConvertResultsActivity screen = Robolectric.buildActivity(ConvertResultsActivity.class, results).setup().get();
        host.runUntil(() -> true, 0);
        assertEquals("2 conversions succeeded", ((TextView) screen.findViewById(ViewIds.report)).getText().toString());
        // The first child of the recycler view is taken as the row container and must hold one row
        // per task.
        ViewGroup rows = (ViewGroup) ((ViewGroup) screen.findViewById(ViewIds.recycler_view)).getChildAt(0);
        assertEquals(2, rows.getChildCount());
        // Row 1 belongs to the second task, so opening it must pass out2's path as ARG_VIDEO_PATH.
        rows.getChildAt(1).findViewById(ViewIds.btn_open).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(out2.getPath(), open.getStringExtra("ARG_VIDEO_PATH"));

        host.runUntil(() -> true, 0);
        // Registers an app for video/mp4 sends before sharing, so the share has a target.
        installAppFor(new Intent(Intent.ACTION_SEND).setType("video/mp4"));
        rows.getChildAt(0).findViewById(ViewIds.btn_share).performClick();
        // The started intent is a chooser; the actual ACTION_SEND sits in its EXTRA_INTENT, with
        // row 0's file as the stream.
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith(out1.getName()));
    }

    @Test
    public void cancellingTheRunningTaskStopsFfmpegAndDeletesItsOutput() throws Exception {
        File out = new File(dir, "long.mp4");
        // With -re the 60-second generated pattern is read at real-time speed, so the task keeps
        // running long enough to be cancelled; the video is encoded with mpeg4 rather than copied.
        CommandChain longRun = chain("mpeg4", "testsrc=duration=60:size=160x120:rate=10", null, out, "-re", "-f", "lavfi");
        ActivityController<MultiConvertActivity> controller = start(MultiConvertActivity.ProcessListBuilder.create()
                .addProcess(longRun, out.getPath(), "long", 60000));
        MultiConvertActivity activity = controller.get();
        // Cancel is clicked only once the output file exists and FFmpeg is alive, so it interrupts
        // a conversion in progress rather than one that has not yet begun.
        host.runUntil(() -> out.exists() && ffmpegRunning(), 20000);
        activity.findViewById(ViewIds.single_btn_cancel).performClick();
        host.runUntil(() -> !MultiConvertService.isRunning(), 20000);

        assertFalse(ffmpegRunning());
        assertFalse(out.exists());
        assertEquals(ConvertProcess.ProcessStatus.CANCEL, tasks().get(0).state);
        assertEquals("Cancelled", ((TextView) activity.findViewById(ViewIds.single_finish_process_status)).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void cancelAllEndsTheRun() throws Exception {
        File out1 = new File(dir, "long1.mp4");
        File out2 = new File(dir, "long2.mp4");
        String source = "testsrc=duration=60:size=160x120:rate=10";
        MultiConvertActivity activity = start(MultiConvertActivity.ProcessListBuilder.create()
                .addProcess(chain("mpeg4", source, null, out1, "-re", "-f", "lavfi"), out1.getPath(), "one", 60000)
                .addProcess(chain("mpeg4", source, null, out2, "-re", "-f", "lavfi"), out2.getPath(), "two", 60000)).get();
        host.runUntil(() -> out1.exists() && ffmpegRunning(), 20000);
        // Cancel all asks for confirmation first, and the dialog's positive button confirms it.
        activity.findViewById(ViewIds.cancel_all).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.runUntil(() -> !MultiConvertService.isRunning(), 20000);

        assertFalse(ffmpegRunning());
        // Neither output file may remain, whether its task was running or still waiting.
        assertFalse(out1.exists() || out2.exists());
        assertEquals(ConvertProcess.ProcessStatus.CANCEL, tasks().get(0).state);
        // The second task never ran, yet it still ends as CANCEL.
        assertEquals(ConvertProcess.ProcessStatus.CANCEL, tasks().get(1).state);
    }

    @Test
    public void tasksSentDuringARunJoinTheListedOnes() throws Exception {
        File out1 = new File(dir, "first.mp4");
        File out2 = new File(dir, "second.mp4");
        String source = "testsrc=duration=60:size=160x120:rate=10";
        ActivityController<MultiConvertActivity> controller = start(MultiConvertActivity.ProcessListBuilder.create()
                .addProcess(chain("mpeg4", source, null, out1, "-re", "-f", "lavfi"), out1.getPath(), "one", 60000));
        host.runUntil(() -> out1.exists() && ffmpegRunning(), 20000);
        // A second intent delivered to the running activity adds its task to the current run
        // rather than starting a separate one.
        controller.newIntent(MultiConvertActivity.createIntent(context, SelectIntervalActivity.class, R.drawable.ic_notification,
                "banner", "interstitial", MultiConvertActivity.ProcessListBuilder.create()
                        .addProcess(chain("mpeg4", source, null, out2, "-re", "-f", "lavfi"), out2.getPath(), "two", 60000)));
        // Waits until the service's task list holds both the running task and the one sent later.
        host.runUntil(() -> tasks().size() == 2, 20000);

        assertEquals(2, ((ListView) controller.get().findViewById(ViewIds.list)).getAdapter().getCount());
        // Stops both 60-second tasks, which would otherwise outlast the 20-second wait in
        // settle().
        controller.get().startService(MultiConvertService.cancelAllIntent(context));
    }

    /** Cancel all arrives after the first task succeeded and before the service has gone on to the second. */
    @Test
    public void cancelAllBetweenTwoTasksEndsTheRun() throws Exception {
        File video = FfmpegManagerTest.make(context.getCacheDir(), "in.mp4", "testsrc=duration=2:size=160x120:rate=10", "sine=duration=2");
        File out1 = new File(dir, "first.mp4");
        File out2 = new File(dir, "second.mp4");
        start(MultiConvertActivity.ProcessListBuilder.create()
                .addProcess(chain("copy", video.getPath(), null, out1), out1.getPath(), "one", 2000)
                .addProcess(chain("copy", video.getPath(), null, out2), out2.getPath(), "two", 2000));
        host.deliverServices();
        // Busy-waits on the test thread, 20 ms at a time for at most 20 s, until the first task
        // reports SUCCESS, so cancel all arrives before the service moves on to the second task.
        for (long end = System.currentTimeMillis() + 20000; tasks().get(0).state != ConvertProcess.ProcessStatus.SUCCESS
                && System.currentTimeMillis() < end; ) Thread.sleep(20);
        context.startService(MultiConvertService.cancelAllIntent(context));
        host.runUntil(() -> !MultiConvertService.isRunning(), 20000);

        assertEquals(ConvertProcess.ProcessStatus.SUCCESS, tasks().get(0).state);
        // The first task keeps its SUCCESS, while the task still waiting is marked CANCEL.
        assertEquals(ConvertProcess.ProcessStatus.CANCEL, tasks().get(1).state);
    }

    @Test
    public void aTaskWithAMissingInputFailsAndItsOutputIsDeleted() throws Exception {
        File out = new File(dir, "failed.mp4");
        // The non-short-circuit | makes both calls run, so the output file exists before the run
        // even when the directory was already there; the assertion only needs one of them to
        // create something.
        assertTrue(dir.mkdirs() | out.createNewFile());
        MultiConvertActivity activity = start(MultiConvertActivity.ProcessListBuilder.create()
                .addProcess(chain("copy", new File(context.getCacheDir(), "gone.mp4").getPath(), null, out), out.getPath(), "gone", 2000)).get();
        host.runUntil(() -> !MultiConvertService.isRunning(), 20000);

        assertFalse(out.exists());
        assertEquals(ConvertProcess.ProcessStatus.FAIL, tasks().get(0).state);
        assertEquals("Failed", ((TextView) activity.findViewById(ViewIds.single_finish_process_status)).getText().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void runInBackgroundGoesHomeAndTheNotificationsFollowTheWork() throws Exception {
        // Run in background starts the home screen, which needs an app registered for the HOME
        // category.
        installAppFor(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        File out = new File(dir, "background.mp4");
        ActivityController<MultiConvertActivity> controller = start(MultiConvertActivity.ProcessListBuilder.create()
                .addProcess(chain("mpeg4", "testsrc=duration=3:size=160x120:rate=10", null, out, "-re", "-f", "lavfi"),
                        out.getPath(), "background", 3000));
        MultiConvertActivity activity = controller.get();
        host.runUntil(MultiConvertService::isRunning, 20000);
        TextView action = (TextView) ((Toolbar) activity.findViewById(ViewIds.toolbar)).getMenu()
                .findItem(ViewIds.action_run_in_backgorund).getActionView();
        assertEquals("Run in background", action.getText().toString());
        action.performClick();
        // After the click sends the user home, the activity is paused and stopped, as it would be
        // on leaving the screen.
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        controller.pause().stop();

        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Once the activity is in the background, notification 1 must be on the progress channel
        // and carry a content intent.
        host.runUntil(() -> {
            Notification n = shadowOf(manager).getNotification(1);
            return n != null && n.contentIntent != null && n.getChannelId().endsWith("PROGRESS_CHANNEL_ID");
        }, 20000);
        host.runUntil(() -> !MultiConvertService.isRunning(), 20000);
        // The same id 1 is reused when the run ends, now on the finish channel with a "Conversion
        // finished" ticker.
        Notification finished = shadowOf(manager).getNotification(1);
        assertTrue(finished.getChannelId().endsWith("FINISH_CHANNEL_ID"));
        assertEquals("Conversion finished", finished.tickerText.toString());
        assertTrue(out.exists());
    }

    /** A progress message that the output reader sent while the task ran is handled after its success. */
    @Test
    public void aLateProgressMessageLeavesTheFinishedTaskASuccess() throws Exception {
        File video = FfmpegManagerTest.make(context.getCacheDir(), "in.mp4", "testsrc=duration=2:size=160x120:rate=10", "sine=duration=2");
        File out = new File(dir, "late.mp4");
        // Makes the Listener post a stale progress message as soon as the task succeeds.
        lateProgress = true;
        MultiConvertActivity activity = start(MultiConvertActivity.ProcessListBuilder.create()
                .addProcess(chain("copy", video.getPath(), null, out), out.getPath(), "in.mp4", 2000)).get();
        host.runUntil(() -> !MultiConvertService.isRunning(), 20000);

        assertEquals(ConvertProcess.ProcessStatus.SUCCESS, tasks().get(0).state);
        assertEquals(ConvertResultsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private class Listener implements MultiConvertService.TaskListener {
        @Override public void onStarted(List<ConvertProcess> taskList) {}
        @Override
        public void onTaskDone(ConvertProcess task) {
            // The percent is computed by multiplying before dividing, so integer math keeps it:
            // progress 1500 of duration 2000 gives 1500*100/2000 = 75, whereas dividing first
            // would give 0.
            onProgress(task, task.progress * 100 / task.duration);
            if (lateProgress && task.state == ConvertProcess.ProcessStatus.SUCCESS) {
                // Sends a RUNNING copy, so the message looks like one sent while the task was
                // still going, and the finished task object itself is not changed.
                ConvertProcess running = ConvertProcess.copyOf(task);
                running.state = ConvertProcess.ProcessStatus.RUNNING;
                // The service's private uiHandler is read by reflection, so the message is queued
                // on the same handler the service uses.
                Handler ui = ReflectionHelpers.getField(host.service(MultiConvertService.class), "uiHandler");
                // Queued after the success, this message with what 2 and arg1 100 is handled once
                // the task has ended, and the test expects the task to stay SUCCESS.
                ui.obtainMessage(2, 100, 0, running).sendToTarget();
            }
        }

        @Override
        public void onTaskSwitched(ConvertProcess previousTask, ConvertProcess newTask) {
            switches.add((previousTask == null ? "null" : previousTask.id + " " + previousTask.state) + ">" + newTask.id);
        }

        @Override public void onTaskFinished(ConvertProcess task) {}
        @Override public void onTasksAdded(List<ConvertProcess> newTaskList) {}
        @Override public void onError(Exception error, List<ConvertProcess> taskList) {}

        @Override
        public void onProgress(ConvertProcess currentTask, int percent) {
            progress.add(currentTask.id + ":" + percent);
        }
    }
}
