/*
 * One end-to-end test runs from the media picker's play button to the `VideoPlayer` screen.
 * `MediaHost` registers a media provider, grants storage access and writes a video into the Movies
 * directory, which the picker then lists. The intent that the picker launched is used to build the
 * player. The test fires the player's prepared callback by hand and checks the URI, the playing
 * state and the toolbar title.
 */
package com.galvolix.videoplayer.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.Toolbar;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvolix.mediapicker.view.activity.MediaPickActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVideoView;

import app.ui.res.ViewIds;
import testhost.MediaHost;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class VideoPlayerTest {

    // The picker's play button on a video row opens the player.
    @Test
    public void playOpensTheScreenAndPlaysTheFile() throws Exception {
        MediaHost.registerMediaProvider();
        MediaHost.grantStorage();
        File video = MediaHost.makeMedia(Environment.DIRECTORY_MOVIES, "clip.mp4", "testsrc=size=64x64", 1);
        MediaPickActivity picker = Robolectric.buildActivity(MediaPickActivity.class, MediaPickActivity.createIntent(
                RuntimeEnvironment.getApplication(), 0, app.res.Drawables.mpick_audio_icon, null, null, "banner-id")).setup().get();
        RecyclerView list = picker.findViewById(app.res.ViewIds.recycler_view);
        // The list loads asynchronously, so the test waits until the first row holds one child
        // before looking for its play button.
        MediaHost.await(() -> ((ViewGroup) list.getChildAt(0)).getChildCount() == 1);
        ((ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).findViewById(app.res.ViewIds.play).performClick();

        // The player is built from the exact intent the picker started, so the extras it reads are
        // the picker's.
        VideoPlayer player = Robolectric.buildActivity(VideoPlayer.class, shadowOf(picker).getNextStartedActivity()).setup().get();
        VideoView view = player.findViewById(ViewIds.videoView);
        ShadowVideoView shadow = shadowOf(view);
        // Robolectric's `VideoView` never prepares itself, so the listener is called directly with
        // a null player to start playback.
        shadow.getOnPreparedListener().onPrepared(null);

        assertEquals(Uri.fromFile(video).toString(), shadow.getVideoURIString());
        assertTrue(view.isPlaying());
        // The title is the file name without its ".mp4" extension.
        assertEquals("clip", ((Toolbar) player.findViewById(ViewIds.toolbar)).getTitle());
    }
}
