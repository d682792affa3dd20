/*
 * Plays one local audio file inside a small dialog that shows album art, title, artist, a seek bar
 * and a play/pause button. show converts a path to a file Uri and replaces any dialog already
 * tagged "MusicPlayer". onCreate turns the argument back into a path. onActivityCreated reads
 * MediaStore metadata when storage permission is held and then builds the MediaPlayer, and the
 * first onResume starts playback. startPlayback and pausePlayback share the audioFocus field, set
 * or clear the keep-screen-on flag, and start or stop a 100 ms progress loop. When the player
 * cannot be created or reports an error, it is released and an error dialog offers to open the
 * file in another app.
 */
package com.galvolix.musicplayerdialog;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Formatter;
import java.util.Locale;

import lib.image.loader.ImageRequestBuilder;
import lib.image.loader.engine.cache.CacheStrategy;
import app.files.MediaFileUtils;
import com.galvolix.mediapicker.view.activity.PermissionsRequestActivity;
import com.dortadex.videoreplacemixremoveaudio.R;

public class MusicPlayerDialog extends DialogFragment implements DialogInterface.OnDismissListener, MediaPlayer.OnCompletionListener {

    private static final Uri albumArtUri = Uri.parse("content://media/external/audio/albumart");

    /**
     * Bound to the looper of the thread that constructs the dialog; the progress loop is posted
     * here and updates views from it.
     */
    private final Handler handler = new Handler();
    private AudioManager audioManager;
    private MediaPlayer mediaPlayer;

    private ImageView albumArt, playIcon;
    private AppCompatSeekBar seekBar;
    private FrameLayout playButton;
    private TextView titleView, artistView, timeProgress;
    private String filePath;
    private Context context;
    private AlertDialog errorDialog;
    /**
     * The Formatter below writes into this builder, and formatTime empties it before each call so
     * successive times do not pile up; both are created in onActivityCreated, so formatTime cannot
     * run earlier.
     */
    private StringBuilder timeBuilder;
    private Formatter timeFormatter;

    /**
     * -1 means focus is not held and must be requested; otherwise it holds the last
     * requestAudioFocus result.
     */
    private int audioFocus = -1;
    /**
     * Limits auto-start to the first onResume after onActivityCreated, so returning from the
     * background after onStop does not resume playback.
     */
    private boolean firstResume = true;

    /**
     * Reposts itself every 100 ms while playing and reads mediaPlayer without a null check;
     * releasePlayer calls pausePlayback first, which removes this callback before the player is
     * released.
     */
    private final Runnable progressUpdater = new Runnable() {
        public void run() {
            seekBar.setProgress(mediaPlayer.getCurrentPosition());
            updateTimeLabel();
            handler.postDelayed(progressUpdater, 100);
        }
    };

