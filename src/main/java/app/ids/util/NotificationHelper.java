/*
 * Plays a short bundled sound and optionally vibrates to signal that work has finished. The
 * MediaPlayer is created lazily by refreshPlayer, only when sound is enabled and the ringer is in
 * normal mode; play starts it, and the completion callback either rewinds it for reuse or releases
 * it. onError discards a failed player and builds a new one, and close releases it. refreshPlayer,
 * play, close and onError synchronize on the instance.
 */
package app.ids.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.util.Log;

import java.io.Closeable;
import java.io.IOException;

import app.ids.FinishedSoundId;

public final class NotificationHelper implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, Closeable {
    private static final String logTag = NotificationHelper.class.getSimpleName();
    private static final int rawSoundRes = FinishedSoundId.finished;

    private final Context context;
    /**
     * Defaults: sound on, vibration off.
     */
    private boolean soundEnabled = true;
    private boolean vibrateEnabled = false;

    private boolean releaseOnCompletion = false;

    private MediaPlayer player;
    /**
     * Cached from the last refreshPlayer; setSoundEnabled does not update it, so refreshPlayer
     * must run after changing sound for play to follow.
     */
    private boolean shouldPlay;
    private AudioManager audioManager;

    public NotificationHelper(Context context) {
        this.context = context;
        player = null;
        refreshPlayer();
    }

    /**
     * Creates a MediaPlayer.
     */
    private MediaPlayer createPlayer(Context context) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        try {
            AssetFileDescriptor file = context.getResources().openRawResourceFd(rawSoundRes);
            try {
                mediaPlayer.setDataSource(
                        file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            } finally {
                // Closed in a finally right after setDataSource, even when that call fails.
                file.close();
            }
            // Play the sound at a low volume.
            mediaPlayer.setVolume(0.17f, 0.17f);
            // prepare is synchronous, so a returned player can start at once; on IOException it is
            // released, null is returned and play makes no sound.
            mediaPlayer.prepare();
            return mediaPlayer;
        } catch (IOException e) {
            Log.w(logTag, e);
            mediaPlayer.release();
            return null;
        }
    }

    /**
     * Checks whether the sound might be played on the device, taking the device's ringer
     * mode into account.
     * <p>
     * Only relevant in normal ringer mode.
     */
    private static boolean isAudibleMode(boolean playSound, Context context) {
        if (!playSound) {
            return false;
        }
        AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Silent and vibrate ringer modes give false, so no player is created.
        return manager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
    }

    /**
     * refresh the player
     */
    public synchronized void refreshPlayer() {
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        shouldPlay = isAudibleMode(soundEnabled, this.context);
        // An existing player is kept; if shouldPlay turns false it stays allocated but play will
        // not start it.
        if (shouldPlay && player == null) {
            // The activity's volume keys then control the music stream the player uses.
            if (this.context != null && this.context instanceof Activity) {
                ((Activity) this.context).setVolumeControlStream(AudioManager.STREAM_MUSIC);
            }
            player = createPlayer(this.context);
        }
    }

    public void setReleaseOnCompletion(boolean release) {
        this.releaseOnCompletion = release;
    }

    public synchronized void play() {
        if (shouldPlay && player != null) {
            player.start();
        }
        // Vibration is independent of sound and ringer mode; each play vibrates for 500 ms.
        if (vibrateEnabled) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(500);
        }
    }

    public void setSoundEnabled(boolean enabled) {
        soundEnabled = enabled;
    }

    @Override
    public synchronized void close() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // With release on completion the sound plays once; later play calls are silent until
        // refreshPlayer builds a new player.
        if (releaseOnCompletion) {
            // Release the player after it has played once.
            close();
        } else {
            // Seek back to the beginning for the next play.
            mp.seekTo(0);
        }
    }

    @Override
    public synchronized boolean onError(MediaPlayer mp, int what, int extra) {
        // Server-died errors leave the player as is; others rebuild it. Returning true marks the
        // error handled, so the completion callback is not invoked for it.
        if (what != MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
            // Release the failed player and create a fresh one.
            mp.release();
            player = null;
            refreshPlayer();
        }
        return true;
    }

    public void setVibrateEnabled(boolean enabled) {
        vibrateEnabled = enabled;
    }
}
