// Stand-in for the device's media database (Android's media provider, authority "media"; Robolectric has none):
// answers queries on the external audio and video collections from the media files on the emulated external
// storage, each file's duration read with ffprobe.
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MediaProvider extends ContentProvider {

    private static final String COLUMNS = "_id INTEGER, _data TEXT, title TEXT, _display_name TEXT, "
            + "bucket_display_name TEXT, bucket_id TEXT, artist TEXT, album TEXT, album_id INTEGER, _size INTEGER, "
            + "date_modified INTEGER, mime_type TEXT, duration INTEGER";

    private final Map<String, Long> ids = new HashMap<>();
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (" + COLUMNS + ")");
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                                     String sortOrder) {
        // Only paths with a /video/ or /audio/ segment get an answer, and any other Uri, images
        // included, gives null; the platform provider also serves images, files and its other
        // tables.
        String kind = uri.getPath().contains("/video/") ? "video" : uri.getPath().contains("/audio/") ? "audio" : null;
        if (kind == null) {
            return null;
        }
        // The table is emptied and refilled from storage on every query, so rows follow the files
        // on disk at that moment rather than an indexed database, with ids kept per path in ids.
        db.delete("files", null, null);
        scan(Environment.getExternalStorageDirectory(), kind);
        if (TextUtils.isDigitsOnly(uri.getLastPathSegment())) {
            selection = "_id = ?" + (selection == null ? "" : " AND (" + selection + ")");
            selectionArgs = DatabaseUtils.appendSelectionArgs(new String[]{uri.getLastPathSegment()},
                    selectionArgs == null ? new String[0] : selectionArgs);
        }
        Cursor cursor = db.query("files", projection, selection, selectionArgs, null, null, sortOrder);
        cursor.getCount(); // reads the rows now, before another query refills the table
        return cursor;
    }

    private void scan(File dir, String kind) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                scan(file, kind);
                continue;
            }
            String name = file.getName();
            String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US);
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            if (mime == null || !mime.startsWith(kind + "/")) {
                continue;
            }
            String path = file.getAbsolutePath();
            if (!ids.containsKey(path)) {
                ids.put(path, (long) ids.size() + 1);
            }
            String parent = file.getParentFile().getAbsolutePath();
            ContentValues row = new ContentValues();
            row.put("_id", ids.get(path));
            row.put("_data", path);
            row.put("title", name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name);
            row.put("_display_name", name);
            row.put("bucket_display_name", file.getParentFile().getName());
            row.put("bucket_id", String.valueOf(parent.toLowerCase(Locale.ROOT).hashCode()));
            row.put("artist", "<unknown>");
            row.put("album", file.getParentFile().getName());
            row.put("album_id", Math.abs((long) parent.hashCode()));
            row.put("_size", file.length());
            row.put("date_modified", file.lastModified() / 1000);
            row.put("mime_type", mime);
            row.put("duration", duration(path));
            db.insert("files", null, row);
        }
    }

    private static long duration(String path) {
        try {
            Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                    "-of", "default=nw=1:nk=1", path).redirectErrorStream(true).start();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line = reader.readLine();
                process.waitFor();
                return Math.round(Double.parseDouble(line.trim()) * 1000);
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * No MIME type is reported, and nothing is inserted, deleted or updated, unlike the platform
     * provider.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
