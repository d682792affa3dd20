/*
 * Lets a caller pick new output settings for a video (media type 1) or an audio-only file (any
 * other type is handled as audio) and returns them as a JSON result. The caller starts it through
 * launchForResult with extras that describe the current media. onCreate binds both view groups and
 * then fills a chain of spinners: video format sets the codec list, codec sets frame sizes,
 * rotations and allowed audio formats, and audio format sets bit depth or bitrate mode, sample
 * rates and channels. Changes to frame rate and frame size re-estimate the video bitrate.
 * submitResult checks the entries, builds the JSON and returns it with RESULT_OK; every other exit
 * leaves RESULT_CANCELED.
 */
package com.galvolix.audiovideoconfig;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.galvolix.audiovideoconfig.MediaConfigHelper.AudioFormats;
import com.galvolix.audiovideoconfig.MediaConfigHelper.FormatCompatibility;
import com.galvolix.audiovideoconfig.MediaConfigHelper.FormatCompatibility.Orientation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity to edit the audio and/or video configs of a media file.
 */
public class AVUpdateConfigActivity extends BaseActivity {

    /**
     * Holds all the video controls; it is hidden entirely for audio-only media.
     */
    private NestedScrollView videoSettings;
    private Spinner videoFormatSpinner;
    private TextView videoFormatValue;
    private Spinner videoCodecSpinner;
    private Spinner frameSizeSpinner;
    private EditText frameRateEdit;
    private Spinner rotationSpinner;
    private EditText videoBitrateEdit;

    /**
     * Holds the audio controls; in video mode its visibility follows audioCheck, and for
     * audio-only media it is forced visible.
     */
    private LinearLayout audioSettings;
    /**
     * Records whether the video output keeps an audio track; it is not clickable itself and is
     * flipped through the surrounding audio_check_toggle row.
     */
    private CheckBox audioCheck;
    private TextView audioCodecValue;
    private Spinner audioCodecSpinner;
    /**
     * Shown for lossy formats (bitrate mode plus the bitrate or quality spinner) and hidden when
     * the format has bit depths.
     */
    private LinearLayout lossyBitrateSettings;
    private RadioGroup bitrateModeGroup;
    private RadioButton cbrModeRadio;
    private RadioButton vbrModeRadio;
    private Spinner audioBitrateSpinner;
    /**
     * Shown only for formats for which AudioFormats.hasBitDepths is true, which this screen treats
     * as lossless.
     */
    private LinearLayout bitDepthContainer;
    private Spinner bitDepthSpinner;
    private Spinner sampleRateSpinner;
    private Spinner audioChannelsSpinner;

    /**
     * Read from ARG_FORMAT_EDITABLE. When false, the format spinner of the current media type is
     * replaced by a read-only text showing the selected value, but the hidden spinner still
     * supplies the value that is submitted.
     */
    private boolean formatEditable = true;
    // 1 for video, 2 for audio
    private int mediaType;
    /**
     * Read from ARG_VIDEO_Can_HAS_AUDIO; together with ARG_AUDIO_IN_VIDEO_IS_LOCKED it decides
     * whether the user may toggle audio in a video.
     */
    private boolean canHaveAudio = true;

    /**
     * Starts the editor for a result. A null activity throws IllegalArgumentException and a null
     * args is replaced by a new Bundle. A Bundle that is passed in is changed in place, because
     * ARG_MEDIA_TYPE is written into it. All other extras the screen reads (formats, codec, frame
     * size and rate, bitrate, audio flags) must already be in args.
     */
    static void launchForResult(@Nullable Activity activity, final int mediaType,
                                @Nullable Bundle args, int requestCode) {
        if (activity == null) throw new IllegalArgumentException();
        if (args == null) args = new Bundle();
        args.putInt("ARG_MEDIA_TYPE", mediaType);

        Intent intent = new Intent(activity, AVUpdateConfigActivity.class);
        intent.putExtras(args);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Reads the launch extras, wires the done and cancel actions and builds the UI for the media
     * type. Both bind methods must run before any populate call, because filling the video formats
     * also refills the audio codec spinner, and binding the audio views reads mediaType.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.avc_media_config);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Sets the default result, so leaving through back or the home arrow reports a cancel;
        // only submitResult replaces it with RESULT_OK.
        setResult(Activity.RESULT_CANCELED);

        Bundle args = getIntent().getExtras();
        if (args != null) {
            // Without extras the defaults stay in place: format editable, mediaType 0 (handled by
            // the audio-only branch below), audio allowed.
            formatEditable = args.getBoolean("ARG_FORMAT_EDITABLE", true);
            mediaType = args.getInt("ARG_MEDIA_TYPE");
            canHaveAudio = args.getBoolean("ARG_VIDEO_Can_HAS_AUDIO", true);
        }

