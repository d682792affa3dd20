/*
 * Probes a batch of media paths on a background thread and hands the usable results back to the
 * main thread. InputLoader.loadFileInfo builds the task with a shared results list, a main-looper
 * handler, a callback and a progress dialog; run fills the list and posts a ResultPoster, which
 * reads the same list and calls onLoaded. On any throwable, onError is posted instead. The dialog
 * is dismissed on both paths unless the activity is finishing.
 */
package app.ids.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;

import java.util.List;

import app.media.FfmpegManager;
import app.media.MediaInfo;

final class FileInfoTask implements Runnable {
    final Activity activity;
    /**
     * Number of paths to probe; a value above paths.length throws inside run and ends in onError.
     */
    final int length;
    final String[] paths;
    /**
     * Filled on the worker thread and read by ResultPoster on the main thread after the post.
     */
    final List results;
    final Handler handler;
    final InputLoader.InputLoadCallback callback;
    final ProgressDialog dialog;

    FileInfoTask(Activity activity, int length, String[] paths, List results, Handler handler,
                 InputLoader.InputLoadCallback callback, ProgressDialog dialog) {
        this.activity = activity;
        this.length = length;
        this.paths = paths;
        this.results = results;
        this.handler = handler;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            final FfmpegManager manager = FfmpegManager.getInstance(activity);
            for (int i = 0; i < length; i++) {
                MediaInfo info = new MediaInfo(paths[i]);
                manager.probeMedia(info);
                // only accept the file if it has at least a video  or audio; and has a duration
                if (!(info.hasVideo() || info.hasAudio()) || info.durationMillis <= 0) {
                    continue;
                }
                results.add(info);
            }
            // When nothing passes the filter, one MediaInfo with an empty path is added, so
            // onLoaded never gets an empty array.
            if (results.isEmpty()) {
                results.add(new MediaInfo(""));
            }
            handler.post(new ResultPoster(this));
        } catch (Throwable e) {
            try {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onError();
                        }
                    }
                });
            } finally {
                if(!activity.isFinishing()){
                    dialog.dismiss();
                }
            }
            return;
        }
        if (!activity.isFinishing()) {
            dialog.dismiss();
        }
    }
}
