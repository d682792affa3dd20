/*
 * Runs a queue of ffmpeg conversion tasks one at a time on a dedicated looper thread, inside an
 * Android service driven by the intents its static factory methods build. handleIntent fills the
 * static lists allTasks and queue, then startWorker creates the worker thread, waits on lock until
 * it is ready, and sends message 1 so WorkerHandler polls the next task and hands its payload to
 * FfmpegManager. The ProcessListener callbacks turn ffmpeg output and exit codes into progress,
 * success or failure, and post MSG_* messages to uiHandler. uiHandler notifies the registered
 * TaskListeners on the main thread and either starts the next task or, through
 * MSG_ALL_TASKS_FINISHED and handleError, tears the run down. Task lists, listeners and extras are
 * static so that callers can read them through the static accessors, while lock guards the
 * handovers between the worker, main and ffmpeg callback threads.
 */
package com.galvolix.fmpegmediaconverter.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.os.PowerManager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.galvolix.fmpegmediaconverter.activity.MultiConvertActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.files.MediaFileUtils;
import app.ids.LayoutRes;
import app.ids.StringIds;
import app.ids.ViewIds;
import app.ids.convert.ConvertProcess;
import app.media.FfmpegManager;
import app.media.ProcessListener;
import app.ids.util.IntentUtils;
import app.ids.util.NotificationHelper;
import com.galvolix.mediapicker.view.activity.PermissionsRequestActivity;
import app.logging.AppLog;

public class MultiConvertService extends Service {
    /**
     * Lowercased once so that onOutputLine can match it against each lowercased ffmpeg line
     * without regard to case.
     */
    private static final String noSpaceMessage = "No space left on device".toLowerCase();

    /**
     * Every callback reaches listeners on the main thread, either from uiHandler or from the
     * dispatch methods when they already run on the main looper.
     */
    public interface TaskListener {
        /**
         * Receives the live allTasks list rather than a copy, so later additions and progress
         * writes show up in it.
         */
        void onStarted(List<ConvertProcess> taskList);

        /**
         * Gets a copy of the task in a final state: SUCCESS, FAIL or NO_LEFT_SPACE_ERROR,
         * including queued tasks that are failed when a run ends early.
         */
        void onTaskDone(ConvertProcess task);
        /**
         * previousTask is the last entry of finishedTasks at the time the message is handled, or
         * null before any task has finished.
         */
        void onTaskSwitched(ConvertProcess previousTask, ConvertProcess newTask);

        /**
         * Reported for cancelled tasks, both queued ones and the running one.
         */
        void onTaskFinished(ConvertProcess task);

        /**
         * Gets a subList view of allTasks that covers only the tasks appended by the latest
         * convert intent.
         */
        void onTasksAdded(List<ConvertProcess> newTaskList);

        /**
         * taskList is a fresh copy of allTasks for each listener, and this is the last callback of
         * a run, because handleError clears listeners afterwards.
         */
        void onError(Exception error, List<ConvertProcess> taskList);

        /**
         * the value is in range [0 - 100], NOT the milliseconds of the current output video.
         */
        void onProgress(ConvertProcess currentTask, int progress);
    }

    /**
     * True from startWorker until handleError; decides whether a convert intent appends to the
     * current run or starts a new one.
     */
    private static boolean running = false;
    private static List<TaskListener> listeners = new ArrayList<>();
    /**
     * Every accepted task of the run in submission order, capped at 10 and numbered with
     * consecutive ids; handleError leaves it filled so getAllTasks still shows the results.
     */
    private static List<ConvertProcess> allTasks = new ArrayList<>();
    /**
     * Tasks not yet started; pollNextTask takes them from the head, so the run is first in, first
     * out.
     */
    private static List<ConvertProcess> queue = new ArrayList<>();
    /**
     * Tasks in the order they ended, mostly as copies; its last element serves as previousTask for
     * onTaskSwitched.
     */
    private static List<ConvertProcess> finishedTasks = new ArrayList<>();
    /**
     * The task being converted; set by the worker thread and read by the main thread and by the
     * ffmpeg callbacks.
     */
    private static ConvertProcess currentTask;
    /**
     * Keeps the first run's intent extras plus launcher icon, parent class and icon id, so
     * showFinishedNotification can fall back to them when the instance fields are unset.
     */
    private static Bundle extras;
    /**
     * Gates only the sound and vibration played by startHelperNotification; the progress and
     * finished notifications are still shown.
     */
    private static boolean notificationsEnabled = true;

    /**
     * Created lazily on the worker thread by workerRunnable; stays null if
     * FfmpegManager.getInstance throws.
     */
    private FfmpegManager runner;
    /**
     * the process which holds the ffmpeg binary and output logs
     */
    private Process process;

    /**
     * Set by the stop-all action and reset by startWorker; while true, the listener callbacks and
     * the worker handler stop acting on tasks.
     */
    private boolean cancelled;

    /**
     * Bound to the worker thread's looper; null until that thread is ready and again after
     * handleError.
     */
    private Handler workerHandler;
    /**
     * Used only to post and remove the delayed foregroundRunnable.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private NotificationHelper helper;
    private NotificationCompat.Builder notificationBuilder;
    private RemoteViews notificationView;
    /**
     * Last percent shown in the notification, used to skip repeated values; reset to -1 per task
     * so the first update always passes, and also read by the cancel action to ignore a task
     * already at 100.
     */
    private int lastProgress = -1;
    /**
     * Resolved by looking up the resource name; 0 when no such mipmap exists.
     */
    private int launcherIcon;
    /**
     * Small icon for the progress and finished notifications, taken from the convert intent.
     */
    private int notifIconId;
    /**
     * Activity class opened when the finished notification is tapped.
     */
    private Class<?> parentClass;
    private PowerManager.WakeLock wakeLock;
    /**
     * Whether startForeground has succeeded; while false, updateProgressNotification and
     * showPreparingNotification rebuild the builder and call startForeground instead of notify.
     */
    private boolean foregroundStarted = false;

    /**
     * Progress channel, created with high importance in ensureNotificationChannel.
     */
    private static final String NOTIF_PROGRESS_CHANNEL_ID =
            "com.galvolix.fmpegmediaconverter.PROGRESS_CHANNEL_ID";
    /**
     * Finish channel, created with default importance.
     */
    private static final String NOTIF_FINISH_CHANNEL_ID =
            "com.galvolix.fmpegmediaconverter.FINISH_CHANNEL_ID";

    /**
     * Set when an output line contains noSpaceMessage and cleared before each task; onConvertError
     * uses it to choose NO_LEFT_SPACE_ERROR over FAIL.
     */
    private boolean noSpaceError;