        findViewById(ViewIds.done_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitResult();
            }
        });

        findViewById(ViewIds.cancel_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });

        bindVideoViews();
        bindAudioViews();
        // The edit action and its divider are never shown on this screen.
        findViewById(ViewIds.edit_action).setVisibility(View.GONE);
        findViewById(ViewIds.edit_divider).setVisibility(View.GONE);

        if (mediaType == 1) {
            setToolbarTitle(getString(StringIds.avc_edit_video_settings_title));
            // ARG_VIDEO_HAS_AUDIO defaults to true, so a missing extra shows the audio section.
            audioSettings.setVisibility(
                    getIntent().getBooleanExtra("ARG_VIDEO_HAS_AUDIO", true) ?
                            View.VISIBLE : View.GONE);
            // Order matters here: populateAudioCodecs reads the selected video format and codec,
            // so the video spinners must be filled first.
            populateVideoFormats();
            populateAudioCodecs();

        } else {
            // Every mediaType other than 1 ends up here, so the video section is hidden and the
            // audio list comes from AudioFormats.getSupportedFormats.
            setToolbarTitle(getString(StringIds.avc_edit_audio_settings_title));
            populateAudioCodecs();
            audioSettings.setVisibility(View.VISIBLE);
            videoSettings.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow only finishes, which keeps the RESULT_CANCELED set in onCreate.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Collects the chosen settings as JSON and returns them to the caller
    private void submitResult() {
        // The top level holds is_video, a video_info object for video and an audio_info object
        // when audio is output. Each unchanged setting is written as the string "N/A", except
        // channels, which use -1.
        final JSONObject object = new JSONObject();

        try {
            object.put("is_video", mediaType == 1);

            // check video format
            if (mediaType == 1) {
                final String format = (String) videoFormatSpinner.getSelectedItem();
                // encoderFor maps the displayed codec name to the key stored in the result.
                final String videoCodec = FormatCompatibility.encoderFor((String) videoCodecSpinner.getSelectedItem());
                final boolean videoHasAudio = audioCheck.isChecked();
                final String scale;
                String resolution = (String) frameSizeSpinner.getSelectedItem();

                // Frame size has three cases. The no-change item gives "N/A". The current item
                // uses the ARG_ORIGINAL_VIDEO_FRAME_SIZE extra, lowercased and cut at its first
                // space. Any other item is cut at its first space, so an item such as "1280x720
                // (HD)" becomes "1280x720".
                if (!getString(StringIds.avc_no_change).equalsIgnoreCase(resolution)) {
                    if (getString(StringIds.avc_current).equalsIgnoreCase(resolution)) {
                        resolution = getIntent().
                                getStringExtra("ARG_ORIGINAL_VIDEO_FRAME_SIZE").
                                toLowerCase().split(" ")[0];
                    } else {
                        resolution = resolution.split(" ")[0];
                    }
                    scale = resolution.trim();
                } else scale = "N/A";


                // The bitrate must be a whole number of kbps from 5 to 50000. Anything else shows
                // a hint and returns without finishing, so the screen stays open. A valid 800 is
                // stored as "800k".
                String bitrate = videoBitrateEdit.getText().toString().trim();
                try {
                    final int bps = Integer.parseInt(bitrate);
                    if (bps < 5 || bps > 50000) {
                        showToast(getString(StringIds.avc_video_bitrate_hint, 5, 50000));
                        return;
                    }
                } catch (NumberFormatException NFE) {
                    showToast(getString(StringIds.avc_video_bitrate_hint, 5, 50000));
                    return;
                }
                bitrate = String.format(Locale.US, "%sk", bitrate);

                // The frame rate must parse as a float from 1 to 30 inclusive. It is stored
                // trimmed but otherwise as typed, e.g. "29.97", and is not reformatted.
                String frameRate = frameRateEdit.getText().toString().trim();
                try {
                    float floatValue = Float.parseFloat(frameRate);
                    if (floatValue < 1.0F || floatValue > 30.0F) {
                        showToast(getString(StringIds.avc_frame_rate_hint,
                                MediaConfigHelper.minFpsLabel, MediaConfigHelper.maxFpsLabel));
                        return;
                    }
                } catch (NumberFormatException NFE) {
                    showToast(getString(StringIds.avc_frame_rate_hint,
                            MediaConfigHelper.minFpsLabel, MediaConfigHelper.maxFpsLabel));
                    return;
                }

                // The no-change item gives "N/A". Any other item is cut at its first space and
                // loses the degree sign, so an item starting with "90°" becomes "90".
                String rotation = (String) rotationSpinner.getSelectedItem();
                if (getString(StringIds.avc_no_change).equals(rotation)) {
                    rotation = "N/A";
                } else {
                    rotation = rotation.split(" ")[0];
                    rotation = rotation.replace("°", "").trim();
                }

                // video details
                final JSONObject videoObject = new JSONObject();
                videoObject.put("format", format);
                videoObject.put("codec", videoCodec);
                videoObject.put("has_audio", videoHasAudio);
                videoObject.put("bitrate", bitrate);
                videoObject.put("frame_rate", frameRate);
                videoObject.put("rotation", rotation);
                videoObject.put("scale", scale);

                object.put("video_info", videoObject);
            }

            // check audio format
            if (mediaType != 1 ||
                    (mediaType == 1 && audioCheck.isChecked())) {

                // Reached for audio-only media, or for a video whose audio is kept. Whether the
                // format has bit depths decides lossless, and codecFor gives the codec key for the
                // chosen format name.
                final String format = (String) audioCodecSpinner.getSelectedItem();
                final boolean isLossless = AudioFormats.hasBitDepths(format);
                final String codec = AudioFormats.codecFor(format);
                String bitrate = "N/A", bitDepth = "N/A",
                        sampleRate = (String) sampleRateSpinner.getSelectedItem();
                int channels;

                // Sample rate items are cut at the first space, so an item such as "44100 Hz"
                // becomes "44100"; no change gives "N/A".
                if (getString(StringIds.avc_no_change).equals(sampleRate)) sampleRate = "N/A";
                else sampleRate = sampleRate.split(" ")[0].trim();

                // Only the exact labels "mono" and "stereo" map to 1 and 2; the no-change item and
                // any other layout give -1.
                String channelCount = (String) audioChannelsSpinner.getSelectedItem();
                if ("mono".equals(channelCount)) {
                    channels = 1;
                } else if ("stereo".equals(channelCount)) {
                    channels = 2;
                } else {
                    channels = -1;
                }

                // audio details
                JSONObject audioObject = new JSONObject();
                audioObject.put("is_lossless", isLossless);
                audioObject.put("codec", codec);
                audioObject.put("format", format);
                // Lossless formats report a bit depth and no bitrate. Lossy formats report a
                // bitrate mode plus either a bitrate or a quality value.
                if (isLossless) {
                    bitDepth = bitDepthSpinner.getSelectedItem().toString().trim();
                    if (!getString(StringIds.avc_no_change).equalsIgnoreCase(bitDepth)) {
                        bitDepth = bitDepth.split(" ")[0].trim();
                    } else {
                        bitDepth = "N/A";
                    }
                    audioObject.put("bit_depth", bitDepth);

                } else {
                    // VBR is read from the radio group's checked id; when no button is checked,
                    // the mode counts as CBR.
                    boolean isVBR = (bitrateModeGroup.getCheckedRadioButtonId() == ViewIds.vbr_mode_radio);
                    if (!isVBR) {
                        // CBR items lose all spaces and "kbps" becomes "k", so "128 kbps" becomes
                        // "128k".
                        bitrate = (String) audioBitrateSpinner.getSelectedItem();
                        if (!getString(StringIds.avc_no_change).equals(bitrate)) {
                            bitrate = bitrate.replace(" ", "").replace("kbps", "k");
                        } else {
                            bitrate = "N/A";
                        }
                    } else {
                        // VBR items keep only their first word, the quality level, which is stored
                        // under the key "quality" instead of "bitrate".
                        bitrate = (String) audioBitrateSpinner.getSelectedItem();
                        if (!getString(StringIds.avc_no_change).equals(bitrate)) {
                            bitrate = bitrate.split(" ")[0];
                        } else {
                            bitrate = "N/A";
                        }
                    }
                    // The mode is stored in upper case, "VBR" or "CBR".
                    audioObject.put("bitrate_mode", isVBR ? "vbr".toUpperCase() : "cbr".toUpperCase());
                    audioObject.put(isVBR ? "quality" : "bitrate", bitrate);
                }

                audioObject.put("sample_rate", sampleRate);
                audioObject.put("channels", channels);

                object.put("audio_info", audioObject);
            }

        } catch (JSONException e) {
            // A JSON failure finishes with a cancel rather than returning partial settings.
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }

        // The JSON text is wrapped with Uri.parse and sent as the data of the result Intent, not
        // as an extra.
        final Intent data = new Intent();
        data.setData(Uri.parse(object.toString()));
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    //-------------------------------------------------------
    // AUDIO Methods
    //-------------------------------------------------------

    private void bindAudioViews() {
        // Looks up the audio views and sets their listeners and visibility; filling the spinners
        // is left to populateAudioCodecs. mediaType must already be read from the extras, because
        // it decides how the audio toggle and the format display behave.
        audioSettings = findViewById(ViewIds.audio_settings);
        audioCheck = findViewById(ViewIds.audio_check);
        audioCodecValue = findViewById(ViewIds.txt_audio_codec_value);
        audioCodecSpinner = findViewById(ViewIds.audio_codec_spinner);
        lossyBitrateSettings = findViewById(ViewIds.lossy_bitrate_settings);
        bitrateModeGroup = findViewById(ViewIds.bitrate_mode_radio_group);
        cbrModeRadio = findViewById(ViewIds.cbr_mode_radio);
        vbrModeRadio = findViewById(ViewIds.vbr_mode_radio);
        audioBitrateSpinner = findViewById(ViewIds.audio_bitrate_spinner);
        bitDepthContainer = findViewById(ViewIds.bit_depth_container);
        bitDepthSpinner = findViewById(ViewIds.bit_depth_spinner);
        sampleRateSpinner = findViewById(ViewIds.sample_rate_spinner);
        audioChannelsSpinner = findViewById(ViewIds.audio_channels_spinner);

        // The checkbox ignores direct taps. In video mode the toggle row flips it, and its change
        // listener shows or hides the whole audio section.
        audioCheck.setClickable(false);
        audioCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                audioSettings.setVisibility(b ? View.VISIBLE : View.GONE);
            }
        });
        if (mediaType == 1) {
            // Starts from ARG_VIDEO_HAS_AUDIO (default true). The toggle row gets a click listener
            // only when audio is allowed and ARG_AUDIO_IN_VIDEO_IS_LOCKED is false; otherwise the
            // checkbox is shown disabled in its starting state.
            audioCheck.setChecked(getIntent().getBooleanExtra("ARG_VIDEO_HAS_AUDIO", true));
            boolean audioLocked = getIntent().
                    getBooleanExtra("ARG_AUDIO_IN_VIDEO_IS_LOCKED", false);
            if (canHaveAudio && !audioLocked) {
                findViewById(ViewIds.audio_check_toggle).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        audioCheck.setChecked(!audioCheck.isChecked());
                    }
                });
            }
            audioCheck.setEnabled(canHaveAudio && !audioLocked);
        } else {
            // Audio-only media always outputs audio, so the box is checked and disabled.
            audioCheck.setChecked(true);
            audioCheck.setEnabled(false);
        }

        // Switching between CBR and VBR reloads the bitrate or quality list for the selected
        // format.
        bitrateModeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                onBitrateModeChanged();
            }
        });
        // Each new audio format selection rebuilds the dependent spinners through
        // onAudioCodecSelected.
        audioCodecSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                onAudioCodecSelected();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // formatEditable hides the audio format spinner only for audio-only media; in video mode
        // the audio format stays editable.
        if (mediaType == 2 && !formatEditable) {
            // audio only, !format editable
            audioCodecSpinner.setVisibility(View.GONE);
            audioCodecValue.setVisibility(View.VISIBLE);

        } else {
            audioCodecSpinner.setVisibility(View.VISIBLE);
            audioCodecValue.setVisibility(View.GONE);
        }


        // Every editable audio control is shown and its read-only value text hidden; only the
        // format display depends on formatEditable.
        bitrateModeGroup.setVisibility(View.VISIBLE);
        findViewById(ViewIds.audio_bitrate_settings).setVisibility(View.VISIBLE);
        bitDepthSpinner.setVisibility(View.VISIBLE);
        sampleRateSpinner.setVisibility(View.VISIBLE);
        audioChannelsSpinner.setVisibility(View.VISIBLE);
        findViewById(ViewIds.txt_audio_bitrate_mode_value).setVisibility(View.GONE);
        findViewById(ViewIds.txt_audio_bitrate_value).setVisibility(View.GONE);
        findViewById(ViewIds.txt_audio_bit_depth_value).setVisibility(View.GONE);
        findViewById(ViewIds.txt_audio_sample_rate_value).setVisibility(View.GONE);
        findViewById(ViewIds.txt_audio_channels_value).setVisibility(View.GONE);
    }

    /**
     * Fills the audio format spinner and preselects ARG_AUDIO_FORMAT when the list contains it;
     * otherwise the first item is selected. For video the list comes from FormatCompatibility for
     * the selected video format and codec. onAudioCodecSelected is then called directly, so the
     * dependent spinners are rebuilt even when the selection itself does not change.
     */
    private void populateAudioCodecs() {
        Bundle args = getIntent().getExtras();
        if (args == null) args = new Bundle();

        final String savedCodec = args.getString("ARG_AUDIO_FORMAT");
        List<String> allCodecs = AudioFormats.getSupportedFormats();
        if (mediaType == 1) {
            allCodecs = FormatCompatibility.audioCodecsFor(
                    (String) videoFormatSpinner.getSelectedItem(),
                    (String) videoCodecSpinner.getSelectedItem());
        }

        int index = 0;
        // Only the saved value is lowercased and trimmed before the lookup, so a saved " Abc"
        // matches an entry "abc", but an entry with capitals never matches.
        if (!TextUtils.isEmpty(savedCodec) && allCodecs.indexOf(savedCodec.toLowerCase().trim()) != -1) {
            index = allCodecs.indexOf(savedCodec.toLowerCase().trim());
        }

        // A null list from audioCodecsFor gives an empty spinner.
        audioCodecSpinner.setAdapter(new ArrayAdapter<>(this, LayoutIds.avc_spinner_item,
                android.R.id.text1, allCodecs == null ? new ArrayList<>() : allCodecs));
        audioCodecSpinner.setSelection(index);
        onAudioCodecSelected();
    }

    /**
     * Rebuilds everything that depends on the audio format: bit depth or bitrate mode, sample
     * rates and channel layouts. Each rebuilt list gets the no-change label at index 0, and that
     * entry is selected, so a new format always starts at no change.
     */
    private void onAudioCodecSelected() {
        String selectedCodec = (String) audioCodecSpinner.getSelectedItem();
        audioCodecValue.setText(selectedCodec);
        // Formats with bit depths take the lossless path: the lossy bitrate block is hidden and
        // the bit-depth spinner is shown.
        if (AudioFormats.hasBitDepths(selectedCodec)) {
            // lossless

            lossyBitrateSettings.setVisibility(View.GONE);
            bitDepthContainer.setVisibility(View.VISIBLE);

            List<String> bitDepths = AudioFormats.bitDepthsFor(selectedCodec);
            if (bitDepths == null) bitDepths = new ArrayList<>();
            // The list from bitDepthsFor gets this entry inserted directly, so it must allow add;
            // the same holds for the sample rate and channel lists below.
            bitDepths.add(0, getString(StringIds.avc_no_change));
            bitDepthSpinner.setAdapter(new ArrayAdapter<>(this, LayoutIds.avc_spinner_item,
                    android.R.id.text1, bitDepths));
            bitDepthSpinner.setSelection(0);

        } else {
            lossyBitrateSettings.setVisibility(View.VISIBLE);
            bitDepthContainer.setVisibility(View.GONE);

            List<String> bitrateModes = AudioFormats.bitrateModesFor(selectedCodec);

            // The starting mode comes from ARG_BITRATE_MODE. VBR is checked only when the extra is
            // "vbr" in any case and the format lists "vbr" among its modes; every other case
            // checks CBR.
            final String bitrateMode = getIntent().getStringExtra("ARG_BITRATE_MODE");
            int checkedRadioButtonId = cbrModeRadio.getId();
            if (!TextUtils.isEmpty(bitrateMode) && bitrateModes.contains(bitrateMode.toLowerCase().trim())) {
                if ("vbr".equalsIgnoreCase(bitrateMode)) {
                    checkedRadioButtonId = vbrModeRadio.getId();
                }
            }
            // The VBR button is hidden for formats that have no "vbr" mode.
            if (bitrateModes != null && bitrateModes.contains("vbr")) {
                vbrModeRadio.setVisibility(View.VISIBLE);
            } else {
                vbrModeRadio.setVisibility(View.GONE);
            }

            if (checkedRadioButtonId == bitrateModeGroup.getCheckedRadioButtonId()) {
                // already checked radio button won't call
                // onCheckedChanged listener, so call it manually
                onBitrateModeChanged();
            } else {
                bitrateModeGroup.check(checkedRadioButtonId);
            }
        }

        List<String> sampleRates = AudioFormats.sampleRatesFor(selectedCodec);
        if (sampleRates == null) sampleRates = new ArrayList<>();
        sampleRates.add(0, getString(StringIds.avc_no_change));
        sampleRateSpinner.setAdapter(new ArrayAdapter<>(this, LayoutIds.avc_spinner_item,
                android.R.id.text1, sampleRates));
        sampleRateSpinner.setSelection(0);

        // Channel layouts feed submitResult, which turns only "mono" and "stereo" into counts.
        List<String> channelLayouts = AudioFormats.channelLayoutsFor(selectedCodec);
        if (channelLayouts == null) channelLayouts = new ArrayList<>();
        channelLayouts.add(0, getString(StringIds.avc_no_change));
        audioChannelsSpinner.setAdapter(new ArrayAdapter<>(this, LayoutIds.avc_spinner_item,
                android.R.id.text1, channelLayouts));
        audioChannelsSpinner.setSelection(0);
    }

    /**
     * Reloads the bitrate spinner for the checked mode: CBR shows bitrates, and VBR shows quality
     * levels plus a range hint. A checked id of -1 means no button is checked, and nothing is
     * loaded.
     */
    private void onBitrateModeChanged() {
        final int checkedId = bitrateModeGroup.getCheckedRadioButtonId();
        if (checkedId == -1) return;

        final String selectedCodec = (String) audioCodecSpinner.getSelectedItem();
        List<String> options;

        if (checkedId == ViewIds.cbr_mode_radio) {
            ((TextView) findViewById(ViewIds.audio_bitrate_txt)).
                    setText(getString(StringIds.avc_audio_bitrate));
            options = AudioFormats.bitratesFor(selectedCodec);

        } else {
            ((TextView) findViewById(ViewIds.audio_bitrate_txt)).
                    setText(getString(StringIds.avc_audio_quality));
            options = AudioFormats.vbrQualitiesFor(selectedCodec);
        }

        // The hint is set only for VBR with at least two levels, from the first and last levels,
        // before the no-change label is added. For CBR or a shorter list the hint is cleared with
        // null.
        if (options == null) options = new ArrayList<>();

        ((TextView) findViewById(ViewIds.audio_quality_hint)).setText(
                (checkedId != ViewIds.cbr_mode_radio && options.size() >= 2) ?
                        getString(StringIds.avc_audio_quality_hint,
                                options.get(0), options.get(options.size() - 1)) : null);

        audioBitrateSpinner.setAdapter(new ArrayAdapter<>(this,
                LayoutIds.avc_spinner_item, android.R.id.text1, options));

        options.add(0, getString(StringIds.avc_no_change));
        audioBitrateSpinner.setSelection(0);
    }


    //-------------------------------------------------------
    // VIDEO Methods
    //-------------------------------------------------------

    private void bindVideoViews() {
        // Looks up the video views and sets their listeners; filling the spinners is left to
        // populateVideoFormats.
        videoSettings = findViewById(ViewIds.video_settings);
        videoFormatSpinner = findViewById(ViewIds.video_format_spinner);
        videoFormatValue = findViewById(ViewIds.txt_video_format_value);
        videoCodecSpinner = findViewById(ViewIds.video_codec_spinner);
        frameSizeSpinner = findViewById(ViewIds.frame_size_spinner);
        frameRateEdit = findViewById(ViewIds.video_frame_rate_edit);
        rotationSpinner = findViewById(ViewIds.video_rotation_spinner);
        videoBitrateEdit = findViewById(ViewIds.video_bitrate_edit);

        // to auto re-calculate bitrate
        frameRateEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each edit of the frame rate re-estimates the bitrate. An empty field clears the
                // bitrate. Text that does not parse, or lies outside 1 to 30, is replaced with
                // MediaConfigHelper.maxFpsLabel, and that setText runs this listener again with
                // the new text. For H.263 the bitrate is left as typed.
                final String frameRateStr = charSequence.toString();
                if (TextUtils.isEmpty(frameRateStr)) {
                    videoBitrateEdit.setText(null);
                    return;
                }

                float frameRate;
                try {
                    frameRate = Float.parseFloat(frameRateStr);
                } catch (NumberFormatException NFE) {
                    frameRateEdit.setText(MediaConfigHelper.maxFpsLabel);
                    return;
                }

                if (frameRate < 1.0F || frameRate > 30.0F) {
                    frameRateEdit.setText(MediaConfigHelper.maxFpsLabel);
                    return;
                }

                final String codec = (String) videoCodecSpinner.getSelectedItem();
                if (!TextUtils.isEmpty(codec) && codec.equalsIgnoreCase("h.263")) {
                    return;
                }

                // estimateVideoBitrate returns 0 only when the frame rate field is empty, so every
                // other result overwrites the field.
                int bitrate = estimateVideoBitrate();
                if (bitrate > 0) {
                    videoBitrateEdit.setText(String.valueOf(bitrate));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // A format change rebuilds the codec, frame size and audio format spinners.
        videoFormatSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                onVideoFormatSelected();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // A new frame size re-estimates the bitrate.
        frameSizeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                updateVideoBitrate();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // A new codec rebuilds frame sizes and rotations and refills the audio formats.
        videoCodecSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                onVideoCodecSelected();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // The read-only format text replaces the spinner only for video media whose format is
        // locked.
        if (mediaType == 1 && !formatEditable) {
            // video
            // !format editable
            videoFormatSpinner.setVisibility(View.GONE);
            videoFormatValue.setVisibility(View.VISIBLE);
        } else {
            videoFormatSpinner.setVisibility(View.VISIBLE);
            videoFormatValue.setVisibility(View.GONE);
        }

        // Every editable video control is shown and its read-only value text hidden; only the
        // format display depends on formatEditable.
        videoCodecSpinner.setVisibility(View.VISIBLE);
        frameSizeSpinner.setVisibility(View.VISIBLE);
        findViewById(ViewIds.video_bitrate_config).setVisibility(View.VISIBLE);
        findViewById(ViewIds.frame_rate_settings).setVisibility(View.VISIBLE);
        rotationSpinner.setVisibility(View.VISIBLE);
        findViewById(ViewIds.txt_video_codec_value).setVisibility(View.GONE);
        findViewById(ViewIds.txt_frame_size_value).setVisibility(View.GONE);
        findViewById(ViewIds.txt_video_bitrate_value).setVisibility(View.GONE);
        findViewById(ViewIds.txt_video_frame_rate_value).setVisibility(View.GONE);
        findViewById(ViewIds.txt_video_rotation_value).setVisibility(View.GONE);
    }

    /**
     * Fills the format spinner and preselects ARG_VIDEO_FORMAT by exact match, with no case
     * folding, unlike the audio lookup. The frame rate field is set from the formatted
     * ARG_VIDEO_FRAME_RATE up to its first space. The three calls at the end run the dependent
     * updates directly, so codecs, frame sizes, audio formats and bitrate are filled without
     * waiting for selection listeners.
     */
    private void populateVideoFormats() {
        Bundle args = getIntent().getExtras();
        if (args == null) args = new Bundle();

        final String savedFormat = args.getString("ARG_VIDEO_FORMAT");
        final List<String> allFormats = FormatCompatibility.supportedContainers();

        int index = 0;
        if (!TextUtils.isEmpty(savedFormat) && allFormats.indexOf(savedFormat) != -1) {
            index = allFormats.indexOf(savedFormat);
        }
        videoFormatSpinner.setAdapter(new ArrayAdapter<>(this, LayoutIds.avc_spinner_item,
                android.R.id.text1, allFormats));
        videoFormatSpinner.setSelection(index);

        final String frameRate =
                MediaConfigHelper.formatFrameRate(
                        getIntent().getStringExtra("ARG_VIDEO_FRAME_RATE")
                ).split(" ")[0];

        // The bitrate is cleared before the frame rate is set, because setting the frame rate runs
        // the watcher that writes a new estimate.
        videoBitrateEdit.setText(null);
        frameRateEdit.setText(frameRate);
        frameRateEdit.clearFocus();
        videoBitrateEdit.clearFocus();

        onVideoFormatSelected();
        onVideoCodecSelected();
        updateVideoBitrate();
    }

    /**
     * Lists the codecs of the selected format and preselects ARG_VIDEO_CODEC as resolved for that
     * format by MediaConfigHelper.resolveVideoCodec; a codec not in the list gives index -1, which
     * falls back to 0. Frame sizes are rebuilt for the codec now selected and reset to the first
     * item.
     */
    private void onVideoFormatSelected() {
        String format = (String) videoFormatSpinner.getSelectedItem();
        videoFormatValue.setText(format);

        List<String> allCodecs = FormatCompatibility.codecsFor(format);
        if (allCodecs == null) allCodecs = new ArrayList<>();

        final String savedCodec = MediaConfigHelper.resolveVideoCodec(
                format, getIntent().getStringExtra("ARG_VIDEO_CODEC")
        ).toLowerCase().trim();
        int index = allCodecs.indexOf(savedCodec);
        if (index < 0) index = 0;

        videoCodecSpinner.setAdapter(new ArrayAdapter<>(this, LayoutIds.avc_spinner_item, android.R.id.text1, allCodecs));
        videoCodecSpinner.setSelection(index);

        List<String> resolutions = buildFrameSizeOptions((String) videoCodecSpinner.getSelectedItem());
        if (resolutions == null) resolutions = new ArrayList<>();
        frameSizeSpinner.setAdapter(new ArrayAdapter<>(this, LayoutIds.avc_spinner_item,
                android.R.id.text1, resolutions));
        frameSizeSpinner.setSelection(0);

        // The audio list is refilled for the format plus codec and starts at its first item,
        // ignoring ARG_AUDIO_FORMAT; only populateAudioCodecs restores the saved format.
        final List<String> allAudios = FormatCompatibility.audioCodecsFor(
                format, (String) videoCodecSpinner.getSelectedItem()
        );
        audioCodecSpinner.setAdapter(new ArrayAdapter<>(this, LayoutIds.avc_spinner_item,
                android.R.id.text1, allAudios == null ? new ArrayList<>() : allAudios));
        audioCodecSpinner.setSelection(0);
    }

    /**
     * Builds the frame size list for a codec and the orientation of the original frame size. The
     * list always starts with the no-change label. When the original size parses, a main frame
     * size item with its width and height comes next, and for sources that are not 16:9 each
     * standard size is followed by a version stretched to the source ratio.
     */
    private List<String> buildFrameSizeOptions(String selectedCodec) {
        final String normalizedCodec = FormatCompatibility.normalizeVideoCodec(selectedCodec == null ? "" : selectedCodec);
        Orientation orientation = MediaConfigHelper.orientationOf(
                getIntent().getStringExtra("ARG_ORIGINAL_VIDEO_FRAME_SIZE")
        );
        List<String> sizes = new ArrayList<>(
                FormatCompatibility.resolutionsFor(normalizedCodec, orientation)
        );

        // h.263 gets the plain size list, without aspect-ratio variants
        if ("h.263".equalsIgnoreCase(normalizedCodec)) {
            sizes.add(0, getString(StringIds.avc_no_change));
            return sizes;
        }

        final String original = getIntent().getStringExtra(
                "ARG_ORIGINAL_VIDEO_FRAME_SIZE"
        );

        // Without a usable original size there is nothing to scale against, so only the no-change
        // label is added.
        if (TextUtils.isEmpty(original)) {
            sizes.add(0, getString(StringIds.avc_no_change));
            return sizes;
        }

        if (MediaConfigHelper.parseSize(original) == null) {
            sizes.add(0, getString(StringIds.avc_no_change));
            return sizes;
        }

        // The original size is first passed through resolveResolution with the selected codec, and
        // the resolved size is the one used for the ratio and the main item.
        String resolvedOriginal = MediaConfigHelper.resolveResolution(
                original, (String) videoCodecSpinner.getSelectedItem()
        );
        Point originalSize = MediaConfigHelper.parseSize(resolvedOriginal);
        if (originalSize == null) {
            sizes.add(0, getString(StringIds.avc_no_change));
            return sizes;
        }

        final int width = originalSize.x;
        final int height = originalSize.y;
        // The ratio is the long side over the short side, so orientation does not change it:
        // 1920x1080 and 1080x1920 both give 1.777..., and 1080x720 gives 1.5.
        final double ratio = Math.max(width, height) / (double) Math.min(width, height);

        // Ratios are compared as two-decimal strings. 16/9 formats to "1.78", so any source that
        // rounds to 1.78 (854x480 gives 1.779) counts as 16:9 and gets no stretched versions.
        String widescreenRatio = String.format(Locale.US, "%.2f", 16.0d / 9.0d);
        String currentRatio = String.format(Locale.US, "%.2f", ratio);

        if (widescreenRatio.equals(currentRatio)) {
            sizes.add(0, getString(StringIds.avc_no_change));
            sizes.add(1, String.format(Locale.US, getString(StringIds.avc_main_frame_size), originalSize.x, originalSize.y));
            return sizes;
        }

        // Each stretched version keeps one side of the standard size and scales the other by the
        // source ratio. A portrait size keeps its width and scales the height; all others keep the
        // height and scale the width. With ratio 1.5, a landscape 1280x720 entry yields 1080x720
        // (720 × 1.5).
        List<String> values = new ArrayList<>();
        Point size;
        for (String s : sizes) {
            s = MediaConfigHelper.resolveResolution(s, (String) videoCodecSpinner.getSelectedItem());
            size = MediaConfigHelper.parseSize(s);
            if (size == null) continue;

            int w, h;
            Orientation sizeOrientation = MediaConfigHelper.orientationOf(s);
            if (sizeOrientation == Orientation.PORTRAIT) {
                w = size.x;
                h = (int) (w * ratio);
            } else {
                h = size.y;
                w = (int) (h * ratio);
            }

            // For H.264, odd sides are rounded down to even, so 853 becomes 852.
            if ("h.264".equalsIgnoreCase(normalizedCodec)) {
                if (w % 2 != 0) w = w / 2 * 2;
                if (h % 2 != 0) h = h / 2 * 2;
            }
            values.add(String.format(Locale.US, "%dx%d", w, h));
        }

        // The result pairs each standard size with its stretched version in order: no change, main
        // size, size0, version0, size1, version1, and so on.
        List<String> result = new ArrayList<>();
        for (int i = 0; i < sizes.size(); i++) {
            result.add(sizes.get(i));
            result.add(values.get(i));
        }

        result.add(0, getString(StringIds.avc_no_change));
        result.add(1, String.format(Locale.US, getString(StringIds.avc_main_frame_size), originalSize.x, originalSize.y));
        return result;
    }

    /**
     * Estimates a video bitrate in kbps with MediaConfigHelper.estimateBitrate from the source
     * bitrate, the source and chosen frame rates, and the source and chosen frame sizes. It
     * returns 0 and clears the field when no frame rate is typed. Otherwise the estimate is
     * clamped to 5..50000, the same range submitResult accepts, and any parse or estimation
     * failure returns 1000.
     */
    private int estimateVideoBitrate() {
        final String bitrate = getIntent().getStringExtra("ARG_VIDEO_MAIN_BITRATE");
        final String resolution = getIntent().getStringExtra("ARG_ORIGINAL_VIDEO_FRAME_SIZE");
        final String frameRate = getIntent().getStringExtra("ARG_ORIGINAL_VIDEO_FRAME_RATE");
        String selectedResolution = (String) frameSizeSpinner.getSelectedItem();
        String selectedFrameRate = frameRateEdit.getText().toString().trim();

        if (TextUtils.isEmpty(selectedFrameRate)) {
            videoBitrateEdit.setText(null);
            return 0;
        }

        // When no frame size is chosen, the ARG_VIDEO_FRAME_SIZE extra, resolved for the selected
        // codec, is used as the target size.
        if (getString(StringIds.avc_no_change).equalsIgnoreCase(selectedResolution)) {
            selectedResolution = getIntent().getStringExtra("ARG_VIDEO_FRAME_SIZE");
            selectedResolution = MediaConfigHelper.resolveResolution(
                    selectedResolution, (String) videoCodecSpinner.getSelectedItem()
            );
        }

        Log.i("VideoBitrate::", bitrate + ", " + resolution + ", " +
                frameRate + ", " + selectedResolution + ", " + selectedFrameRate);
        try {
            // The source bitrate is divided by 1.1 before estimating. A missing or non-numeric
            // bitrate or frame rate extra throws here and so gives 1000.
            int bps = MediaConfigHelper.estimateBitrate(
                    Float.parseFloat(bitrate) / 1.1F,
                    Float.parseFloat(frameRate),
                    Float.parseFloat(selectedFrameRate),
                    resolution,
                    selectedResolution
            );
            Log.i("VideoBitrate::", bps + "");

            // An estimate of 3 becomes 5, and 60000 becomes 50000.
            if (bps < 5) bps = 5;
            else if (bps > 50000) bps = 50000;
            return bps;
        } catch (Throwable e) {
            return 1000;
        }
    }

    /**
     * Writes a new estimate into the bitrate field unless the codec is H.263, whose bitrate stays
     * as typed. An empty frame rate leaves the field as estimateVideoBitrate cleared it.
     */
    private void updateVideoBitrate() {
        if (isH263()) return;
        int bitrate = estimateVideoBitrate();
        if (bitrate > 0) {
            videoBitrateEdit.setText(String.valueOf(bitrate));
        }
    }

    /**
     * True when the selected codec name equals "h.263" in any case; a null or empty selection
     * gives false.
     */
    private boolean isH263() {
        final String codec = (String) videoCodecSpinner.getSelectedItem();
        if (!TextUtils.isEmpty(codec) && codec.equalsIgnoreCase("h.263")) {
            return true;
        }
        return false;
    }

    private void onVideoCodecSelected() {
        // called when video codec is changed
        String selectedCodec = (String) videoCodecSpinner.getSelectedItem();

        // Frame sizes are rebuilt for the new codec and reset to the first entry, which is always
        // the no-change label.
        List<String> resolutions = buildFrameSizeOptions(selectedCodec);
        if (resolutions == null) resolutions = new ArrayList<>();
        frameSizeSpinner.setAdapter(new ArrayAdapter<>(this, LayoutIds.avc_spinner_item, android.R.id.text1, resolutions));
        frameSizeSpinner.setSelection(0);

        List<String> rotations;
        // H.263 offers only 0° and 180° and has no no-change entry, so its submitted rotation is
        // never "N/A". Other codecs offer no change plus 0, 90, 180 and 270.
        if ("h.263".equalsIgnoreCase(selectedCodec)) {
            rotations = new ArrayList<>(Arrays.asList("" +
                    MediaConfigHelper.formatRotation(this, 0) + " (" + getString(StringIds.avc_no_rotation) +
                    ")", MediaConfigHelper.formatRotation(this, 180)));
        } else {
            rotations = new ArrayList<>(Arrays.asList(
                    getString(StringIds.avc_no_change),
                    MediaConfigHelper.formatRotation(this, 0) + " (" + getString(StringIds.avc_no_rotation) + ")",
                    MediaConfigHelper.formatRotation(this, 90),
                    MediaConfigHelper.formatRotation(this, 180),
                    MediaConfigHelper.formatRotation(this, 270)
            ));
        }

        rotationSpinner.setAdapter(new ArrayAdapter<>(this, LayoutIds.avc_spinner_item, android.R.id.text1, rotations));
        rotationSpinner.setSelection(0);

        // Audio formats depend on the codec as well, so the list is refilled and ARG_AUDIO_FORMAT
        // is restored when the new list contains it.
        populateAudioCodecs();
    }

    /**
     * Shows a short message centered on screen; empty or null text is ignored. submitResult uses
     * it for its range hints.
     */
    private void showToast(String message) {
        if (TextUtils.isEmpty(message)) return;

        final Toast toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
