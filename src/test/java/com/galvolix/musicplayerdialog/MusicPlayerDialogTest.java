package com.galvolix.musicplayerdialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;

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

    private static void play(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void playsPausesResumesSeeksAndShowsTitle() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        File audio = new File(activity.getCacheDir(), "tone.wav");
        assertEquals(0, new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "sine=duration=5",
                audio.getPath()).inheritIO().start().waitFor());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.fromFile(audio)), new ShadowMediaPlayer.MediaInfo(5000, 0));

        MusicPlayerDialog.show(activity, audio.getPath());
        play(1500);
        View v = activity.getFragmentManager().findFragmentByTag("MusicPlayer").getView();
        TextView time = v.findViewById(ViewIds.time_progress);
        assertEquals("tone.wav", ((TextView) v.findViewById(ViewIds.title)).getText().toString());
        assertEquals("00:01", time.getText().toString());

        v.findViewById(ViewIds.play).performClick();
        play(2000);
        v.findViewById(ViewIds.play).performClick();
        play(1000);
        assertEquals("00:02", time.getText().toString());

        SeekBar seekBar = v.findViewById(ViewIds.seek_bar);
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 4000, true);
        play(200);
        assertEquals("00:04", time.getText().toString());
    }
}
