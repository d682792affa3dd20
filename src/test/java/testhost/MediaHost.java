package testhost;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.android.providers.media.MediaProvider;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.function.BooleanSupplier;

/** The device's part for the media picker: media files, the media database, the user's "Allow". */
public final class MediaHost {

    public static void registerMediaProvider() {
        Robolectric.buildContentProvider(MediaProvider.class).create("media");
    }

    public static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Makes a media file on the emulated external storage with ffmpeg's test sources. */
    public static File makeMedia(String dir, String name, String source, double seconds) throws Exception {
        File file = new File(new File(Environment.getExternalStorageDirectory(), dir), name);
        file.getParentFile().mkdirs();
        Process p = new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", source, "-t",
                String.valueOf(seconds), file.getAbsolutePath()).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("ffmpeg failed for " + name);
        }
        return file;
    }

    /** Runs the main looper while background work goes on, until the condition holds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
