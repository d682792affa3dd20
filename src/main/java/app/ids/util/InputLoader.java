package app.ids.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.ids.StringIds;
import app.media.CommandChain;
import app.media.FfmpegManager;
import app.media.MediaInfo;
import app.media.ProcessListener;

/**
 * InputLoader is a tiny set of methods to load information and thumbnails from media files.
 * <p/>
 */
public class InputLoader {
    public static int runFfmpegCommand(Context context, CommandChain commandChain, ProcessListener processListener) {
        if (context == null) {
            throw new IllegalArgumentException("context should not be null");
        }
        try {
            FfmpegManager ffmpegManager = FfmpegManager.getInstance(context);
            return ffmpegManager.run(commandChain, processListener);
        } catch (Throwable ignore) {
            if(processListener != null){
                processListener.onFinished(1);
            }
            return 1;
        }
    }
    public static Bitmap getVideoThumbnail(Context ctx, String videoPath, long offset, int targetWidth, int targetHeight) throws IOException {
        Bitmap bm;
        if (TextUtils.isEmpty(videoPath)) {
            return null;
        }
        bm = retrieveFrameAt(videoPath, offset);
        // Capture the frame with FFMPEG if the retriever failed
        if (bm == null){
            bm = captureFrameWithFfmpeg(ctx, videoPath, offset/1000);
        }
        // Scale the frame to the target size
        bm = ThumbnailUtils.extractThumbnail(bm, targetWidth, targetHeight);
        return bm;
    }
    private static Bitmap retrieveFrameAt(String videoPath, long offset) throws IOException{
        Bitmap bm;
        MediaMetadataRetriever metaDataRetriever = new MediaMetadataRetriever();
        try {
            metaDataRetriever.setDataSource(videoPath);
            bm = metaDataRetriever.getFrameAtTime(offset);
        } catch (RuntimeException ignore) {
            return null;
        }finally {
            try {
                metaDataRetriever.release();
            } catch (RuntimeException ignore) {}
        }
        return bm;
    }
    private static Bitmap captureFrameWithFfmpeg(Context ctx, String videoPath, long millis){
        if(ctx == null){
            throw new IllegalArgumentException("context = null");
        }
        Bitmap bitmap = null;
        String tmpPicPath = new File(ctx.getFilesDir(), "vidthumb.jpg").getPath();
        CommandChain command = new CommandChain.CommandBuilder()
                .addOption("-y").addOptionWithValue("-ss", IntentUtils.formatTimestamp("HH:mm:ss.SSS",millis <=0 ? 1000 : millis)+"")
                .addOptionWithValue("-i", videoPath).addOptionWithValue("-vsync", "0")
                .addOptionWithValue("-frames:v", "1").addOptionWithValue("-strict", "experimental")
                .addRaw(tmpPicPath)
                .build();
        runFfmpegCommand(ctx, command, new ProcessListener());
        try {
            bitmap = BitmapFactory.decodeFile(tmpPicPath);
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }finally {
            new File(tmpPicPath).delete();
        }
        return bitmap;
    }
    /**
     * Run a background thread to load information from media files, store them
     * in a list of {@link MediaInfo} and return to {@link InputLoadCallback} listener
     *
     * A progressDialog will appear with a message while the process is running.
     * <p/>
     *
     * @param activity ask inputs from this activity
     * @param callback the callback listener, to return back a MediaInfo array
     * @param inputPaths the paths to the file need to be loaded.
     */

    public static void loadFileInfo(final Activity activity,
                                    final InputLoadCallback callback,
                                    String... inputPaths) {
        if (activity == null) {
            throw new IllegalArgumentException("activity should not be null");
        }
        if (inputPaths == null || inputPaths.length == 0) {
            throw new IllegalArgumentException("paths should not be null or empty");
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(
                activity.getString(inputPaths.length == 1 ? StringIds.fmc_getting_file_info : StringIds.fmc_getting_files_info));
        progressDialog.setCancelable(false);
        progressDialog.setTitle(null);
        if (!activity.isFinishing() && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        int length = inputPaths.length;
        List<MediaInfo> results = new ArrayList<>();
        Runnable runnable = new FileInfoTask(activity, length, inputPaths, results, handler,
              callback, progressDialog);
        new Thread(runnable).start();
    }

    /**
     * <p/>
     * Callback receiving the result of {@link #loadFileInfo}.
     * <p/>
     *
     */
    public interface InputLoadCallback {
        /**
         * @param inputInfoArray array of the loaded file infos; holds a single entry with an
         *                       empty path if no inputs are available.
         */
        void onLoaded(MediaInfo... inputInfoArray);

        void onError();
    }
}