    /**
     * Monitor shared by the queue and task handovers; startWorker also waits on it until the
     * worker thread reports it is ready.
     */
    private final Object lock = new Object();

    /**
     * Runs on the main looper and turns the MSG_* codes into listener callbacks, so listeners see
     * the events in the order they are queued.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TASK_SWITCHED:
                    // notify a new task is going to execute.
                    final ConvertProcess newTask = (ConvertProcess) msg.obj;
                    for (TaskListener listener : listeners) {
                        if (listener == null) continue;
                        // Computed when the message is handled, so a task added to finishedTasks
                        // before this message was sent counts as the previous one.
                        listener.onTaskSwitched(
                                finishedTasks.size() > 0 ? finishedTasks.get(finishedTasks.size() - 1) : null,
                                newTask);
                    }
                    break;
                case MSG_PROGRESS:
                    // update process progress.
                    final ConvertProcess progressTask = (ConvertProcess) msg.obj;
                    int progress = msg.arg1;
                    // The notification is updated before the listeners, with the same percent from
                    // arg1.
                    updateProgressNotification(progress);
                    for (TaskListener listener : listeners) {
                        if (listener == null) continue;
                        listener.onProgress(progressTask, progress);
                    }
                    break;
                case MSG_TASK_FINISH:
                    // a task is finished
                    final ConvertProcess finishedTask = (ConvertProcess) msg.obj;
                    dispatchTaskFinished(finishedTask);
                    break;
                case MSG_TASK_DONE:
                    // a task is done, go on with the next one
                    final ConvertProcess doneTask = (ConvertProcess) msg.obj;
                    // A null object carries no result, so nothing is reported and no next task is
                    // requested.
                    if (doneTask != null) {
                        // Runs on the main looper, so dispatchTaskDone calls the listeners
                        // directly instead of posting another message.
                        dispatchTaskDone(doneTask);
                        // Message 1 asks WorkerHandler for the next task; when none is left, the
                        // sound plays, pending start requests are dropped and the run ends.
                        if (!queue.isEmpty())
                            workerHandler.sendEmptyMessage(1);
                        else {
                            startHelperNotification();
                            workerHandler.removeMessages(1);
                            uiHandler.sendEmptyMessage(MSG_ALL_TASKS_FINISHED);
                        }
                    }
                    break;
                // msg.obj is null when the run ends normally and an exception when it ends on an
                // error; both paths end in handleError.
                case MSG_ALL_TASKS_FINISHED:
                    // all tasks are finished.
                    removeMessages(MSG_PROGRESS);
                    removeMessages(MSG_TASK_DONE);
                    removeMessages(MSG_TASK_FINISH);
                    removeMessages(MSG_TASK_SWITCHED);

                    // set error status for unprocessed tasks
                    for (ConvertProcess task : queue) {
                        if (task == null) continue;
                        task.state = ConvertProcess.ProcessStatus.FAIL;
                        dispatchTaskDone(task);
                    }

                    // A task still RUNNING when the run ends is marked FAIL, and a FAIL copy is
                    // recorded and reported.
                    if (currentTask != null && currentTask.state == ConvertProcess.ProcessStatus.RUNNING) {
                        currentTask.state = ConvertProcess.ProcessStatus.FAIL;
                        ConvertProcess task = ConvertProcess.copyOf(currentTask);
                        task.state = ConvertProcess.ProcessStatus.FAIL;
                        finishedTasks.add(task);
                        dispatchTaskDone(task);
                    }

                    finishedTasks.addAll(queue);
                    queue.clear();
                    currentTask = null;
                    // Passed to onError as is, so listeners get null for a normal finish.
                    Exception error = (Exception) msg.obj;
                    handleError(error);
                    break;
            }
        }
    };

    private static final String ACTION_CONVERT =
            "MultiConvertService.ACTION_CONVERT";

    private static final String ACTION_STOP_ALL =
            "MultiConvertService.ACTION_CANCEL_ALL";

    private static final String ACTION_CANCEL_PROCESS =
            "MultiConvertService.ACTION_CANCEL_PROCESS";

    /**
     * argument for convert service. must be an array of "ConvertProcess" instances.
     */
    private static final String ARG_MULTI_PROCESS_LIST =
            "ARG_MULTI_PROCESS_LIST";

    /**
     * argument for convert service. the id of the process to cancel.
     */
    private static final String ARG_MULTI_PROCESS_ID =
            "ARG_MULTI_PROCESS_ID";

    /**
     * specify the parent activity class to start
     * must be a "Class<?>" instance
     */
    private static final String ARG_MULTI_PARENT_CLASS =
            "ARG_MULTI_PARENT_CLASS";

    /**
     * specify a notification icon to show for multi convert layout.
     */
    private static final String ARG_MULTI_NOTIF_ICON_ID =
            "ARG_MULTI_NOTIF_ICON_ID";

    /**
     * launcher icon used for multi-convert notification.
     */
    private static final String ARG_LAUNCHER_ICON =
            "ARG_LAUNCHER_ICON";

    /**
     * a task was finished or cancelled
     */
    private static final int MSG_TASK_FINISH = 3;

    private static final int MSG_PROGRESS = 2;

    private static final int MSG_TASK_DONE = 4;

    /**
     * Value 1 is also what the worker handler treats as start next task, so
     * removeMessages(MSG_TASK_SWITCHED) on workerHandler drops pending start requests.
     */
    private static final int MSG_TASK_SWITCHED = 1;

    private static final int MSG_ALL_TASKS_FINISHED = 5;


    /**
     * Affects only the completion sound and vibration, not whether notifications are posted.
     */
    public static void setNotificationsEnabled(boolean enabled) {
        MultiConvertService.notificationsEnabled = enabled;
    }

    private long lastUpdateTime = -1;

    /**
     * Static, so it reports the state of the last run, whichever service instance ran it.
     */
    public static boolean isRunning() {
        return running;
    }

    /**
     * Duplicates are found by identity, so the same listener object is added once.
     */
    public static void addListener(TaskListener listener) {
        if (!hasListener(listener))
            listeners.add(listener);
    }

    public static boolean hasListener(TaskListener listener) {
        for (TaskListener registered : listeners) {
            if (registered == listener) return true;
        }
        return false;
    }

