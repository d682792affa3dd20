/*
 * Runs InputLoader.loadFileInfo on media files made by the host's ffmpeg and checks the MediaInfo
 * it reports for each path, including a path that does not exist. The load helper waits for the
 * callback by idling the main looper between short sleeps.
 */
package app.ids;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ids.util.InputLoader;
import app.media.FfmpegManagerTest;
import app.media.MediaInfo;

@RunWith(RobolectricTestRunner.class)
public class InputLoaderTest {

    /** Loads as the app does: from an activity, answered on the main thread once the worker is done. */
    private static MediaInfo[] load(String... paths) throws Exception {
        // A fully set-up activity gives loadFileInfo the context it expects.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the anonymous callback store its result while the variable
        // stays effectively final.
        MediaInfo[][] loaded = {null};
        InputLoader.loadFileInfo(activity, new InputLoader.InputLoadCallback() {
            @Override
            public void onLoaded(MediaInfo... infos) {
                loaded[0] = infos;
            }

            @Override
            public void onError() {
                throw new AssertionError("onError");
            }
        }, paths);
        // Polls at most 600 times with 50 ms sleeps, about 30 seconds in all. Idling the main
        // looper runs the posted callback, and a timeout leaves null to be returned.
        for (int i = 0; i < 600 && loaded[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return loaded[0];
    }

    @Test
    public void readsAVideoAndAnAudioOnlyFile() throws Exception {
        File dir = Robolectric.buildActivity(Activity.class).get().getCacheDir();
        // Two inputs: a 2-second 320x240 test pattern at 25 fps plus a sine tone, muxed into one
        // mp4.
        File video = FfmpegManagerTest.make(dir, "video.mp4", "testsrc=duration=2:size=320x240:rate=25", "sine=duration=2");
        File audio = FfmpegManagerTest.make(dir, "audio.mp3", "sine=duration=2");
        MediaInfo[] infos = load(video.getPath(), audio.getPath());
        assertEquals(2, infos.length);
        assertTrue(infos[0].hasVideo() && infos[0].hasAudio());
        assertArrayEquals(new String[]{"h264", "320x240", "aac"},
                new String[]{infos[0].videoCodec, infos[0].videoResolution, infos[0].audioCodec});
        // Durations are allowed 50 ms of slack either way.
        assertEquals(2000, infos[0].durationMillis, 50);
        assertFalse(infos[1].hasVideo());
        assertTrue(infos[1].hasAudio());
        assertEquals("mp3", infos[1].audioCodec);
        assertEquals(2000, infos[1].durationMillis, 50);
    }

    @Test
    public void aMissingFileGivesTheEmptyEntry() throws Exception {
        // A missing path still arrives through onLoaded, not onError, as one entry with an empty
        // filePath and no streams.
        MediaInfo[] infos = load("/no/such/file.mp4");
        assertEquals(1, infos.length);
        assertEquals("", infos[0].filePath);
        assertFalse(infos[0].hasVideo() || infos[0].hasAudio());
    }
}
