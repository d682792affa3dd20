package app.files;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * File helpers for media files: names, extensions, media types, MediaStore uris.
 */
public class MediaFileUtils {

    /**
     * @return the extension with its leading dot (".mp4"), or "" when there is none.
     */
    public static String getExtension(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot);
    }

    /**
     * @return the file name without its extension.
     */
    public static String getFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * @return the file name with its extension, as shown to the user.
     */
    public static String getDisplayName(String path) {
        return TextUtils.isEmpty(path) ? "" : new File(path).getName();
    }

    /**
     * @return the mime type from the file's extension, or null when it is unknown.
     */
    public static String getMimeType(String path) {
        String ext = getExtension(path);
        return ext.length() > 1
                ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.substring(1).toLowerCase(Locale.US)) : null;
    }

    public static boolean isContentScheme(String path) {
        return path != null && path.startsWith("content://");
    }

    /**
     * @return 1 image, 2 audio, 3 video, 0 other, from the MediaStore content uri.
     */
    public static int getUriType(String contentUri) {
        String path = Uri.parse(contentUri).getPath();
        if (path == null) {
            return 0;
        }
        if (path.contains("/images/")) {
            return 1;
        }
        if (path.contains("/audio/")) {
            return 2;
        }
        return path.contains("/video/") ? 3 : 0;
    }

    /**
     * @return the MediaStore table that holds the file.
     */
    public static Uri toUri(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        if (isContentScheme(filePath)) {
            return Uri.parse(filePath);
        }
        switch (getMediaType(filePath)) {
            case 1:
                return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            case 2:
                return MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            case 3:
                return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            default:
                return MediaStore.Files.getContentUri("external");
        }
    }

    /**
     * @return 1 image, 2 audio, 3 video, 0 other, from the file's extension.
     */
    public static int getMediaType(String path) {
        String ext = getExtension(path);
        String mime = ext.length() > 1
                ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.substring(1).toLowerCase(Locale.US)) : null;
        if (mime == null) {
            return 0;
        }
        if (mime.startsWith("image/")) {
            return 1;
        }
        if (mime.startsWith("audio/")) {
            return 2;
        }
        return mime.startsWith("video/") ? 3 : 0;
    }

    public static boolean isMediaPath(String path) {
        return getMediaType(path) != 0;
    }

    /**
     * @return whether the file exists and is an audio file.
     */
    public static boolean isValidAudio(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile() && getMediaType(path) == 2;
    }

    /**
     * Deletes a file or a folder with all it holds; null, empty or missing paths are ignored.
     */
    public static void deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child.getPath());
            }
        }
        file.delete();
    }

    /**
     * @return the file path of a file:// uri or of a MediaStore content:// uri, or null.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /**
     * @return an ACTION_GET_CONTENT intent for openable files; the caller sets the type.
     */
    public static Intent createGetContentIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        return intent;
    }
}
