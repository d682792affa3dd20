/*
 * Tests FfmpegManager against a real ffmpeg binary. One test checks that a fresh instance installs
 * its binary, records its path and can run it; the other runs a CommandChain and checks that each
 * output line and the exit code are reported. make() also lets other tests build media files with
 * the host's ffmpeg.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FfmpegManagerTest {

    /** A fresh app process holds no FfmpegManager yet (Robolectric keeps statics from test to test). */
    @Before
    public void freshProcess() throws Exception {
        // Clears the private static singleton by reflection, so the next getInstance call goes
        // through first-time setup.
        Field instance = FfmpegManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Runs the host's ffmpeg with lavfi test sources to make a media file. */
    public static File make(File dir, String name, String... sources) throws Exception {
        // -y overwrites an existing output, and -v error limits the log to errors.
        List<String> cmd = new ArrayList<>(List.of("ffmpeg", "-y", "-v", "error"));
        for (String source : sources) {
            // Each source becomes its own lavfi input, so a video source and an audio source yield
            // one file with both streams.
            cmd.addAll(List.of("-f", "lavfi", "-i", source));
        }
        File out = new File(dir, name);
        cmd.add(out.getPath());
        // inheritIO sends ffmpeg's output to the test console; a nonzero exit fails the caller's
        // test.
        assertEquals(0, new ProcessBuilder(cmd).inheritIO().start().waitFor());
        return out;
    }

    @Test
    public void freshAppInstallsTheBinaryFromTheAssetAndItRuns() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FfmpegManager manager = FfmpegManager.getInstance(context);
        // The installed path is expected under the NATIVE_PATH key of the shared preferences file
        // named after the package.
        String path = context.getSharedPreferences(context.getPackageName(), 0).getString("NATIVE_PATH", "");
        assertEquals(new File(context.getDir("FmpegMgr", 0), "bin/ffmpeg").getAbsolutePath(), path);
        assertEquals(path, manager.getBinaryPath());
        // Running the installed file with -version shows that it is executable and not just
        // copied.
        Process process = new ProcessBuilder(path, "-version").redirectErrorStream(true).start();
        String out = new String(process.getInputStream().readAllBytes());
        assertEquals(0, process.waitFor());
        assertTrue(out, out.startsWith("ffmpeg version"));
    }

    @Test
    public void runsACommandChainAndReportsLinesAndExitCode() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File out = new File(context.getCacheDir(), "out.mp4");
        // One second of 160x120 test pattern at 10 fps, encoded with mpeg4.
        CommandChain chain = new CommandChain.CommandBuilder().addDefaults()
                .addOptionWithValue("-f", "lavfi").addOptionWithValue("-i", "testsrc=duration=1:size=160x120:rate=10")
                .addOptionWithValue("-c:v", "mpeg4").addOutput(out.getPath(), true).build();
        List<String> lines = new ArrayList<>();
        // Holds the exit code the listener receives, starting at -1 so that a callback that never
        // runs is caught.
        int[] finished = {-1};
        int code = FfmpegManager.getInstance(context).run(chain, new ProcessListener() {
            @Override
            public void onOutputLine(String line) {
                lines.add(line);
            }

            @Override
            public void onFinished(int exitCode) {
                finished[0] = exitCode;
            }
        });
        assertEquals(0, code);
        assertEquals(0, finished[0]);
        // The first reported line must end with the output path followed by a space.
        assertTrue(lines.get(0).endsWith(out.getPath() + " "));
        assertTrue(lines.toString(), lines.stream().anyMatch(l -> l.startsWith("Output #0")));
        MediaInfo info = FfmpegManager.getInstance(context).probeMedia(new MediaInfo(out.getPath()));
        assertEquals("mpeg4", info.videoCodec);
        // One second of video is expected to probe as exactly 1000 ms.
        assertEquals(1000, info.durationMillis);
    }
}
