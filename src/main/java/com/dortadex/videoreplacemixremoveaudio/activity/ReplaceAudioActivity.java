/*
 * Builds and launches an ffmpeg-style job that removes, replaces or mixes a video's audio track.
 * onCreate reads the video from the intent and shows an options dialog. The user may pick an audio
 * file, which returns through onActivityResult and is loaded into audioInfo. The apply button then
 * checks that audio was chosen, asks for an output name and place, and builds the command,
 * choosing by the intent's type extra between whole-video and interval processing. After the
 * converter activity is launched, onStop finishes this activity with RESULT_OK.
 */
package com.dortadex.videoreplacemixremoveaudio.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galvolix.fmpegmediaconverter.activity.MultiConvertActivity;
import com.galvolix.mediapicker.view.activity.MediaPickActivity;
import com.galvolix.musicplayerdialog.MusicPlayerDialog;
import com.galvolix.savefiledialog.ExportFileDialog;
import com.galvolix.savefiledialog.ExportInfo;
import com.dortadex.videoreplacemixremoveaudio.R;

import app.media.model.MediaSummary;
import app.media.model.VideoInfo;
import app.media.util.UiHelpers;
import app.media.util.ClickListener;
import app.media.CommandChain;
import app.media.MediaInfo;
import app.ids.util.InputLoader;
import app.files.MediaFileUtils;

import java.io.File;

public class ReplaceAudioActivity extends AppCompatActivity {

    /**
     * Video to edit, read from the "video" extra in onCreate. Later methods use it without null
     * checks because onCreate stops before building the dialog when it is missing.
     */
    private VideoInfo videoInfo;
    /**
     * Picked audio file. It stays null until onActivityResult loads a file that has an audio
     * stream, and onOptionSelected refuses replace and mix while it is null.
     */
    private MediaSummary audioInfo;
    /**
     * Name label inside the options dialog, kept so onActivityResult can show a newly picked file;
     * null until the dialog is built.
     */
    private TextView musicNameView;
    /**
     * Set just before launching the converter so the next onStop finishes this activity; onStop
     * resets it so this happens once.
     */
    private boolean conversionStarted = false;

    /**
     * Assembles the argument chain in a fixed order: builder defaults, then inputs and filters for
     * the chosen mode, then metadata from the export dialog, then the output file. optionId is the
     * checked radio id from the options dialog.
     */
    private CommandChain buildCommand(ExportInfo exportInfo, int optionId) {

        // Type 1 processes the whole video; otherwise only the selected interval is affected.
        final boolean replace = getIntent().getIntExtra("type", 0) == 1;
        CommandChain.CommandBuilder builder = new CommandChain.CommandBuilder();
        builder.addDefaults();
        if (replace)
            addVideoAudioArgs(builder, optionId);
        else
            addAudioArgs(builder, optionId);
        builder.addMetadata(exportInfo.title, exportInfo.artist, exportInfo.album);
        builder.addOutput(exportInfo.filePath, true);
        return builder.build();
    }

