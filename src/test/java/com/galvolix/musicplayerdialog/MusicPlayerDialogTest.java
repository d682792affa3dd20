/*
 * Tests MusicPlayerDialog on API 35 with Robolectric's shadow media player. tone() writes a real
 * five-second WAV with the ffmpeg command and gives the shadow player its 5000 ms duration, and
 * play() then advances the main looper clock, so playback and the dialog's time label move in
 * simulated time.
 */
package com.galvolix.musicplayerdialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MusicPlayerDialogTest {

    /**
     * Runs every main-looper task due within the given span, which is how simulated playback time
     * passes.
     */
    private static void play(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private final Activity activity = Robolectric.setupActivity(Activity.class);

    private String tone() throws Exception {
        File audio = new File(activity.getCacheDir(), "tone.wav");
        // ffmpeg must exit with 0, or the test fails before the dialog opens.
        assertEquals(0, new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "sine=duration=5",
                audio.getPath()).inheritIO().start().waitFor());
        // MediaInfo(5000, 0) describes a 5000 ms track with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.fromFile(audio)), new ShadowMediaPlayer.MediaInfo(5000, 0));
        return audio.getPath();
    }

    @Test
    public void playsPausesResumesSeeksAndShowsTitle() throws Exception {
        MusicPlayerDialog.show(activity, tone());
        play(1500);
        View v = activity.getFragmentManager().findFragmentByTag("MusicPlayer").getView();
        TextView time = v.findViewById(ViewIds.time_progress);
        assertEquals("tone.wav", ((TextView) v.findViewById(ViewIds.title)).getText().toString());
        // At 1500 ms the label shows whole seconds, "00:01".
        assertEquals("00:01", time.getText().toString());

        v.findViewById(ViewIds.play).performClick();
        play(2000);
        v.findViewById(ViewIds.play).performClick();
        play(1000);
        // Only playing time counts: 1500 + 1000 = 2500 ms shows "00:02", and the 2000 ms spent
        // paused do not.
        assertEquals("00:02", time.getText().toString());

        SeekBar seekBar = v.findViewById(ViewIds.seek_bar);
        // Calls the seek listener directly as a user move to 4000; the label then reads "00:04",
        // so seek bar progress is in milliseconds.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 4000, true);
        play(200);
        assertEquals("00:04", time.getText().toString());
    }

    // the storage grant reloads the track, which prepares a second player
    @Test
    public void storageGrantReleasesThePlayerItReplaces() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Records each player as it is created, in order.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        MusicPlayerDialog.show(activity, tone());
        play(500);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.getFragmentManager().findFragmentByTag("MusicPlayer").onRequestPermissionsResult(1,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(2, players.size());
        // The first player ending in END shows it was released when the second replaced it.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }
}
