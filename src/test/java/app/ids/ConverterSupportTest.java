/*
 * Checks two IntentUtils helpers: the share intent built for a rendered file, and timestamp
 * formatting under a time zone whose offset at the epoch is not zero.
 */
package app.ids;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.nio.file.Files;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ids.util.IntentUtils;

@RunWith(RobolectricTestRunner.class)
public class ConverterSupportTest {

    @Test
    public void aSharedOutputIsServedThroughItsUri() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getFilesDir(), "out.mp4");
        // Three bytes are written so that the provider's SIZE column can be checked as 3.
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        Intent share = IntentUtils.createShareIntent(context, file.getPath());
        assertEquals("video/mp4", share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file is shared as a content Uri under the app's FileProvider authority, and the
        // query below reads its name and size back through that provider.
        assertEquals("com.dortadex.videoreplacemixremoveaudio.fileprovider", uri.getAuthority());
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            cursor.moveToFirst();
            assertEquals("out.mp4", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(3, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void formatTimestampKeepsHoursAndMillisWhereThe1970OffsetDiffers() {
        TimeZone zone = TimeZone.getDefault();
        // Europe/London was not at UTC offset zero at the 1970 epoch, so a formatter that applied
        // the default zone would print a nonzero hour. Here 1050 ms must read as 1 second and 50
        // ms.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/London"));
        try {
            assertEquals("00:00:01.050", IntentUtils.formatTimestamp("HH:mm:ss.SSS", 1050));
        } finally {
            // The default zone is JVM-wide, so it is restored even when the assertion fails.
            TimeZone.setDefault(zone);
        }
    }
}