    /**
     * Adds inputs, filters, stream maps and encoders that edit only the interval from start_time
     * to end_time; outside it the video's own audio plays as before. Both extras are milliseconds
     * and become seconds for the filters, so 2500 and 10000 become 2.5 and 10.0.
     */
    private void addAudioArgs(CommandChain.CommandBuilder builder, int optionId) {

        final int startMillis = getIntent().getIntExtra("start_time", 0);
        // Without an end_time extra the interval runs to the end of the video.
        final int endMillis = getIntent().getIntExtra("end_time", (int) videoInfo.getDurationMillis());
        final double start = (double) startMillis / 1000;
        final double end = (double) endMillis / 1000;
        // Becomes true only when an audio stream is written, so the AAC encoder options are added
        // only then.
        boolean addAudioOptions = false;
        builder.addOptionWithValue("-i", videoInfo.getPath());

        if (optionId == R.id.remove_audio) {
            if (videoInfo.isHasAudio()) {
                // Mutes the original track only while t is between start and end, for example
                // between(t,2.5,10.0) silences 2.5 s to 10 s and keeps the rest.
                builder.addOptionWithValue("-filter:a", "volume=enable='between(t," + start + "," + end + ")':volume=0");
                addAudioOptions = true;
            }
        } else {
            if (optionId == R.id.replace_audio) {
                builder.addOptionWithValue("-i", audioInfo.getPath());
                String filterGraph;
                // A positive start needs the new track shifted. Silence from anullsrc trimmed to
                // start seconds is concatenated before input 1's audio, and the result is trimmed
                // to end seconds, so the new audio plays from start to end. With start 2.5 and end
                // 10, the new track's first 7.5 s fill 2.5 s to 10 s.
                if (startMillis > 0) {
                    if (!videoInfo.isHasAudio()) {
                        filterGraph = "anullsrc,atrim=duration=" + start + "[mute];" + "[mute][1:a]concat=n=2:v=0:a=1[a1];" + "[a1]atrim=duration=" + end + "[a]";
                    } else {
                        // When the video has audio, the original is muted inside the interval as
                        // [a0] and mixed with the shifted new track [a2]. amix keeps the longest
                        // input, so the original continues after end.
                        filterGraph = "[0:a]volume=enable='between(t," + start + "," + end + ")':volume=0[a0];" +
                                "anullsrc,atrim=duration=" + start + "[mute];" +
                                "[mute][1:a]concat=n=2:v=0:a=1[a1];" +
                                "[a1]atrim=duration=" + end + "[a2];" +
                                "[a0][a2]amix=inputs=2:duration=longest[a]";
                    }
                } else {
                    // Starting at zero needs no silence padding; the new track is only trimmed to
                    // end seconds.
                    if (!videoInfo.isHasAudio())
                        filterGraph = "[1:a]atrim=duration=" + end + "[a]";
                    else
                        filterGraph = "[0:a]volume=enable='between(t," + start + "," + end + ")':volume=0[a0];" +
                                "[1:a]atrim=duration=" + end + "[a2];" +
                                "[a0][a2]amix=inputs=2:duration=longest[a]";
                }
                builder.addOptionWithValue("-filter_complex", filterGraph);
            } else {
                // Mix mode builds the same shifted, trimmed new track but does not mute the
                // original, so both play together inside the interval.
                builder.addOptionWithValue("-i", audioInfo.getPath());
                String filterGraph;
                if (startMillis > 0) {
                    if (!videoInfo.isHasAudio()) {
                        filterGraph = "anullsrc,atrim=duration=" + start + "[mute];" +
                                "[mute][1:a]concat=n=2:v=0:a=1[a1];" +
                                "[a1]atrim=duration=" + end + "[a]";
                    } else {
                        filterGraph = "anullsrc,atrim=duration=" + start + "[mute];" +
                                "[mute][1:a]concat=n=2:v=0:a=1[a1];" +
                                "[a1]atrim=duration=" + end + "[a2];" +
                                "[0:a][a2]amix=inputs=2:duration=longest[a]";
                    }
                } else {
                    if (!videoInfo.isHasAudio())
                        filterGraph = "[1:a]atrim=duration=" + end + "[a]";
                    else
                        filterGraph = "[1:a]atrim=duration=" + end + "[a2];" +
                                "[0:a][a2]amix=inputs=2:duration=longest[a]";
                }

                builder.addOptionWithValue("-filter_complex", filterGraph);
            }
            // Keeps input 0's video and takes audio only from the filter graph's [a] output.
            builder.addOptionWithValue("-map", "0:v");
            builder.addOptionWithValue("-map", "[a]");
            addAudioOptions = true;
        }

        // Encoders
        if (isCopyableCodec()) {
            // Stream copy keeps the video as it is when its codec passes isCopyableCodec; the else
            // branch re-encodes it as MPEG-4 at quality scale 4.
            builder.addOptionWithValue("-c:v", "copy");
        } else {
            builder.addOptionWithValue("-vcodec", "mpeg4");
            builder.addOptionWithValue("-q:v", "4");
        }
        if (addAudioOptions) {
            // Written audio is encoded as AAC at 128 kbit/s.
            builder.addOptionWithValue("-acodec", "aac");
            builder.addOptionWithValue("-b:a", "128k");
        }

        double duration = (double) videoInfo.getDurationMillis() / 1000;
        // Caps the output at the video's length in seconds, so a longer audio track or mix cannot
        // extend the file; for example 12345 ms gives -t 12.345.
        builder.addOptionWithValue("-t", duration + "");
    }

    /**
     * Compares the reported codec name case-insensitively against three spellings. Calling
     * equalsIgnoreCase on the literals yields false for a null codec instead of throwing.
     */
    private boolean isCopyableCodec() {
        String codec = videoInfo.getVideoCodec();
        return "h.264".equalsIgnoreCase(codec) ||
                "h264".equalsIgnoreCase(codec) ||
                "mpeg4".equalsIgnoreCase(codec);
    }

    /**
     * Wraps the single command in a process list, along with its output path, the video's display
     * name and its duration in milliseconds. It then opens MultiConvertActivity with the
     * notification icon and the ad unit ids.
     */
    private void startConversion(ExportInfo exportInfo, int optionId) {
        MultiConvertActivity.ProcessListBuilder builder = MultiConvertActivity.ProcessListBuilder.create();
        CommandChain chain = buildCommand(exportInfo, optionId);
        builder.addProcess(chain, exportInfo.filePath,
                MediaFileUtils.getDisplayName(videoInfo.getPath()),
                (int) videoInfo.getDurationMillis());
        Intent intent = MultiConvertActivity.createIntent(ReplaceAudioActivity.this,
                SelectIntervalActivity.class, R.drawable.ic_notification, getString(R.string.banner_ad_id),
                getString(R.string.interstitial_ad_id), builder);
        // Set before startActivity so the onStop that follows when the converter covers this
        // screen finishes this activity.
        conversionStarted = true;
        startActivity(intent);
    }