    /**
     * Iterator removal lets every entry identical to listener be removed while looping.
     */
    public static void removeListener(TaskListener listener) {
        Iterator<TaskListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            TaskListener registered = iterator.next();
            if (registered == listener) iterator.remove();
        }
    }

    /**
     * add more tasks to the queue.
     */
    public static Intent convertIntent(Context context, Bundle args) {
        // Returns null without a context; a null args becomes an empty Bundle, which handleIntent
        // answers with an Invalid command list error when no run is active.
        if (context == null) return null;
        final Intent intent = new Intent(context, MultiConvertService.class)
                .setAction(ACTION_CONVERT)
                .putExtras(args == null ? new Bundle() : args);
        return intent;
    }

    public static Intent cancelProcessIntent(Context context, int id) {
        // id is matched against ConvertProcess.id, which handleIntent numbers from 1; handleIntent
        // ignores -1.
        if (context == null) return null;
        final Intent intent = new Intent(context, MultiConvertService.class)
                .setAction(ACTION_CANCEL_PROCESS)
                .putExtra(ARG_MULTI_PROCESS_ID, id);
        return intent;
    }

    public static Intent cancelAllIntent(Context context) {
        // The resulting action sets cancelled, cancels every queued task, then cancels the running
        // one.
        if (context == null) return null;
        final Intent intent = new Intent(context, MultiConvertService.class)
                .setAction(ACTION_STOP_ALL);
        return intent;
    }

    /**
     * Each callback returns early when there is no current task, when it is no longer RUNNING
     * because it was cancelled, or when stop-all was requested.
     */
    private ProcessListener processListener = new ProcessListener() {
        @Override
        public void onFinished(int exitCode) {
            // Resets the throttle so the next task's first progress line is not suppressed.
            lastUpdateTime = -1;
            if (currentTask == null) return;
            if (currentTask.state != ConvertProcess.ProcessStatus.RUNNING) {
                // cancel current task
                return;
            }

            if (cancelled) return;

            // Exit code 0 counts as success; any other code takes the error path.
            if (exitCode == 0) {
                onConversionSuccess();
            } else {
                // "error" occurred.
                onConvertError();
            }
        }

        @Override
        public void onProcessStarted(Process process) {
            lastUpdateTime = -1;
            if (currentTask == null) return;

            if (currentTask.state != ConvertProcess.ProcessStatus.RUNNING) {
                // cancel current task
                return;
            }

            if (cancelled) return;

            // Kept so that cancellation can destroy the ffmpeg process and isProcessAlive can poll
            // it.
            MultiConvertService.this.process = process;

            // A snapshot is sent so the main thread does not read fields the worker may still
            // change.
            final ConvertProcess task = ConvertProcess.copyOf(currentTask);
            Message msg = Message.obtain();
            msg.what = MSG_TASK_SWITCHED;
            msg.obj = task;
            uiHandler.sendMessage(msg);
        }

        @Override
        public void onOutputLine(String line) {
            // Every line is logged, even after the task was cancelled.
            AppLog.info("FFmpegShell", line);

            if (currentTask == null) return;
            if (currentTask.state != ConvertProcess.ProcessStatus.RUNNING) {
                // cancel current task
                return;
            }

            if (cancelled) return;

            // Blank and whitespace-only lines are skipped.
            if (!TextUtils.isEmpty(line) && !TextUtils.isEmpty(line.trim())) {
                String lowerCase = line.toLowerCase();
                if (lowerCase.contains(noSpaceMessage)) {
                    // Stays true until the worker resets it for the next task, so a later line
                    // cannot clear it.
                    noSpaceError = true;
                }
                parseProgress(line);
            }
        }
    };

    /**
     * Single teardown path, reached only from MSG_ALL_TASKS_FINISHED: it stops ffmpeg and the
     * worker thread, leaves the foreground, posts the finished notification, tells listeners,
     * clears run state and stops the service.
     */
    private void handleError(Exception e) {
        synchronized (lock) {
            if (workerHandler != null) {
                if (queue != null) queue.clear();
                if (isProcessAlive(process)) process.destroy();
                process = null;
                Looper looper = workerHandler.getLooper();
                // Quitting the looper lets Looper.loop in workerRunnable return, so the worker
                // thread ends.
                if (looper != null) looper.quit();
            }

            if (workerThread != null) {
                try {
                    // Waits at most 300 ms so the main thread is not held long by a worker that is
                    // still busy.
                    workerThread.join(300);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            }
            running = false;
            releaseWakeLock();
            mainHandler.removeCallbacks(foregroundRunnable);
            stopForeground(true);
            foregroundStarted = false;
            // Posted with id 1 after stopForeground(true) removed the progress notification, so
            // the run leaves a finished notification even when it ended on an error.
            showFinishedNotification();

            for (TaskListener listener : listeners) {
                // Each listener gets its own copy, so changes to allTasks or to another listener's
                // list do not affect it.
                ArrayList<ConvertProcess> p = new ArrayList<>(allTasks);
                if (listener == null) continue;
                listener.onError(e, p);
            }

            running = false;
            foregroundStarted = false;
            workerHandler = null;
            workerThread = null;
            // Registrations do not outlive a run; callers must add their listener again for the
            // next one.
            listeners.clear();
            queue.clear();
            finishedTasks.clear();
            stopSelf();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Only started through intents; binding is not supported.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 0 when the app has no ic_launcher mipmap; handleIntent looks it up again if so.
        launcherIcon = getResources().getIdentifier("ic_launcher", "mipmap", getPackageName());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and above, shows the preparing notification 4 seconds after creation
            // unless something has already put the service in the foreground.
            mainHandler.postDelayed(foregroundRunnable, 4000);
        }
    }

    private Runnable foregroundRunnable = new Runnable() {
        @Override
        public void run() {
            if (foregroundStarted) return;
            showPreparingNotification();
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleIntent(intent);
        // The system does not restart the service after killing it; handleIntent treats a null
        // intent by stopping when idle.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // When no run is active, only the static state is reset, including allTasks and
        // currentTask.
        if (!running) {
            running = false;
            foregroundStarted = false;
            workerHandler = null;
            workerThread = null;
            listeners.clear();
            queue.clear();
            allTasks.clear();
            finishedTasks.clear();
            currentTask = null;
            return;
        }

        // During a run, pending events are dropped, queued tasks are cancelled and reported, and
        // cancelCurrentTask then kills ffmpeg and schedules the end of the run.
        uiHandler.removeMessages(MSG_PROGRESS);
        uiHandler.removeMessages(MSG_TASK_SWITCHED);
        uiHandler.removeMessages(MSG_TASK_DONE);
        uiHandler.removeMessages(MSG_TASK_FINISH);
        if (workerHandler != null) workerHandler.removeMessages(MSG_TASK_SWITCHED);

        Iterator<ConvertProcess> iterator = queue.iterator();
        while (iterator.hasNext()) {
            ConvertProcess task = iterator.next();
            if (task == null) continue;
            task.state = ConvertProcess.ProcessStatus.CANCEL;
            iterator.remove();
            finishedTasks.add(task);
            dispatchTaskFinished(task);
        }

        cancelCurrentTask();
    }

    /**
     * Runs under lock with a RUNNING check, so a task cancelled while ffmpeg was exiting is not
     * reported as a success.
     */
    private void onConversionSuccess() {
        synchronized (lock) {
            if (cancelled) return;
            if (currentTask == null || currentTask.state != ConvertProcess.ProcessStatus.RUNNING)
                return;
            currentTask.state = ConvertProcess.ProcessStatus.SUCCESS;
            // progress is kept in the same units as duration, so equal values mean the task is
            // complete.
            currentTask.progress = currentTask.duration;
            // Drops a pending progress message so no stale percent arrives after the done event.
            uiHandler.removeMessages(MSG_PROGRESS);
            // notify finished task
            IntentUtils.scanMediaFile(this, currentTask.path);
            ConvertProcess p = ConvertProcess.copyOf(currentTask);
            p.state = ConvertProcess.ProcessStatus.SUCCESS;
            // Recorded before MSG_TASK_DONE is sent, so the next task's MSG_TASK_SWITCHED finds it
            // as previousTask.
            finishedTasks.add(p);
            Message msg = Message.obtain();
            msg.obj = p;
            msg.what = MSG_TASK_DONE;
            uiHandler.sendMessage(msg);
        }
    }

    /**
     * Marks the current task failed, deletes its partial output and posts MSG_TASK_DONE; does
     * nothing after stop-all or when no task is RUNNING.
     */
    private void onConvertError() {
        if (cancelled) return;
        synchronized (lock) {
            if (currentTask == null || currentTask.state != ConvertProcess.ProcessStatus.RUNNING) {
                return;
            }
            // Example: a task whose output reported the no space message ends as
            // NO_LEFT_SPACE_ERROR; any other non-zero exit ends as FAIL.
            currentTask.state = noSpaceError ? ConvertProcess.ProcessStatus.NO_LEFT_SPACE_ERROR : ConvertProcess.ProcessStatus.FAIL;

            // The partial output file is removed so no broken file is left at the target path.
            MediaFileUtils.deleteFile(currentTask.path);
            ConvertProcess p = ConvertProcess.copyOf(currentTask);
            p.state = noSpaceError ? ConvertProcess.ProcessStatus.NO_LEFT_SPACE_ERROR : ConvertProcess.ProcessStatus.FAIL;
            finishedTasks.add(p);
            uiHandler.removeMessages(MSG_PROGRESS);
            Message msg = uiHandler.obtainMessage();
            msg.what = MSG_TASK_DONE;
            msg.obj = p;
            uiHandler.sendMessage(msg);
        }
    }

    /**
     * Joined for at most 300 ms in handleError.
     */
    private Thread workerThread;

    /**
     * True while workerRunnable is preparing; startWorker waits on lock until the worker clears
     * it.
     */
    private boolean starting = false;

    /**
     * Handles only message 1, which takes the next task from the queue and starts ffmpeg for it.
     */
    private class WorkerHandler extends Handler {
        private WorkerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                synchronized (lock) {
                    // wait until the main thread has handled all pending task events.
                    while (uiHandler.hasMessages(MSG_TASK_FINISH) || uiHandler.hasMessages(MSG_PROGRESS) || uiHandler.hasMessages(MSG_TASK_SWITCHED) || uiHandler.hasMessages(MSG_TASK_DONE)) {

                    }

                    // After stop-all, no new task is started; the cancel path has already
                    // scheduled the end of the run.
                    if (cancelled) {
                        return;
                    }

                    currentTask = pollNextTask();
                    if (currentTask == null) {
                        // The queue is empty, so the completion sound plays and the run ends
                        // normally.
                        startHelperNotification();
                        uiHandler.sendEmptyMessage(MSG_ALL_TASKS_FINISHED);
                    } else {
                        // Without storage permission, the whole run ends with an IOException,
                        // placed at the front of the main queue so it runs before other pending
                        // events.
                        if (!PermissionsRequestActivity.hasStoragePermissions(MultiConvertService.this)) {
                            // Drops further start requests, which use value 1 like
                            // MSG_TASK_SWITCHED.
                            removeMessages(MSG_TASK_SWITCHED);
                            Message msg2 = Message.obtain();
                            msg2.obj = new IOException("Storage permission not granted");
                            msg2.what = MSG_ALL_TASKS_FINISHED;
                            uiHandler.sendMessageAtFrontOfQueue(msg2);
                            return;
                        }

                        // Per-task reset of the repeated-percent check and of the no-space flag.
                        lastProgress = -1;

                        noSpaceError = false;

                        try {
                            // Marked RUNNING before the directory check so that onConvertError's
                            // RUNNING guard lets it record the failure.
                            currentTask.state = ConvertProcess.ProcessStatus.RUNNING;
                            if (!ensureParentDirectory(currentTask.path)) {
                                onConvertError();
                                return;
                            }
                        } catch (NullPointerException e) {
                            return;
                        }


                        // ffmpeg starts in a separate message on the worker looper, which runs
                        // after this handler has released lock.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Checked again because a cancel may have happened between
                                    // posting and running.
                                    if (currentTask == null || currentTask.state != ConvertProcess.ProcessStatus.RUNNING)
                                        return;

                                    // The outcome arrives only through processListener's
                                    // callbacks.
                                    runner.run(currentTask.payload, processListener);
                                } catch (Throwable throwable) {
                                    // crash when executing shell commands
                                    if (isProcessAlive(process)) {
                                        cancelCurrentTask();
                                    } else {
                                        onConvertError();
                                    }
                                }
                            }
                        });

                    }
                }
            }
        }
    }

    /**
     * Process.exitValue throws IllegalThreadStateException while the process runs, so the
     * exception means alive; null counts as not alive.
     */
    private boolean isProcessAlive(Process process) {
        if (process == null) return false;
        try {
            process.exitValue();
            // process already destroyed
            return false;
        } catch (IllegalThreadStateException e) {
            // still running
            return true;
        }
    }

    /**
     * False for a null or empty path or one with no parent directory; true when the parent already
     * exists as a directory, mkdirs creates it, or it exists after mkdirs fails, as when another
     * writer created it. Example: a bare name like out.mp4 has no parent and returns false.
     */
    private boolean ensureParentDirectory(String path) {
        if (TextUtils.isEmpty(path)) return false;
        File outFile = new File(path);
        File parent = outFile.getParentFile();
        return parent != null && (parent.exists() && parent.isDirectory() || parent.mkdirs() || parent.exists());
    }

    private void cancelCurrentTask() {
        synchronized (lock) {
            // No RUNNING task exists when it is null or has already ended or been cancelled.
            if (currentTask == null || currentTask.state != ConvertProcess.ProcessStatus.RUNNING) {
                // between two tasks nothing runs: finish here once no task is left and no finish is on its way
                if (queue.isEmpty() && !uiHandler.hasMessages(MSG_ALL_TASKS_FINISHED)) {
                    startHelperNotification();
                    uiHandler.sendEmptyMessageDelayed(MSG_ALL_TASKS_FINISHED, 200);
                }
                return;
            }

            // Set first so that ffmpeg callbacks arriving during the kill see a non-RUNNING task
            // and return.
            currentTask.state = ConvertProcess.ProcessStatus.CANCEL;

            if (workerHandler != null) {
                // Drops pending start requests; the next one is scheduled at the end of this
                // method.
                workerHandler.removeMessages(MSG_TASK_SWITCHED);
            }

            uiHandler.removeMessages(MSG_PROGRESS);
            uiHandler.removeMessages(MSG_TASK_SWITCHED);
            uiHandler.removeMessages(MSG_TASK_DONE);

            // A CANCEL copy is recorded and currentTask is cleared before ffmpeg is killed.
            ConvertProcess cancelledTask = ConvertProcess.copyOf(currentTask);
            cancelledTask.state = ConvertProcess.ProcessStatus.CANCEL;
            currentTask = null;
            finishedTasks.add(cancelledTask);

            // Repeats destroy and a wait of up to 1 second until exitValue succeeds, all while
            // holding lock.
            while (isProcessAlive(process)) {
                process.destroy();
                // give ffmpeg time to end: a burst of signals makes it exit inside its signal handler, where it can hang
                try {
                    process.waitFor(1, TimeUnit.SECONDS);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            }
            process = null;


            // The partial output is removed before the cancel is reported through onTaskFinished.
            MediaFileUtils.deleteFile(cancelledTask.path);
            dispatchTaskFinished(cancelledTask);
        }

        // go on with the next task in queue, or finish
        if (workerHandler != null) workerHandler.removeMessages(MSG_TASK_SWITCHED);
        currentTask = null;
        // After 200 ms the worker starts the next queued task; if the queue is empty or the worker
        // is gone, the sound plays and the run ends instead.
        if (workerHandler != null && !queue.isEmpty())
            workerHandler.sendEmptyMessageDelayed(1, 200);
        else {
            startHelperNotification();
            uiHandler.sendEmptyMessageDelayed(MSG_ALL_TASKS_FINISHED, 200);
        }
    }

    /**
     * Used when the worker thread failed to get an FfmpegManager and workerHandler stayed null;
     * the run ends with a RuntimeException through the normal finish path.
     */
    private void reportPrepareError() {
        synchronized (lock) {
            Message msg = Message.obtain();
            msg.obj = new RuntimeException("Preparing ffmpeg error");
            msg.what = MSG_ALL_TASKS_FINISHED;
            uiHandler.sendMessage(msg);
        }
    }

    /**
     * Removes entries from the head, skipping nulls, and returns the first non-null one, or null
     * once the queue is empty.
     */
    private ConvertProcess pollNextTask() {
        synchronized (lock) {
            ConvertProcess next = null;
            while (!queue.isEmpty()) {
                ConvertProcess task = queue.remove(0);
                if (task != null) {
                    next = task;
                    break;
                }
            }
            return next;
        }
    }

    /**
     * Plays the completion sound and vibration through NotificationHelper; skipped entirely when
     * notificationsEnabled is false.
     */
    private void startHelperNotification() {
        if (!notificationsEnabled) return;
        ensureHelper();
        helper.setReleaseOnCompletion(true);
        helper.setSoundEnabled(true);
        helper.setVibrateEnabled(true);
        helper.refreshPlayer();
        helper.play();
    }

    private void showToast(String msg) {
        // Called from handleIntent on the main thread, where Toast needs a looper.
        final Toast toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * dispatch the task finished/cancel event to the main thread in order
     */
    private void dispatchTaskFinished(final ConvertProcess task) {
        // On the main looper, listeners are called at once; from another thread, the event goes to
        // the front of the main queue, ahead of pending progress and done messages.
        if (Looper.myLooper() == uiHandler.getLooper()) {
            for (TaskListener listener : listeners) {
                if (listener == null) continue;
                listener.onTaskFinished(task);
            }
        } else {
            Message msg = Message.obtain();
            msg.what = MSG_TASK_FINISH;
            msg.obj = task;
            uiHandler.sendMessageAtFrontOfQueue(msg);
        }
    }

    /**
     * dispatch the task result event to the main thread
     */
    private void dispatchTaskDone(final ConvertProcess task) {
        // Resets the progress throttle; unlike the finish event, a posted done event goes to the
        // end of the queue.
        lastUpdateTime = -1;
        if (Looper.myLooper() == uiHandler.getLooper()) {
            for (TaskListener listener : listeners) {
                if (listener == null) continue;
                listener.onTaskDone(task);
            }
        } else {
            Message msg = Message.obtain();
            msg.what = MSG_TASK_DONE;
            msg.obj = task;
            uiHandler.sendMessage(msg);
        }
    }

    /**
     * Runs on the main thread for each MSG_PROGRESS; returns when no run is active, when the
     * percent equals the last shown one, or when no task is RUNNING.
     */
    private void updateProgressNotification(int progress) {
        if (!running) return;
        synchronized (lock) {
            if (lastProgress == progress) return;

            if (currentTask == null || currentTask.state != ConvertProcess.ProcessStatus.RUNNING)
                return;

            String name = currentTask.title;

            lastProgress = progress;
            if (notificationView == null)
                notificationView = new RemoteViews(getPackageName(), LayoutRes.fmc_notification_progress);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Create the NotificationChannel, but only on API 26+
                ensureNotificationChannel(NOTIF_PROGRESS_CHANNEL_ID);
            }

            // Until the service is in the foreground, a new builder is made so the startForeground
            // branch below runs.
            if (!foregroundStarted || notificationBuilder == null) {
                notificationBuilder = new NotificationCompat.Builder(this, NOTIF_PROGRESS_CHANNEL_ID);
                notificationBuilder.setCustomContentView(notificationView);
                notificationBuilder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
                notificationBuilder.setOngoing(true);
                notificationBuilder.setTicker(name);
                foregroundStarted = false;
            }

            // Set on each update because a builder reused from showPreparingNotification carries
            // the launcher icon.
            notificationBuilder.setSmallIcon(notifIconId);

            final Intent intent = new Intent(this, MultiConvertActivity.class);
            intent.putExtra("fromNotification", true);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addParentStack(MultiConvertActivity.class);
            stackBuilder.addNextIntent(intent);
            // Request code 1 keeps this intent apart from the finished notification's request code
            // 0 under FLAG_UPDATE_CURRENT.
            PendingIntent pIntent = stackBuilder.getPendingIntent(1, PendingIntent.FLAG_UPDATE_CURRENT);
            notificationView.setViewVisibility(
                    ViewIds.progress_content, View.VISIBLE);
            notificationView.setViewVisibility(
                    ViewIds.finishing_content, View.INVISIBLE);
            notificationBuilder.setContentIntent(pIntent);
            notificationBuilder.setOnlyAlertOnce(true);
            notificationView.setTextViewText(ViewIds.timestamp, DateUtils.formatDateTime(this,
                    System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME));
            notificationView.setTextViewText(ViewIds.timestamp2, DateUtils.formatDateTime(this,
                    System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME));
            notificationView.setTextViewText(ViewIds.title, name);
            notificationView.setTextViewText(ViewIds.summary, getString(StringIds.fmc_notif_summary_progress));
            notificationView.setImageViewResource(ViewIds.small_icon_container, launcherIcon);
            // Example: progress 42 shows 42% and fills the bar to 42 of 100.
            notificationView.setTextViewText(ViewIds.tv_convert_current, progress + "%");
            notificationView.setProgressBar(ViewIds.progress_bar, 100, progress, false);
            notificationView.setTextViewText(ViewIds.tv_convert_total, "100%");
            notificationView.setTextViewText(ViewIds.process_title, name);

            try {
                Notification notification = notificationBuilder.build();
                if (!foregroundStarted) {
                    // The first update makes the service foreground with id 1; later ones replace
                    // that notification through notify with the same id.
                    startForeground(1, notification);
                    foregroundStarted = true;
                } else {
                    getNotificationManager().notify(1, notification);
                }
                // Shares lastUpdateTime with parseProgress, so a notification update also restarts
                // its one-second throttle.
                lastUpdateTime = now();
            } catch (Throwable ignored) {

            }
        }
    }

    private long now() {
        return System.currentTimeMillis();
    }

    /**
     * Body of the worker thread: prepares a looper, gets the FfmpegManager, creates workerHandler,
     * wakes startWorker and then loops until handleError quits the looper.
     */
    private Runnable workerRunnable = new Runnable() {
        @Override
        public void run() {
            Looper.prepare();
            if (runner == null) {
                try {
                    runner = FfmpegManager.getInstance(MultiConvertService.this);
                } catch (Throwable throwable) {
                    // On failure, starting is cleared and startWorker is woken, but workerHandler
                    // stays null, so startWorker reports the prepare error.
                    starting = false;
                    try {
                        synchronized (lock) {
                            lock.notifyAll();
                        }
                    } catch (IllegalMonitorStateException ignored) {

                    }
                    runner = null;
                    return;
                }
            }
            workerHandler = new WorkerHandler(Looper.myLooper());
            starting = false;
            try {
                synchronized (lock) {
                    // notifyAll must be called while holding the monitor, hence the synchronized
                    // block.
                    lock.notifyAll();
                }
            } catch (IllegalMonitorStateException ignored) {

            }
            // Blocks here, handling worker messages, until the looper is quit.
            Looper.loop();
        }
    };

    /**
     * Converts an HH:mm:ss.ms string to milliseconds. Example: 00:01:02.50 gives 0 + 60 + 2.5 =
     * 62.5 s, so 62500.0. Fewer than three fields, including null or empty input, or a non-numeric
     * field return -1; fields after the third are ignored.
     */
    private double parseTimeToMillis(String timeString) {
        if (timeString == null) timeString = "";
        // HH:mm:ss.ms
        String[] nums = timeString.split(":");
        if (nums.length < 3) return -1;

        double hour;
        double minute;
        double second;
        try {
            hour = Double.parseDouble(nums[0]) * 60 * 60;
            minute = Double.parseDouble(nums[1]) * 60;
            second = Double.parseDouble(nums[2]);
        } catch (NumberFormatException e) {
            return -1;
        }

        double result = hour + minute + second;

        return result * 1000;
    }

    /**
     * Only ffmpeg status lines starting with frame= or size= are read; the regex lookbehind takes
     * the digits, colons and dots after time=.
     */
    private void parseProgress(String text) {
        synchronized (lock) {
            if (text != null) {
                text = text.toLowerCase();
                text = text.trim();
                if (text.startsWith("frame=") || text.startsWith("size=")) {
                    // frame= 117 fps= 46 q=29.0 size=     512kB time=00:00:04.64 bitrate= 903.1kbits/s
                    // frame= 238 fps= 48 q=29.0 size=     516kB time=00:00:09.50 bitrate= 445.0kbits/s speed= 1.91x
                    Pattern pattern = Pattern.compile("(?<=time=)[ ]*[\\d:.]*");
                    Matcher matcher = pattern.matcher(text);
                    if (matcher.find()) {
                        String time = matcher.group();
                        if (time != null) time = time.trim();
                        // An empty or malformed time, such as N/A, makes the match empty and the
                        // result -1.
                        double ms = parseTimeToMillis(time);
                        if (ms < 0) return; // not a valid time string.
                        ConvertProcess task = currentTask;
                        if (task == null) return;
                        int duration = task.duration;
                        // duration is never 0 here because handleIntent drops tasks with a
                        // duration of 0 or less. Example: time=00:00:04.64 is 4640 ms; with a
                        // duration of 10000 that is 46.4 percent.
                        double percent = (double) ms / duration * 100;

                        // An overshooting time is clamped to 100 percent and replaced by the
                        // formatted duration, so the progress derived below comes from the
                        // duration.
                        if (percent > 100) {
                            percent = 100;
                            time = IntentUtils.formatTimestamp("HH:mm:ss.SSS", duration);
                        }

                        final long now = now();

                        // Negative values are dropped, and below 100 percent at most one update
                        // per second is sent; 100 percent always passes the throttle.
                        if (percent < 0 || (percent != 100 && now - lastUpdateTime < 1000))
                            return;

                        lastUpdateTime = now;

                        // Written to the live task object, which is also the one in allTasks;
                        // listeners get a copy.
                        task.progress = (int) parseTimeToMillis(time);
                        final ConvertProcess copy = ConvertProcess.copyOf(task);
                        Message msg = Message.obtain();
                        msg.what = MSG_PROGRESS;
                        msg.obj = copy;
                        // Truncated to an int: 46.4 becomes 46.
                        msg.arg1 = (int) percent;
                        uiHandler.sendMessage(msg);
                    }
                }
            }
        }
    }

    /**
     * Created once and reused for every completion sound.
     */
    private void ensureHelper() {
        if (helper == null)
            helper = new NotificationHelper(this);
    }

    private NotificationManager notificationManager;

    private NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    /**
     * Creates the channel only when the system does not have it yet; the progress channel gets
     * high importance and the finish channel default, both with vibration on and lights off.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void ensureNotificationChannel(String id) {
        if (getNotificationManager().getNotificationChannel(id) == null) {
            // Create the NotificationChannel
            boolean main = NOTIF_PROGRESS_CHANNEL_ID.equals(id);
            CharSequence name = getString(main ? StringIds.fmc_main_channel_name : StringIds.fmc_secondary_channel_name);
            int importance = main ? NotificationManager.IMPORTANCE_HIGH : NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(id, name, importance);
            mChannel.enableLights(false);
            mChannel.enableVibration(true);
            // Uses the field directly because the getNotificationManager call above has just set
            // it.
            notificationManager.createNotificationChannel(mChannel);
        }
    }

    /**
     * Puts the service in the foreground with id 1, showing the finishing area with converting and
     * preparing text; failures are ignored and leave foregroundStarted false.
     */
    public void showPreparingNotification() {
        if (notificationView == null)
            notificationView = new RemoteViews(getPackageName(), LayoutRes.fmc_notification_progress);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel, but only on API 26+
            ensureNotificationChannel(NOTIF_PROGRESS_CHANNEL_ID);
        }

        if (!foregroundStarted || notificationBuilder == null) {
            notificationBuilder = new NotificationCompat.Builder(this, NOTIF_PROGRESS_CHANNEL_ID);
            notificationBuilder.setCustomContentView(notificationView);
            notificationBuilder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
            // Uses the launcher icon as small icon, whereas progress updates switch to
            // notifIconId.
            notificationBuilder.setSmallIcon(launcherIcon);
            notificationBuilder.setTicker(getString(StringIds.fmc_converting));
            notificationBuilder.setOngoing(true);
            foregroundStarted = false;
        }

        notificationView.setViewVisibility(
                ViewIds.progress_content, View.INVISIBLE);
        notificationView.setViewVisibility(
                ViewIds.finishing_content, View.VISIBLE);
        notificationView.setImageViewResource(ViewIds.small_icon_container, launcherIcon);
        notificationView.setTextViewText(ViewIds.title, getString(StringIds.fmc_converting));
        notificationView.setTextViewText(ViewIds.summary, getString(StringIds.fmc_preparing));

        try {
            startForeground(1, notificationBuilder.build());
            foregroundStarted = true;
        } catch (Throwable ignored) {

        }
    }

    /**
     * Builds a new auto-cancelling notification on the finish channel with id 1 whose tap opens
     * parentClass; any exception skips it.
     */
    public void showFinishedNotification() {
        synchronized (lock) {
            try {
                if (notificationView == null)
                    notificationView = new RemoteViews(getPackageName(), LayoutRes.fmc_notification_progress);
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Create the NotificationChannel, but only on API 26+
                    ensureNotificationChannel(NOTIF_FINISH_CHANNEL_ID);
                }
                notificationBuilder = new NotificationCompat.Builder(this, NOTIF_FINISH_CHANNEL_ID);
                notificationBuilder.setCustomContentView(notificationView);
                notificationBuilder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
                notificationBuilder.setSmallIcon(notifIconId);

                if (parentClass == null)
                    parentClass = (Class) extras.getSerializable(ARG_MULTI_PARENT_CLASS);

                final Intent intent = new Intent(this, parentClass);
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
                stackBuilder.addNextIntent(intent);
                PendingIntent pIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

                notificationView.setViewVisibility(ViewIds.progress_content, View.INVISIBLE);
                notificationView.setViewVisibility(ViewIds.finishing_content, View.VISIBLE);
                // Same fallback for the launcher icon when the name lookup gave 0.
                if (launcherIcon == 0) launcherIcon = extras.getInt(ARG_LAUNCHER_ICON);
                notificationView.setImageViewResource(ViewIds.small_icon_container, launcherIcon);
                notificationView.setTextViewText(ViewIds.title, getString(StringIds.fmc_multi_notif_title_finished));
                notificationView.setTextViewText(ViewIds.summary, getString(StringIds.fmc_multi_notif_summary_msg));
                notificationView.setTextViewText(ViewIds.timestamp, DateUtils.formatDateTime(this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME));
                notificationView.setTextViewText(ViewIds.timestamp2, DateUtils.formatDateTime(this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME));
                notificationBuilder.setTicker(getString(StringIds.fmc_multi_notif_ticker_finished));
                notificationBuilder.setContentIntent(pIntent);
                notificationBuilder.setAutoCancel(true);
                getNotificationManager().notify(1, notificationBuilder.build());
            } catch (Throwable ignored) {

            }
        }
    }

    /**
     * Reads from the static extras saved by the convert intent; null before the first one.
     */
    public static Object getExtra(String key) {
        if (extras == null) return null;
        return extras.get(key);
    }

    /**
     * Returns the live list, which handleIntent, the task callbacks and parseProgress change
     * during a run.
     */
    public static List<ConvertProcess> getAllTasks() {
        return allTasks;
    }

    /**
     * Releases only a held lock and then drops the reference.
     */
    private void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * A partial wake lock without a timeout keeps the CPU running during the run; handleError and
     * the stop paths release it.
     */
    private void acquireWakeLock() {
        if (wakeLock != null && wakeLock.isHeld())
            return;

        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (powerManager == null) return;

        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "WakeLock: MultiConvertService");
        wakeLock.acquire();
    }

    /**
     * Acquires the wake lock and resets the run flags, starts the worker thread and blocks on lock
     * until it is ready, tells listeners the run started, then asks the worker for the first task
     * or reports the prepare error.
     */
    private void startWorker() {
        acquireWakeLock();
        running = true;
        cancelled = false;
        starting = true;
        workerThread = new Thread(workerRunnable);
        workerThread.start();

        synchronized (lock) {
            // The loop covers spurious wakeups and the case where the worker finished before wait
            // was reached, when starting is already false.
            while (starting) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    // An interrupt is ignored and the wait goes on.
                    continue;
                }
            }
        }

        for (TaskListener listener : listeners) {
            if (listener == null) continue;
            listener.onStarted(allTasks);
        }

        if (workerHandler != null)
            workerHandler.sendEmptyMessage(1);
        else reportPrepareError();
    }

    /**
     * Runs on the main thread for every start command and dispatches by action under lock.
     */
    private void handleIntent(final Intent intent) {
        if (launcherIcon == 0)
            launcherIcon = getResources().getIdentifier("ic_launcher", "mipmap", getPackageName());

        // On API 26 and above, each intent shows the preparing notification until the service is
        // in the foreground.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!foregroundStarted) {
                showPreparingNotification();
            }
        }

        synchronized (lock) {
            // A null intent stops the service only when no run is active.
            if (intent == null) {
                if (!running) {
                    releaseWakeLock();
                    mainHandler.removeCallbacks(foregroundRunnable);
                    stopForeground(true);
                    foregroundStarted = false;
                    stopSelf();
                }
                return;
            }

            if (extras == null) extras = new Bundle();

            String action = intent.getAction();
            if (ACTION_CONVERT.equals(action)) {
                // convert request.
                // check process list
                Parcelable[] processList = intent.getParcelableArrayExtra(ARG_MULTI_PROCESS_LIST);
                // A missing or empty list ends the run with an error when idle; during a run it
                // only shows a toast.
                if (processList == null || processList.length == 0) {
                    if (!running) {
                        Message msg = Message.obtain();
                        msg.what = MSG_ALL_TASKS_FINISHED;
                        msg.obj = new IllegalArgumentException("Invalid command list");
                        uiHandler.sendMessage(msg);
                    } else {
                        showToast(getString(StringIds.fmc_multi_error_adding_new_processes));
                    }
                    return;
                }

                if (extras == null) extras = new Bundle();

                // A new run numbers its tasks from 1; an append continues after the last id, so a
                // run with ids 1 to 3 numbers new tasks 4, 5 and so on.
                int newId = 1;

                int listOldSize = 0;
                if (running) {
                    listOldSize = allTasks.size();
                    if (listOldSize > 0)
                        newId = allTasks.get(listOldSize - 1).id + 1;
                } else {
                    // A new run keeps this intent's extras and resets every task list.
                    extras.putAll(intent.getExtras());
                    allTasks.clear();
                    queue.clear();
                    finishedTasks.clear();
                }
                for (int i = 0; i < processList.length; i++) {
                    try {
                        ConvertProcess p = (ConvertProcess) processList[i];
                        // Entries that are null or have no positive duration are skipped, so
                        // parseProgress never divides by zero.
                        if (p == null || p.duration <= 0) continue;
                        p.id = newId++;
                        p.state = ConvertProcess.ProcessStatus.PENDING;
                        p.progress = 0;
                        // allTasks is capped at 10 across appends; the first task beyond the cap
                        // shows a toast and stops the loop.
                        if (allTasks.size() == 10) {
                            showToast(getString(StringIds.fmc_multi_max_processing_msg, 10));
                            break;
                        }
                        allTasks.add(p);
                        queue.add(p);
                    } catch (ClassCastException e) {
                        continue;
                    }
                }

                // Fails only when the run has no task at all; during a run, an intent whose
                // entries were all skipped reports an empty addition.
                if (allTasks.isEmpty()) {
                    Message msg = Message.obtain();
                    msg.what = MSG_ALL_TASKS_FINISHED;
                    msg.obj = new IllegalArgumentException("Invalid command list");
                    uiHandler.sendMessage(msg);
                    return;
                }

                if (launcherIcon == 0) {
                    launcherIcon = getResources().getIdentifier("ic_launcher", "mipmap", getPackageName());
                    extras.putInt(ARG_LAUNCHER_ICON, launcherIcon);
                }

                // The parent class and notification icon come from the first intent that sets them
                // and are saved in extras for showFinishedNotification.
                if (parentClass == null) {
                    parentClass = (Class) intent.getSerializableExtra(ARG_MULTI_PARENT_CLASS);
                    extras.putSerializable(ARG_MULTI_PARENT_CLASS, parentClass);
                }

                if (notifIconId == 0) {
                    notifIconId = intent.getIntExtra(ARG_MULTI_NOTIF_ICON_ID, 0);
                    extras.putInt(ARG_MULTI_NOTIF_ICON_ID, notifIconId);
                }

                // New tasks are already in the queue, so the worker reaches them on its own;
                // listeners are told about the appended part only.
                if (running) {
                    for (TaskListener listener : listeners) {
                        if (listener == null) continue;
                        listener.onTasksAdded(allTasks.subList(listOldSize, allTasks.size()));
                    }
                } else {
                    currentTask = null;
                    startWorker();
                }
            } else if (ACTION_CANCEL_PROCESS.equals(action)) {
                // A cancel with no active run just stops the service.
                if (!running) {
                    releaseWakeLock();
                    mainHandler.removeCallbacks(foregroundRunnable);
                    stopForeground(true);
                    foregroundStarted = false;
                    stopSelf();
                    return;
                }

                if (cancelled) return;
                // cancel some specify process in the queue.
                final int id = intent.getIntExtra(ARG_MULTI_PROCESS_ID, -1);
                if (id != -1) {
                    if (currentTask != null && currentTask.id == id) {
                        // No cancel is done once the task has reached 100 or its done event is
                        // pending, since the result is already set.
                        if (lastProgress == 100 || uiHandler.hasMessages(MSG_TASK_DONE)) {
                            return;
                        }

                        uiHandler.removeMessages(MSG_PROGRESS);

                        cancelCurrentTask();
                    } else {
                        // A queued task with the id is removed, recorded as CANCEL and reported;
                        // an unknown id changes nothing.
                        Iterator<ConvertProcess> iterator = queue.iterator();
                        while (iterator.hasNext()) {
                            ConvertProcess task = iterator.next();
                            if (task == null) continue;
                            if (task.id == id) {
                                task.state = ConvertProcess.ProcessStatus.CANCEL;
                                iterator.remove();
                                finishedTasks.add(task);
                                dispatchTaskFinished(task);
                                break;
                            }
                        }
                    }
                }
            } else if (ACTION_STOP_ALL.equals(action)) {
                // Set first so the worker and the ffmpeg callbacks stop acting on tasks.
                cancelled = true;
                if (!running) {
                    releaseWakeLock();
                    mainHandler.removeCallbacks(foregroundRunnable);
                    stopForeground(true);
                    foregroundStarted = false;
                    stopSelf();
                    return;
                }

                // set tasks to cancel status.
                if (workerHandler != null) workerHandler.removeMessages(MSG_TASK_SWITCHED);
                uiHandler.removeMessages(MSG_PROGRESS);
                uiHandler.removeMessages(MSG_TASK_SWITCHED);
                uiHandler.removeMessages(MSG_TASK_FINISH);
                uiHandler.removeMessages(MSG_TASK_DONE);

                Iterator<ConvertProcess> iterator = queue.iterator();
                while (iterator.hasNext()) {
                    ConvertProcess task = iterator.next();
                    if (task == null) continue;
                    task.state = ConvertProcess.ProcessStatus.CANCEL;
                    iterator.remove();
                    finishedTasks.add(task);
                    dispatchTaskFinished(task);
                }

                // The queue is empty now, so after killing ffmpeg this schedules
                // MSG_ALL_TASKS_FINISHED.
                cancelCurrentTask();
            } else {
                // Unknown actions stop the service only when no run is active.
                if (!running) {
                    releaseWakeLock();
                    mainHandler.removeCallbacks(foregroundRunnable);
                    stopForeground(true);
                    foregroundStarted = false;
                    stopSelf();
                }
            }
        }
    }
}
