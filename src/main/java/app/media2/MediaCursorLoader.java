/*
 * Builds loaders that query the device's audio or video media on external storage for items whose
 * duration is above zero, optionally narrowed to titles containing a filter string. queryAudio and
 * queryVideo pass a type code to createLoader. It assembles the selection, its arguments, the sort
 * order, the content URI and the projection, then constructs the loader. Storage permission is
 * checked both when loading starts and inside the background load. A filter containing a percent
 * sign yields a null cursor instead of a query.
 */
package app.media2;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.loader.content.Loader;
import androidx.loader.content.CursorLoader;

import com.galvolix.mediapicker.view.activity.PermissionsRequestActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 多媒体游标
 */
public class MediaCursorLoader extends CursorLoader
{
    /**
     * Kept only so loadInBackground can inspect the raw filter; the LIKE pattern itself already
     * travels in selectionArgs.
     */
    private String filter;
    
    private MediaCursorLoader(Context context, Uri contentUri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder, String filter)
    {
        super(context, contentUri, projection, selection, selectionArgs, sortOrder);
        this.filter = filter;
    }
    
    public static Loader<Cursor> queryAudio(Context context, String filter, int sortMode)
    {
        // Type code 1 selects the AudioQuery URI and columns in createLoader.
        return createLoader(context, 1, filter, sortMode);
    }
    
    private static Loader<Cursor> createLoader(Context context, int type, String filter, int sortMode)
    {
        // The duration rule is always present; a title clause is appended with AND only when a
        // filter is given.
        String condition = "(duration > 0)";
        List<String> conditions = null;
        boolean hasFilter = !TextUtils.isEmpty(filter);
        if (hasFilter)
        {
            conditions = new ArrayList<String>();
            condition += " AND (TITLE LIKE ?)";// ?匹配模式
            // Example: filter "rock" becomes the bound argument "%rock%", matching titles with
            // rock anywhere in them, without splicing user text into the selection string.
            conditions.add("%" + filter + "%");
        }
        // Stays null when there is no filter, because the selection then has no placeholder and
        // the argument count must match.
        String[] selectionArgs = conditions != null ? conditions.toArray(new String[conditions.size()]) : null;
        String sortOrder = sortOrder(sortMode);// 排序参数
        Uri contentUri;
        String[] projection;
        // 0 = 视频, 1 = 音频
        switch (type)
        {
            case 0:
                contentUri = VideoQuery.contentUri;
                projection = VideoQuery.projection;
                break;
            case 1:
                contentUri = AudioQuery.contentUri;
                projection = AudioQuery.projection;
                break;
            default:
                // Only 0 and 1 are reachable through the public query methods.
                throw new IllegalArgumentException(type + " is unknown data type");
        }
        return new MediaCursorLoader(context, contentUri, projection, condition, selectionArgs, sortOrder,
                filter);
    }
    
    public static Loader<Cursor> queryVideo(Context context, String filter, int sortMode)
    {
        return createLoader(context, 0, filter, sortMode);
    }
    
    /**
     * Maps a sort mode to an ORDER BY clause, e.g. 4 gives "duration DESC"; 0 and any unlisted
     * mode fall back to newest modification first.
     */
    private static String sortOrder(int sortMode)
    {
        String sortOrder;
        switch (sortMode)
        {
            case 1:
                sortOrder = "date_modified ASC";
                break;
            case 2:
                sortOrder = "title DESC";
                break;
            case 3:
                sortOrder = "title ASC";
                break;
            case 4:
                sortOrder = "duration DESC";
                break;
            case 5:
                sortOrder = "duration ASC";
                break;
            case 6:
                sortOrder = "_size DESC";
                break;
            case 7:
                sortOrder = "_size ASC";
                break;
            default:
                sortOrder = "date_modified DESC";
        }
        return sortOrder;
    }
    
    @Override
    public void onStartLoading()
    {
        // Without permission the superclass is never asked to start, so no load runs and no cached
        // cursor is delivered.
        if (PermissionsRequestActivity.hasStoragePermissions(getContext()))
        {
            super.onStartLoading();
        }
    }
    
    @Override
    public Cursor loadInBackground()
    {
        // Without permission, return null.
        boolean hasPermission = PermissionsRequestActivity.hasStoragePermissions(getContext());
        // Checked again here because the background load runs separately from onStartLoading.
        if (hasPermission)
        {
            String filter = this.filter;
            // A percent sign would act as a wildcard inside the LIKE pattern, so such filters
            // return no cursor instead of querying.
            if (filter != null && filter.contains("%"))// 模式转换符
                return null;
            return super.loadInBackground();
        }
        return null;
    }
    
    /**
     * 音频查询的 URI 与列
     */
    public static final class AudioQuery
    {
        static final Uri contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        
        /**
         * Audio columns include artist and album data; date_modified, title, duration and size are
         * also the columns sortOrder orders by.
         */
        static final String[] projection = new String[] {MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DATE_MODIFIED, MediaStore.Audio.Media.MIME_TYPE,
                MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media._ID};
    }
    
    /**
     * 视频查询的 URI 与列
     */
    public static final class VideoQuery
    {
        static final Uri contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        
        /**
         * Video columns add display and bucket names and bucket id in place of the audio artist
         * and album fields.
         */
        static final String[] projection = new String[] {MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DATE_MODIFIED,
                MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.MIME_TYPE,
                MediaStore.Video.Media._ID};
    }
}