    /**
     * Shows msg with an OK button, and nothing at all once the activity is finishing. The dismiss
     * listener runs whether the dialog closes by OK or by cancel, so finishOnDismiss alone decides
     * whether the activity ends afterwards.
     */
    private void showErrorDialog(String msg, final boolean finishOnDismiss) {
        if (!isFinishing()) {
            final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
            builder.setMessage(msg);
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (finishOnDismiss)
                        finish();
                }
            });
            builder.create().show();
        }
    }

    /**
     * Adds arguments that act on the whole video. Remove drops all audio with -an, and replace
     * maps input 0's video with input 1's audio. Mix blends both tracks with amix when the video
     * has audio of its own.
     */
    private void addVideoAudioArgs(CommandChain.CommandBuilder builder, int optionId) {
        boolean addAudioOptions;
        builder.addOptionWithValue("-i", videoInfo.getPath());

        if (optionId == R.id.remove_audio) {
            builder.addOption("-an");
            addAudioOptions = false;
        } else {
            String audioMap = "1:a";
            if (optionId == R.id.replace_audio) {
                builder.addOptionWithValue("-i", audioInfo.getPath());
                builder.addOptionWithValue("-map", "0:v");
            } else {
                builder.addOptionWithValue("-i", audioInfo.getPath());
                // amix needs an audio stream from input 0, so a video without audio falls back to
                // mapping the new audio alone through the default 1:a.
                if (videoInfo.isHasAudio())
                    builder.addOptionWithValue("-filter_complex", "[0:a][1:a]amix=inputs=2:duration=longest[a]");
                builder.addOptionWithValue("-map", "0:v");
                if (videoInfo.isHasAudio())
                    audioMap = "[a]";
            }
            // This branch adds one audio map: 1:a for replace or for a video without audio, and
            // [a] for a real mix.
            builder.addOptionWithValue("-map", audioMap);
            addAudioOptions = true;
        }

        // Encoders
        if (isCopyableCodec()) {
            builder.addOptionWithValue("-c:v", "copy");
        } else {
            builder.addOptionWithValue("-vcodec", "mpeg4");
            builder.addOptionWithValue("-q:v", "4");
        }
        if (addAudioOptions) {
            builder.addOptionWithValue("-acodec", "aac");
            builder.addOptionWithValue("-b:a", "128k");
        }

        double duration = (double) videoInfo.getDurationMillis() / 1000;
        builder.addOptionWithValue("-t", duration + "");
    }

    /**
     * Builds the options dialog from replace_audio_dialog. For a video without audio, the mix and
     * remove choices are hidden and the replace choice is relabelled as adding audio. Cancelling
     * the dialog finishes the activity.
     */
    private void showOptionsDialog() {
        if (isFinishing())
            return;
        View v = LayoutInflater.from(this).inflate(R.layout.replace_audio_dialog, null);
        final TextView applyButton = v.findViewById(R.id.btn_apply);
        final RadioGroup replaceOptions = v.findViewById(R.id.replace_options);
        final LinearLayout selectAudioLayout = v.findViewById(R.id.select_audio);
        LinearLayout selectAudioButton = v.findViewById(R.id.btn_select_audio);

        replaceOptions.findViewById(R.id.mix_audio).setVisibility(videoInfo.isHasAudio() ? View.VISIBLE : View.GONE);
        replaceOptions.findViewById(R.id.remove_audio).setVisibility(videoInfo.isHasAudio() ? View.VISIBLE : View.GONE);
        RadioButton btn = replaceOptions.findViewById(R.id.replace_audio);
        btn.setText(videoInfo.isHasAudio() ? R.string.replace_audio : R.string.add_audio);
        musicNameView = v.findViewById(R.id.music_name);
        musicNameView.setSoundEffectsEnabled(false);
        // Tapping the name previews the picked file in MusicPlayerDialog, but only when a file is
        // set and MediaFileUtils accepts it as audio.
        musicNameView.setOnClickListener(new ClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (audioInfo != null && MediaFileUtils.isValidAudio(audioInfo.getPath()))
                    MusicPlayerDialog.show(ReplaceAudioActivity.this, audioInfo.getPath());
            }
        });
        if (audioInfo != null)
            musicNameView.setText(MediaFileUtils.getDisplayName(audioInfo.getPath()));
        else
            musicNameView.setText(null);

        selectAudioButton.setOnClickListener(new ClickListener() {
            @Override
            public void onSafeClick(View v) {
                pickAudioFile();
            }
        });
        replaceOptions.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // INVISIBLE rather than GONE hides the audio picker for remove while keeping its
                // space, so the dialog keeps its size.
                selectAudioLayout.setVisibility(checkedId == R.id.remove_audio ? View.INVISIBLE : View.VISIBLE);
            }
        });

        applyButton.setOnClickListener(new ClickListener() {
            @Override
            public void onSafeClick(View view) {
                // The checked radio id becomes the option id that every later step compares
                // against remove_audio, replace_audio and mix_audio.
                int optionId = replaceOptions.getCheckedRadioButtonId();
                onOptionSelected(optionId);
            }
        });
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setView(v);
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        builder.setCancelable(true);
        builder.create().show();
    }

    /**
     * Opens the media picker for a result; 101 is the request code that onActivityResult checks.
     */
    private void pickAudioFile() {
        Intent intent = MediaPickActivity.createIntent(ReplaceAudioActivity.this, 1,
                R.drawable.ic_audio_placeholder, null, null, getString(R.string.banner_ad_id));
        startActivityForResult(intent, 101);
    }

    /**
     * Asks for the output name and place. It proposes the video's title, or "VID-" plus the
     * current epoch milliseconds when the title is empty, in a "Video Replace Audio" folder under
     * the export root, with the mp4 extension. Conversion starts only from the export callback,
     * which carries optionId through.
     */
    private void saveOutput(final int optionId) {
        String fileName = videoInfo.getTitle();
        if (fileName.isEmpty())
            fileName = "VID-" + System.currentTimeMillis();
        File f = new File(ExportFileDialog.storageRoot, "Video Replace Audio");
        String outPath = f.getAbsolutePath();
        ExportFileDialog.showExportDialog(getFragmentManager(), outPath, null, fileName,
                "mp4", 0, new ExportFileDialog.ExportListener() {
                    @Override
                    public void onExport(ExportInfo info) {
                        startConversion(info, optionId);
                    }
                });
    }

    private void onOptionSelected(int optionId) {
        // Replace and mix need a picked audio file, so without one only a toast is shown; remove
        // goes straight to saving.
        if ((optionId == R.id.replace_audio ||
                optionId == R.id.mix_audio) && audioInfo == null) {
            UiHelpers.showToastResource(getApplicationContext(), R.string.select_audio_msg, true);
            return;
        }
        saveOutput(optionId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to a successful pick from pickAudioFile; a cancelled pick leaves audioInfo
        // unchanged.
        if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
            String path = MediaFileUtils.getPathFromUri(this, data.getData());
            // The picked URI is turned into a file path and passed to InputLoader, which reports
            // back through this callback.
            InputLoader.loadFileInfo(this, new InputLoader.InputLoadCallback() {
                @Override
                public void onError() {
                    String msg = getResources().getQuantityString(R.plurals.plurals_failed_read_inputs, 1);
                    showErrorDialog(msg, false);
                }

                @Override
                public void onLoaded(MediaInfo... infos) {
                    // Only the first result is used, since a single path was passed. A file
                    // without an audio stream gets the same non-finishing error as a failed read
                    // and keeps any earlier choice.
                    MediaInfo info = infos[0];
                    if (!info.hasAudio()) {
                        String msg = getResources().getQuantityString(R.plurals.plurals_failed_read_inputs, 1);
                        showErrorDialog(msg, false);
                        return;
                    }
                    audioInfo = MediaSummary.fromRaw(ReplaceAudioActivity.this, info);
                    // The label exists only after showOptionsDialog has run, hence the null check.
                    if (musicNameView != null)
                        musicNameView.setText(MediaFileUtils.getDisplayName(audioInfo.getPath()));
                }
            }, path);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the window background, and on API 21 and later the status bar, transparent, so the
        // activity draws no backdrop of its own behind its dialogs.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            getWindow().setStatusBarColor(Color.TRANSPARENT);

        videoInfo = getIntent().getParcelableExtra("video");
        // Without a video nothing can be edited. An error dialog that finishes the activity on
        // dismiss is shown instead, and the options dialog is never built.
        if (videoInfo == null) {
            String msg = getResources().getQuantityString(R.plurals.plurals_failed_read_inputs, 1);
            showErrorDialog(msg, true);
            return;
        }
        showOptionsDialog();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Once the converter has been launched, the stop that follows sends RESULT_OK to the
        // caller and closes this activity. Clearing the flag keeps this to a single time.
        if (conversionStarted) {
            setResult(RESULT_OK);
            finish();
            conversionStarted = false;
        }
    }
}