    private final AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    // regained focus
                    startPlayback(false);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    // lost focus for good: give it up, so the next play asks again
                    pausePlayback(true);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    // lost focus
                    pausePlayback(false);
                    break;
            }
        }
    };

    private final SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int position, boolean fromUser) {
            // progressUpdater's setProgress also fires this callback with fromUser false; without
            // the check every tick would seek the player to its own position.
            if (mediaPlayer != null && fromUser) {
                mediaPlayer.seekTo(position);
                updateTimeLabel();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Stops the loop while dragging so it does not pull the thumb back to the playing
            // position.
            handler.removeCallbacks(progressUpdater);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Restarts the loop only if the player is running; a paused player keeps it stopped.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) handler.post(progressUpdater);
        }
    };

    /**
     * Scales by densityDpi/160, e.g. 114 dp at 320 dpi gives 114 * 2 = 228 px.
     */
    private static float dpToPx(float dp, Context context) {
        return dp * (context.getResources().getDisplayMetrics().densityDpi / 160f);
    }

    private Uri albumArtUriForId(long albumId) {
        return ContentUris.withAppendedId(albumArtUri, albumId);
    }

    /**
     * Returns true only when the permission is already held; otherwise it starts a request with
     * code 1, the same code onRequestPermissionsResult checks before reloading or dismissing.
     */
    private boolean checkStoragePermission() {
        final String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};

        if (!PermissionsRequestActivity.hasPermissions(getActivity(), permissions)) {
            PermissionUtils.requestPermissions(getActivity(), permissions, 1);
            return false;
        }

        return true;
    }

    private static Uri fileToUri(File file, Context context) {
        Uri uri = null;
        if (file != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                uri = Uri.fromFile(file);
            } else {
                uri = FileProvider.getUriForFile(context,
                        context.getApplicationContext().getPackageName() + ".fileprovider", file);
            }
        }
        return uri;
    }


    private Intent createOpenFileIntent(PackageManager packageManager, String filePath) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        File file = new File(filePath);
        intent.setDataAndType(fileToUri(file, getActivity()), "audio/*");
        if (intent.resolveActivity(packageManager) == null) {
            intent.setDataAndType(fileToUri(file, getActivity()), "*/*");
        }
        intent.setFlags(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? Intent.FLAG_ACTIVITY_NEW_DOCUMENT : Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /**
     * Dismisses only while attached and swallows any exception, so the error paths can call this
     * more than once.
     */
    @Override
    public void dismissAllowingStateLoss() {
        if (isAdded())
            try {
                super.dismissAllowingStateLoss();
            } catch (Throwable t) {
            }
    }

    /**
     * Dismisses and removes the previous dialog under the shared tag so only one player exists;
     * the cast assumes only this dialog uses that tag.
     */
    private static void dismissExisting(FragmentManager fragmentManager) {
        Fragment fragment = fragmentManager.findFragmentByTag("MusicPlayer");
        if (fragment != null) {
            ((DialogFragment) fragment).dismiss();
            fragmentManager.beginTransaction().remove(fragment).commit();
        }
    }

    /**
     * Milliseconds to a clock string: 65000 gives 65 s and "01:05", while 3725000 gives 3725 s,
     * i.e. 1 h, 62 % 60 = 2 min, 5 s, and "1:02:05".
     */
    private String formatTime(int progress) {
        final int totalSeconds = progress / 1000;
        final int seconds = totalSeconds % 60;
        final int minutes = (totalSeconds / 60) % 60;
        final int hours = totalSeconds / 3600;

        timeBuilder.setLength(0);
        return hours > 0 ?
                timeFormatter.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds).toString() :
                timeFormatter.format(Locale.US, "%02d:%02d", minutes, seconds).toString();
    }

    /**
     * Any previous player is released first. MediaPlayer.create returns an already prepared player
     * or null on failure, and a null path maps to an empty Uri, which lands on the error path. The
     * seek bar max is the duration in ms, matching the getCurrentPosition values the loop writes.
     */
    private void preparePlayer(String filePath) {
        if (mediaPlayer != null) releasePlayer();
        mediaPlayer = MediaPlayer.create(getActivity(), filePath == null ? Uri.parse("") : Uri.fromFile(new File(filePath)));
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setLooping(false);
            seekBar.setMax(mediaPlayer.getDuration());
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    handlePlaybackError();
                    return true; // error handled
                }
            });
        } else {
            handlePlaybackError();
        }
    }

    /**
     * The file name and placeholder art are shown first, so they stay when the query finds nothing
     * or permission is missing. Without permission the query is skipped and the player is still
     * prepared; once permission is granted this runs again and preparePlayer replaces that player.
     */
    private void loadTrackInfo() {
        titleView.setText(MediaFileUtils.getDisplayName(filePath));

        albumArt.setImageResource(DrawableIds.mp_ic_placeholder);
        artistView.setText(null);

        if (checkStoragePermission()) {
            ContentResolver contentResolver = getActivity().getContentResolver();
            Cursor cursor = null;
            try {
                // Matches the row whose DATA column equals the path; the getString/getLong indexes
                // 1 to 3 follow this projection's order.
                cursor = contentResolver.query(
                        MediaStore.Audio.Media.getContentUriForPath(filePath),
                        new String[]{
                                MediaStore.Audio.Media.DATA,
                                MediaStore.Audio.Media.TITLE,
                                MediaStore.Audio.Media.ARTIST,
                                MediaStore.Audio.Media.ALBUM_ID
                        },
                        MediaStore.Audio.Media.DATA + "=?",
                        new String[]{filePath}, null);

                if (cursor != null && cursor.moveToFirst()) {
                    final String title = cursor.getString(1);
                    final String artist = cursor.getString(2);
                    final long albumId = cursor.getLong(3);

                    final Uri uri = albumArtUriForId(albumId);
                    ImageRequestBuilder request = ImageLoader.with(getActivity()).load(uri);
                    request.placeholder(DrawableIds.mp_ic_placeholder);
                    request.error(DrawableIds.mp_ic_placeholder);
                    request.fit();
                    request.setDiskCacheStrategy(CacheStrategy.NONE);
                    request.into(albumArt);

                    titleView.setText(title);
                    // MediaStore's "<unknown>" artist value is shown as an empty field.
                    artistView.setText("<unknown>".equals(artist) ? null : artist);
                } else if (TextUtils.isEmpty(filePath)) {
                    handlePlaybackError();
                    return;
                }
            } catch (Exception e) {
                if (TextUtils.isEmpty(filePath)) {
                    handlePlaybackError();
                    return;
                }
            } finally {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e) {
                    }
                }
            }
        }

        preparePlayer(filePath);
    }

    private void keepScreenOn() {
        Activity activity = getActivity();
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void allowScreenOff() {
        Activity activity = getActivity();
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * force lets a user tap start playback even when focus is denied, while resume and focus-gain
     * callbacks pass false and start only with focus held. The result is compared with
     * AUDIOFOCUS_GAIN, whose value 1 equals AUDIOFOCUS_REQUEST_GRANTED.
     */
    private void startPlayback(boolean force) {
        if (mediaPlayer == null) return;
        keepScreenOn();
        if (audioFocus != AudioManager.AUDIOFOCUS_GAIN)
            audioFocus = audioManager.requestAudioFocus(audioFocusListener,
                    AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        if (audioFocus == AudioManager.AUDIOFOCUS_GAIN || force) {
            mediaPlayer.start();
            playIcon.setImageResource(DrawableIds.mp_ic_pause);
            handler.post(progressUpdater);
        }
    }

    /**
     * With updateAudioFocus the focus is abandoned and reset to -1 even when no player exists, so
     * the next start requests focus again.
     */
    private void pausePlayback(boolean updateAudioFocus) {
        if (updateAudioFocus) {
            audioManager.abandonAudioFocus(audioFocusListener);
            audioFocus = -1;
        }

        if (mediaPlayer == null) return;
        allowScreenOff();

        mediaPlayer.pause();
        playIcon.setImageResource(DrawableIds.mp_ic_play);
        handler.removeCallbacks(progressUpdater);
    }

    @Override
    public void dismiss() {
        if (isAdded())
            super.dismiss();
    }

    /**
     * The open intent is built before the old error dialog is closed, and that dialog's listener
     * is cleared so closing it does not dismiss this fragment. The OK button opens a chooser
     * through the context from show. After showing, the player dialog itself is dismissed; the
     * error dialog's own dismiss listener later calls dismissAllowingStateLoss, which isAdded
     * makes a no-op once detached. If anything throws, a toast replaces the dialog.
     */
    private void showErrorDialog() {
        try {
            final PackageManager packageManager = getActivity().getPackageManager();
            final Intent openIntent = createOpenFileIntent(packageManager, filePath);

            if (errorDialog != null) {
                errorDialog.setOnDismissListener(null);
                errorDialog.dismiss();
            }
            errorDialog = new AlertDialog.Builder(getActivity(), R.style.MpTheme)
                    .setMessage(getString(R.string.mp_error_playing_music_message))
                    .setTitle(null)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (openIntent != null && context != null && openIntent.resolveActivity(packageManager) != null) {
                                context.startActivity(Intent.createChooser(openIntent, context.getString(R.string.mp_open_with)));
                            }
                        }
                    })
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .create();
            errorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    MusicPlayerDialog.this.dismissAllowingStateLoss();
                }
            });

            errorDialog.show();
        } catch (Throwable t) {
            try {
                if (context != null)
                    Toast.makeText(context.getApplicationContext(), context.getString(R.string.mp_error_playing_music_message), Toast.LENGTH_SHORT).show();
            } finally {
                this.dismissAllowingStateLoss();
            }
            return;
        }
        this.dismissAllowingStateLoss();
    }

    /**
     * The player is released before the dialog appears, so no further completion or error
     * callbacks arrive from it.
     */
    private void handlePlaybackError() {
        releasePlayer();
        showErrorDialog();
    }

    /**
     * pausePlayback runs first to stop the progress loop and abandon focus while the player is
     * still valid.
     */
    private void releasePlayer() {
        pausePlayback(true);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void updateTimeLabel() {
        final int progress = seekBar.getProgress();
        timeProgress.setText(formatTime(progress));
    }

    /**
     * A user tap passes force, so playback starts even if the focus request was refused.
     */
    private void togglePlayback() {
        if (mediaPlayer == null) return;

        if (mediaPlayer.isPlaying()) {
            pausePlayback(true);
        } else {
            startPlayback(true);
        }
    }

    /**
     * Only showWithUri sets this; showErrorDialog checks for null because an instance can exist
     * without it.
     */
    private void setContext(Context context) {
        this.context = context;
    }

    /**
     * The time formatter must exist before loadTrackInfo, because preparing the player can lead
     * into code that formats times.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        firstResume = true;
        timeBuilder = new StringBuilder();
        timeFormatter = new Formatter(timeBuilder, Locale.US);
        loadTrackInfo();
    }

    /**
     * Pausing at the end abandons focus and lets the screen turn off; the next tap calls start
     * again on the finished player.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        pausePlayback(true);
    }

    /**
     * Throws when the argument Uri cannot be resolved to a path, including the null Uri that show
     * passes for a null path.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle arguments = getArguments();
        filePath = MediaFileUtils.getPathFromUri(getActivity(), arguments.<Uri>getParcelable(ARG_FILE_URI));

        if (TextUtils.isEmpty(filePath))
            throw new IllegalArgumentException("file uri should not be null");
    }

    /**
     * audioManager is fetched here because startPlayback and pausePlayback, reached from
     * onActivityCreated and onResume, rely on it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mp_player_dialog, container, false);

        albumArt = rootView.findViewById(R.id.album_art);
        titleView = rootView.findViewById(R.id.title);
        artistView = rootView.findViewById(R.id.artist);
        playButton = rootView.findViewById(R.id.play);
        playIcon = rootView.findViewById(R.id.play_icon);
        seekBar = rootView.findViewById(R.id.seek_bar);
        timeProgress = rootView.findViewById(R.id.time_progress);
        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);

        seekBar.setOnSeekBarChangeListener(seekListener);

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlayback();
            }
        });

        return rootView;
    }

    /**
     * Releasing here also abandons focus and removes the progress loop through pausePlayback.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        releasePlayer();
    }

    /**
     * Code 1 is the request from checkStoragePermission: granting reloads metadata and rebuilds
     * the player, and refusing closes the dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            if (PermissionUtils.allGranted(grantResults)) {
                loadTrackInfo();
            } else {
                dismissAllowingStateLoss();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Each resume forces the window to full width and 114 dp tall, creating layout params if the
     * window has none; playback auto-starts only on the first resume.
     */
    @Override
    public void onResume() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                final int dialogHeight = (int) dpToPx(114f, getActivity());
                if (attributes == null)
                    attributes = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dialogHeight);
                else {
                    attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    attributes.height = dialogHeight;
                }
                window.setAttributes(attributes);
            }
        }

        if (firstResume) {
            startPlayback(false);
            firstResume = false;
        }

        super.onResume();
    }

    /**
     * Pausing here abandons focus, and since firstResume is already false, coming back does not
     * restart playback.
     */
    @Override
    public void onStop() {
        super.onStop();
        pausePlayback(true);
    }

    private final static String ARG_FILE_URI = "ARG_FILE_URI";

    /**
     * A null activity throws at once. commitAllowingStateLoss lets the dialog be added even after
     * the activity has saved its state, and any earlier player under the same tag is removed
     * first.
     */
    private static MusicPlayerDialog showWithUri(Activity activity, Uri fileUri) {
        if (activity == null) throw new IllegalArgumentException();
        MusicPlayerDialog musicPlayerDialog = new MusicPlayerDialog();
        musicPlayerDialog.setContext(activity);

        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_FILE_URI, fileUri);
        musicPlayerDialog.setArguments(bundle);
        musicPlayerDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MpTheme);
        FragmentManager fragmentManager = activity.getFragmentManager();
        dismissExisting(fragmentManager);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(musicPlayerDialog, "MusicPlayer");
        fragmentTransaction.commitAllowingStateLoss();
        return musicPlayerDialog;
    }

    /**
     * A null path becomes a null Uri, which onCreate rejects with IllegalArgumentException.
     */
    public static MusicPlayerDialog show(Activity activity, String filePath) {
        return showWithUri(activity, filePath == null ? null : Uri.fromFile(new File(filePath)));
    }
}
