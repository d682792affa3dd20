/*
 * Helpers for media titles, links and toasts. resolveTitle asks the content resolver for the title
 * column of the row whose data column equals the path. It falls back to the file name when there
 * is no URI, no row, an empty value or a query error. The other methods open a link in a new
 * activity or show a short toast.
 */
package app.media.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import app.files.MediaFileUtils;

/**
 * Various helper methods for UI logic.
 */
public class UiHelpers {
    /**
     * Returns an empty string for a null or empty path, and the path unchanged when there is no
     * context, before any lookup runs.
     */
    public static String resolveTitle(Context context, String filePath) {
        if(TextUtils.isEmpty(filePath)) {
            return "";
        }
        if(context == null) {
            return filePath;
        }
        String cursorColumn;
        String[] projection;
        final String DATA_COLUMN = MediaStore.MediaColumns.DATA;
        int uriType = 0;

        // Only content-scheme paths get a URI type; any other path keeps type 0 and takes the
        // default branch.
        if (MediaFileUtils.isContentScheme(filePath)) {
            uriType = MediaFileUtils.getUriType(filePath);
        }

        // every uri type reads the same column
        switch (uriType) {
            case 1:
                cursorColumn = "title";
                projection = new String[]{cursorColumn};
                break;
            case 2:
                cursorColumn = "title";
                projection = new String[]{cursorColumn};
                break;
            case 3:
                cursorColumn = "title";
                projection = new String[]{cursorColumn};
                break;
            default:
                cursorColumn = "title";
                projection = new String[]{cursorColumn};
                break;
        }
        Uri fileUri = MediaFileUtils.toUri(filePath);
        if (fileUri == null) {
            return MediaFileUtils.getFileName(filePath);
        }
        Cursor cursor = null;
        String title = null;
        try {
            String selection = DATA_COLUMN + "=?";
            // The full path is the only selection argument, so a row matches only when its data
            // column holds exactly that string.
            cursor = context.getContentResolver().query(fileUri, projection, selection, new String[]{filePath}, null);
            if (cursor != null && cursor.moveToFirst()) {
                title = cursor.getString(0);
            }
        } catch (Exception e) {
            // fall back to the file name below
        } finally {
            // Closing in finally releases the cursor even when the query or the read throws.
            if(cursor != null) {
                cursor.close();
            }
        }
        if (TextUtils.isEmpty(title)) {
            title = MediaFileUtils.getFileName(filePath);
        }
        return title;
    }

    public static void showToastResource(Context context, int resid, boolean centered) {
        String message = context.getString(resid);
        showToast(context, message, centered);
    }

    public static void openUrl(Context context, String url) {
        try {
            Intent browseIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // From Lollipop on, the link opens as a new document, and on earlier versions as a new
            // task. Any failure, such as no app handling the URL, is printed and swallowed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                browseIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            } else {
                browseIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(browseIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showToast(Context context, String message, boolean centered) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        // A centered toast uses zero offsets from the center; otherwise the default position
        // stays.
        if (centered) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }
}
