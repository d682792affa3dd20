package com.galvolix.videoplayer.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.widget.Toolbar;
import android.widget.VideoView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVideoView;

import app.ui.res.ViewIds;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class VideoPlayerTest {

    @Test
    public void playOpensTheScreenAndPlaysTheFile() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        assertEquals(0, new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=duration=1:size=64x64",
                video.getPath()).inheritIO().start().waitFor());
        Activity caller = Robolectric.setupActivity(Activity.class);

        VideoPlayer.play(caller, video.getPath(), "clip");
        VideoPlayer player = Robolectric.buildActivity(VideoPlayer.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        VideoView view = player.findViewById(ViewIds.videoView);
        ShadowVideoView shadow = shadowOf(view);
        shadow.getOnPreparedListener().onPrepared(null);

        assertEquals(Uri.fromFile(video).toString(), shadow.getVideoURIString());
        assertTrue(view.isPlaying());
        assertEquals("clip", ((Toolbar) player.findViewById(ViewIds.toolbar)).getTitle());
    }
}
