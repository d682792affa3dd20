package app.ids.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import app.files.MediaFileUtils;
import app.logging.AppLog;

public class IntentUtils {

    public static Intent createShareIntent(Context context, String shareFile) {
        // A null or empty path gives a null intent, so callers must check before starting it.
        if (TextUtils.isEmpty(shareFile)) {
            return null;
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        // The File is non-null here, so getShareUri returns a URI and toString below cannot hit
        // null.
        Uri shareUri = getShareUri(new File(shareFile), context);
        AppLog.info("ShareUri:",shareUri.toString());
        // The type comes from the URI's extension: a name ending in ".mp4" gives "video/mp4"; an
        // unknown extension yields null and the media-type fallback runs.
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(shareUri.toString()));
        if(TextUtils.isEmpty(mimeType)){
            int type = MediaFileUtils.getMediaType(shareFile);
            switch (type){
                case 3: // video
                    mimeType = "video/*";
                    break;
                case 2: // audio
                    mimeType = "audio/*";
                    break;
                default:
                    mimeType = "*/*";
                    break;
            }
        }
        share.setType(mimeType);
        share.putExtra(Intent.EXTRA_STREAM, getShareUri(new File(shareFile), context));
        // setFlags replaces any earlier flags, then addFlags keeps the read grant and adds the
        // task flag.
        share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // From Lollipop the target opens as a new document; older versions use a new task.
        share.addFlags(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                ? Intent.FLAG_ACTIVITY_NEW_DOCUMENT : Intent.FLAG_ACTIVITY_NEW_TASK);
        return share;
    }
    public static Intent createViewIntent(Context context, String filePath) {
        Intent intent = new Intent();
        String type;
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = getShareUri(new File(filePath), context);
        int mediaType = MediaFileUtils.getMediaType(filePath);
        if(mediaType == 3){ // video
            type = "video/*";
            intent.setDataAndType(uri, type);
        } else if(mediaType == 2){ // audio
            type = "audio/*";
            intent.setDataAndType(uri, type);
        } else if (mediaType == 1){ // image
            type = "image/*";
            intent.setDataAndType(uri, type);
        } else{
            intent.setDataAndType(uri, "*/*");
        }
        if(intent.resolveActivity(context.getPackageManager()) == null){
            intent.setDataAndType(uri, "*/*");
        }
        intent.addFlags(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                ? Intent.FLAG_ACTIVITY_NEW_DOCUMENT : Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
    public static Uri getShareUri(File sharedFile, Context context) {
        if (sharedFile != null) {
            // Below Android N a plain file URI is used; from N on, exposing file URIs to other
            // apps throws, so FileProvider builds a content URI whose authority, package name plus
            // ".fileprovider", must match a provider declared in the manifest.
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.N
                    ? Uri.fromFile(sharedFile) :
                    FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName()+".fileprovider", sharedFile);
        }
        return null;
    }

    /**
     * format timestamp to string
     * @param format format pattern
     * @param timeOffset TIME offset
     * @return time formatted string
     */
    public static String formatTimestamp(String format, long timeOffset) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.ENGLISH);
        // UTC keeps the zone offset out, so the millis read as elapsed time: 83500 with
        // "HH:mm:ss.SSS" gives "00:01:23.500"; with HH, 24 hours or more wrap back to 00.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return simpleDateFormat.format(timeOffset);
    }

    /**
     * Deletes a file or a folder with all it holds; null, empty or missing paths are ignored.
     */
    public static void deleteFile(String path) {
        MediaFileUtils.deleteFile(path);
    }

    /**
     * Checks whether a network connection is available.
     * @param context The context
     * @return true if connecting to network available, false otherwise.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated as connected.
        if (conMgr == null) {
            return true;
        } else {
            NetworkInfo networkInfo = conMgr.getActiveNetworkInfo();
            // No active network, or one not yet connected, gives false.
            return networkInfo != null && (networkInfo.isConnected());
        }
    }

    /**
     * check if this is MEDIA file
     */
    public static boolean isMediaFile(String filePath) {
        return MediaFileUtils.isMediaPath(filePath);
    }
    public static void scanMediaFile(Context ctx, String path) {
        // An empty path or null context does nothing.
        if (TextUtils.isEmpty(path) || ctx == null) {
            return;
        }
        // The listener is registered only from KitKat on; the broadcast after this block runs on
        // every version, so on KitKat and later the file can be broadcast twice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            MediaScannerConnection.scanFile(ctx.getApplicationContext(),new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            // A null URI means the scanner did not index the file, so only the
                            // scan broadcast is sent.
                            if (uri == null) {
                                ctx.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                                        .setData(Uri.fromFile(new File(path))));
                            } else {
                                ContentResolver resolver = ctx.getContentResolver();
                                if (resolver != null) {
                                    // MediaStore date columns take seconds since the epoch, hence
                                    // the division by 1000.
                                    long time = System.currentTimeMillis() / 1000;
                                    ContentValues values = new ContentValues();
                                    values.put(MediaStore.MediaColumns.DATE_ADDED, time);
                                    values.put(MediaStore.MediaColumns.DATE_MODIFIED, time);
                                    resolver.update(uri, values, null, null);
                                    ctx.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                                            .setData(Uri.fromFile(new File(path))));
                                } else {
                                    ctx.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                                            .setData(Uri.fromFile(new File(path))));
                                }
                            }
                        }
                    });
        }
        // Also send the scan broadcast directly
        ctx.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                .setData(Uri.fromFile(new File(path))));
    }
}
