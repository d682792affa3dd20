/*
 * Shows a read-only summary of video or audio encoding settings and returns them as a JSON string
 * in the result intent's data URI. onCreate reads ARG_MEDIA_TYPE (1 video, 2 audio), hides the
 * editing widgets and fills the value TextViews from the intent extras through MediaConfigHelper
 * normalization. The edit button opens AVUpdateConfigActivity with request code 100. Its JSON
 * reply is turned back into the same Bundle keys by bundleFromJson and run through the same
 * populate methods. resultBundle holds the last normalized values and supplies fallbacks when the
 * reply carries "N/A" or -1. The displayed TextView text, not resultBundle, is what the edit
 * extras and the final JSON are built from, so the populate methods must run before those buttons
 * are used.
 */
package com.galvolix.audiovideoconfig;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class AVConfigActivity extends BaseActivity {
    /**
     * Set from ARG_MEDIA_TYPE in onCreate: 1 means video and 2 means audio; any other value makes
     * onCreate finish at once.
     */
    private int mediaType;
    TextView videoFormatText;
    TextView videoCodecText;
    TextView bitrateText;
    TextView frameSizeText;
    TextView frameRateText;
    TextView rotationText;
    CheckBox videoCheck;
    CheckBox audioCheck;
    TextView audioCodecText;
    TextView bitrateModeText;
    TextView audioBitrateText;
    TextView bitDepthText;
    TextView sampleRateText;
    TextView channelsText;
    LinearLayout audioSettings;
    /**
     * Read from the launch intent and only passed on to the edit screen; nothing here changes it.
     */
    private boolean videoCanHaveAudio;
    /**
     * Filled by both populate methods with normalized values reduced to their first
     * space-separated token. Keys from a branch not taken in a later pass are never removed, so
     * older values can remain. bundleFromJson reads it for fallbacks, and it is already non-null
     * by then because onCreate populates before the edit button can be used.
     */
    Bundle resultBundle;

    /**
     * Converts the edit screen's JSON into the same keys the launch intent uses, so the populate
     * methods can take either. Returns null only for null input. On a JSONException it returns
     * whatever keys were stored before the failing field, and the populate methods then fill the
     * missing ones with helper defaults.
     */
    private Bundle bundleFromJson(String jsonString) {
        Bundle bundle = new Bundle();
        if (jsonString == null) return null;
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // A missing is_video key throws here, so an empty bundle comes back.
            boolean isVideo = jsonObject.getBoolean("is_video");
            boolean hasAudio;
            if (isVideo) {
                JSONObject videoInfo = jsonObject.getJSONObject("video_info");
                bundle.putString("ARG_VIDEO_FORMAT", videoInfo.getString("format"));
                String codec = videoInfo.getString("codec");
                bundle.putString("ARG_VIDEO_CODEC", codec);
                hasAudio = videoInfo.getBoolean("has_audio");
                bundle.putBoolean("ARG_VIDEO_HAS_AUDIO", hasAudio);
                String bitrate = videoInfo.getString("bitrate");
                // Strips the "k" suffix that returnResult appends, e.g. "2500k" becomes "2500".
                bundle.putString("ARG_VIDEO_BITRATE", bitrate.replace("k", ""));
                String frameRate = videoInfo.getString("frame_rate");
                // Format frame rate value
                bundle.putString("ARG_VIDEO_FRAME_RATE", MediaConfigHelper.formatFrameRate(frameRate).split(" ")[0]);
                String rotation = videoInfo.getString("rotation");
                // "N/A" means the reply left the value unset; the last value shown, kept in
                // resultBundle, is used instead.
                if ("N/A".equalsIgnoreCase(rotation))
                    rotation = resultBundle.getString("ARG_VIDEO_ROTATION");
                // The degree sign is removed so the key holds only the number, the same form
                // populateVideoFields stores.
                bundle.putString("ARG_VIDEO_ROTATION", MediaConfigHelper.normalizeRotation(rotation).split(" ")[0].replace("°","").trim());
                String scale = videoInfo.getString("scale");
                if ("N/A".equalsIgnoreCase(scale))
                    scale = resultBundle.getString("ARG_VIDEO_FRAME_SIZE");
                // Resolution is resolved against the codec read just above, so the codec must be
                // parsed first.
                bundle.putString("ARG_VIDEO_FRAME_SIZE", MediaConfigHelper.resolveResolution(scale, codec).split(" ")[0].trim());
            } else {
                // Audio-only media always has an audio section, so audio_info is required in that
                // case.
                hasAudio = true;
            }
            if (hasAudio) {
                JSONObject audioInfo = jsonObject.getJSONObject("audio_info");
                // Lossless formats carry a bit depth; lossy formats carry a bitrate mode plus
                // either a CBR bitrate or a VBR quality.
                boolean isLossless = audioInfo.getBoolean("is_lossless");
                String aCodec = audioInfo.getString("codec");
                bundle.putString("ARG_AUDIO_CODEC", aCodec);
                String aFormat = audioInfo.getString("format");
                bundle.putString("ARG_AUDIO_FORMAT", aFormat);
                if (isLossless) {
                    String depth = audioInfo.getString("bit_depth");
                    if ("N/A".equalsIgnoreCase(depth))
                        depth = resultBundle.getString("ARG_AUDIO_BIT_DEPTH");
                    bundle.putString("ARG_AUDIO_BIT_DEPTH", MediaConfigHelper.formatBitDepth(aFormat, depth).split(" ")[0]);
                } else {
                    String mode = audioInfo.getString("bitrate_mode");
                    bundle.putString("ARG_BITRATE_MODE", mode);
                    // Any mode other than "cbr", compared ignoring case, is read as a quality
                    // value.
                    if ("cbr".equalsIgnoreCase(mode)) {
                        String bitrate = audioInfo.getString("bitrate");
                        bitrate = bitrate.replace("k", "");
                        if ("N/A".equalsIgnoreCase(bitrate))
                            bitrate = resultBundle.getString("ARG_BITRATE");
                        bundle.putString("ARG_BITRATE", String.valueOf(MediaConfigHelper.formatAudioBitrate(aFormat, bitrate, "cbr").split(" ")[0]));
                    } else {
                        String quality = audioInfo.getString("quality");
                        if ("N/A".equalsIgnoreCase(quality))
                            quality = resultBundle.getString("ARG_AUDIO_QUALITY");
                        bundle.putString("ARG_AUDIO_QUALITY", String.valueOf(MediaConfigHelper.formatAudioBitrate(aFormat,quality, "vbr").split(" ")[0]));
                    }

                }
                String sampleRate = audioInfo.getString("sample_rate");
                if ("N/A".equalsIgnoreCase(sampleRate))
                    sampleRate = resultBundle.getString("ARG_AUDIO_SAMPLE_RATE");
                bundle.putString("ARG_AUDIO_SAMPLE_RATE", MediaConfigHelper.formatSampleRate(aFormat, sampleRate).split(" ")[0]);
                // A channel count of -1 counts as unset, which is what returnResult writes for any
                // text other than mono or stereo.
                String channels = String.valueOf(audioInfo.getInt("channels"));
                if ("-1".equals(channels))
                    channels = resultBundle.getString("ARG_AUDIO_CHANNEL");
                // Unlike the other audio values, channels are stored whole, not split on spaces,
                // matching populateAudioFields.
                bundle.putString("ARG_AUDIO_CHANNEL", MediaConfigHelper.resolveChannels(aFormat, channels));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bundle;
    }

    /**
     * Normalizes each video value, shows it, and mirrors its first token into resultBundle. It
     * then sets the audio checkbox and hands the same bundle to populateAudioFields, so one call
     * refreshes both sections. A null config is treated as empty, which leaves every value to the
     * helper defaults.
     */
    private void populateVideoFields(final Bundle config) {
        if (resultBundle == null) {
            resultBundle = new Bundle();
        }
        final Bundle cfg = config != null ? config : new Bundle();
        String videoFormat = cfg.getString("ARG_VIDEO_FORMAT");
        String videoCodec = cfg.getString("ARG_VIDEO_CODEC");
        String inFrameSize = cfg.getString("ARG_VIDEO_FRAME_SIZE");
        String inBitrate = cfg.getString("ARG_VIDEO_BITRATE");
        String inFrameRate = cfg.getString("ARG_VIDEO_FRAME_RATE");
        String inRotation = cfg.getString("ARG_VIDEO_ROTATION");
        // Null values become empty strings so the lowercase and trim calls below cannot throw.
        videoCodec = videoCodec != null ? videoCodec : "";
        inFrameSize = inFrameSize != null ? inFrameSize : "";
        inBitrate = inBitrate != null ? inBitrate : "";
        inFrameRate = inFrameRate != null ? inFrameRate : "";
        inRotation = inRotation != null ? inRotation : "";
        videoFormat = videoFormat != null ? videoFormat : "";
        videoCodec = videoCodec.toLowerCase().trim();
        String frameSize = inFrameSize.toLowerCase().trim();
        String bitrate = inBitrate.toLowerCase().trim();
        String frameRate = inFrameRate.toLowerCase().trim();
        String rotation = inRotation.toLowerCase().trim();
        videoFormat = videoFormat.toLowerCase().trim();
        // A missing key counts as "has audio", so audio stays on unless the config turns it off.
        boolean hasAudio = cfg.getBoolean("ARG_VIDEO_HAS_AUDIO", true);
        // An unsupported or empty container falls back to "mp4" before the codec is resolved,
        // since the codec depends on it.
        if (!MediaConfigHelper.FormatCompatibility.isSupportedContainer(videoFormat))
            videoFormat = "mp4";
        videoCodec = MediaConfigHelper.resolveVideoCodec(videoFormat, videoCodec);
        // Resolution depends on the codec that has just been resolved, so this order has to stay
        // as it is.
        frameSize = MediaConfigHelper.resolveResolution(frameSize, videoCodec);
        bitrate = MediaConfigHelper.formatBitrate(bitrate);
        frameRate = MediaConfigHelper.formatFrameRate(frameRate);
        rotation = MediaConfigHelper.normalizeRotation(rotation);
        // normalizeRotation must return a plain integer string because it is parsed with
        // Integer.parseInt. For "0", the localized no-rotation label is appended in parentheses
        // after the formatted value.
        if (rotation.equals("0"))
            rotation =MediaConfigHelper.formatRotation(this, Integer.parseInt(rotation)) + " ("+getString(StringIds.avc_no_rotation)+")";
        else
            rotation = MediaConfigHelper.formatRotation(this, Integer.parseInt(rotation));
        videoFormatText.setText(videoFormat);
        videoCodecText.setText(videoCodec);
        bitrateText.setText(bitrate);
        frameRateText.setText(frameRate);
        frameSizeText.setText(frameSize);
        rotationText.setText(rotation);
        resultBundle.putString("ARG_VIDEO_FORMAT", videoFormat);
        resultBundle.putString("ARG_VIDEO_CODEC", videoCodec);
        resultBundle.putString("ARG_VIDEO_FRAME_SIZE", frameSize);
        // Only the text before the first space is stored, so the bundle keeps bare numbers while
        // the TextViews keep any unit text.
        resultBundle.putString("ARG_VIDEO_BITRATE", bitrate.split(" ")[0]);
        resultBundle.putString("ARG_VIDEO_FRAME_RATE", frameRate.split(" ")[0]);
        // The stored rotation is the first token with the degree sign removed, the same form
        // bundleFromJson produces.
        resultBundle.putString("ARG_VIDEO_ROTATION", rotation.split(" ")[0].replace("°","").trim());
        resultBundle.putString("ARG_VIDEO_HAS_AUDIO", String.valueOf(hasAudio));
        // The checkbox is disabled and only reflects the config; returnResult and the edit button
        // read its state to decide whether audio is included.
        if (!hasAudio) {
            audioCheck.setChecked(false);
            audioSettings.setVisibility(View.GONE);
        }else{
            audioCheck.setChecked(true);
            audioSettings.setVisibility(View.VISIBLE);
        }
        // populateAudioFields reads videoCodecText and videoFormatText in video mode, so it must
        // run after they are set above.
        populateAudioFields(cfg);
    }

    /**
     * Normalizes the audio values and shows either the lossless layout (bit depth) or the lossy
     * one (mode plus bitrate or quality). In video mode the format is first limited to what the
     * shown container and codec allow. It stores the values for the chosen layout in resultBundle.
     */
    private void populateAudioFields(final Bundle config) {
        if (resultBundle == null) {
            resultBundle = new Bundle();
        }
        final Bundle cfg = config != null ? config : new Bundle();
        String aFormat = cfg.getString("ARG_AUDIO_FORMAT");
        String bitrateMode = cfg.getString("ARG_BITRATE_MODE");
        String inBitrate = cfg.getString("ARG_BITRATE");
        String inQuality = cfg.getString("ARG_AUDIO_QUALITY");
        String inBitDepth = cfg.getString("ARG_AUDIO_BIT_DEPTH");
        String inSampleRate = cfg.getString("ARG_AUDIO_SAMPLE_RATE");
        String inChannels = cfg.getString("ARG_AUDIO_CHANNEL");
        // Null values become empty strings so that the string calls below are safe.
        aFormat = aFormat != null ? aFormat : "";
        bitrateMode = bitrateMode != null ? bitrateMode : "";
        inBitrate = inBitrate != null ? inBitrate : "";
        inQuality = inQuality != null ? inQuality : "";
        inSampleRate = inSampleRate != null ? inSampleRate : "";
        inChannels = inChannels != null ? inChannels : "";
        inBitDepth = inBitDepth != null ? inBitDepth : "";
        String audioFormat = aFormat.toLowerCase().trim();
        bitrateMode = bitrateMode.toLowerCase().trim();
        String audioBitrate = inBitrate.toLowerCase().trim();
        String sampleRate = inSampleRate.toLowerCase().trim();
        String channels = inChannels.toLowerCase().trim();
        String bitDepth = inBitDepth.toLowerCase().trim();

        // An unsupported or empty audio format falls back to "aac".
        if (!MediaConfigHelper.AudioFormats.isSupportedFormat(audioFormat)) {
            audioFormat = "aac";
        }
        // In video mode, if the compatible list is non-empty and lacks the current format, its
        // first entry replaces it; e.g. with a list [a, b], a format c becomes a. When the list is
        // empty, only "m4a" is changed, to "aac".
        if(mediaType==1) {
            String vCodec = videoCodecText.getText().toString();
            String vFormat = videoFormatText.getText().toString();
            // Keep the audio format compatible with the selected video container and codec
            List<String> audioCompat = MediaConfigHelper.FormatCompatibility.audioCodecsFor(vFormat, vCodec);
            if (!audioCompat.isEmpty()) {
                if (!audioCompat.contains(audioFormat.toLowerCase().trim())) {
                    audioFormat = audioCompat.get(0);
                }
            } else if ("m4a".equalsIgnoreCase(audioFormat)) { 
                audioFormat = "aac";
            }
        }

        // Formats that have bit depths are treated as lossless; this flag picks both the layout
        // shown and the keys stored.
        boolean isLossless = MediaConfigHelper.AudioFormats.hasBitDepths(audioFormat);
        // Quality is taken as given, without the lowercase and trim applied to the other inputs.
        String quality = inQuality; 

        if (isLossless) {
            bitDepth = MediaConfigHelper.formatBitDepth(audioFormat, bitDepth);
        } else {
            bitrateMode = MediaConfigHelper.normalizeBitrateMode(audioFormat,bitrateMode);
            // The row label switches between bitrate and quality. The unused value is cleared, so
            // the single value TextView below shows the right one.
            if (bitrateMode.equalsIgnoreCase("cbr")) {
                TextView bitTitle = findViewById(ViewIds.audio_bitrate_txt);
                bitTitle.setText(getString(StringIds.avc_audio_bitrate));
                audioBitrate = MediaConfigHelper.formatAudioBitrate(audioFormat,audioBitrate,"cbr");
                quality = "";
            } else {
                TextView bitTitle = findViewById(ViewIds.audio_bitrate_txt);
                bitTitle.setText(getString(StringIds.avc_audio_quality));
                quality = MediaConfigHelper.formatAudioBitrate(audioFormat,quality,"vbr");
                audioBitrate = "";
            }
        }

        sampleRate = MediaConfigHelper.formatSampleRate(audioFormat, sampleRate);
        channels = MediaConfigHelper.resolveChannels(audioFormat, channels);

        audioCodecText.setText(audioFormat);
        sampleRateText.setText(sampleRate);
        channelsText.setText(channels);

        if (isLossless) {
            bitDepthText.setText(bitDepth);
            findViewById(ViewIds.bit_depth_container).setVisibility(View.VISIBLE);
            findViewById(ViewIds.lossy_bitrate_settings).setVisibility(View.GONE);
        } else {
            bitrateModeText.setText(bitrateMode.toUpperCase());
            // Shows the bitrate when it is set; otherwise the VBR quality.
            audioBitrateText.setText(TextUtils.isEmpty(audioBitrate) ? quality : audioBitrate);
            findViewById(ViewIds.bit_depth_container).setVisibility(View.GONE);
            findViewById(ViewIds.lossy_bitrate_settings).setVisibility(View.VISIBLE);
        }

        // The keys written depend on the lossless and mode branches taken above, so a changed
        // format can leave keys from the other branch in resultBundle.
        resultBundle.putString("ARG_AUDIO_FORMAT", audioFormat);
        if (isLossless) {
            resultBundle.putString("ARG_AUDIO_BIT_DEPTH", bitDepth.split(" ")[0]);
        } else {
            resultBundle.putString("ARG_BITRATE_MODE", bitrateMode);
            if ("cbr".equalsIgnoreCase(bitrateMode))
                resultBundle.putString("ARG_BITRATE", audioBitrate.split(" ")[0]);
            else
                resultBundle.putString("ARG_AUDIO_QUALITY", quality.split(" ")[0]);
        }
        resultBundle.putString("ARG_AUDIO_SAMPLE_RATE", sampleRate.split(" ")[0]);
        resultBundle.putString("ARG_AUDIO_CHANNEL", channels);
    }


    /**
     * The layout also holds editing widgets; these are hidden and the plain value TextViews shown
     * instead. It must run before either populate method, since they write to these fields.
     */
    private void initAudioViews() {
        audioSettings = findViewById(ViewIds.audio_settings);
        audioCheck = findViewById(ViewIds.audio_check);
        audioCodecText = findViewById(ViewIds.txt_audio_codec_value);
        bitrateModeText = findViewById(ViewIds.txt_audio_bitrate_mode_value);
        audioBitrateText = findViewById(ViewIds.txt_audio_bitrate_value);
        bitDepthText = findViewById(ViewIds.txt_audio_bit_depth_value);
        sampleRateText = findViewById(ViewIds.txt_audio_sample_rate_value);
        channelsText = findViewById(ViewIds.txt_audio_channels_value);

        audioCodecText.setVisibility(View.VISIBLE);
        bitrateModeText.setVisibility(View.VISIBLE);
        audioBitrateText.setVisibility(View.VISIBLE);
        bitDepthText.setVisibility(View.VISIBLE);
        sampleRateText.setVisibility(View.VISIBLE);
        channelsText.setVisibility(View.VISIBLE);

        findViewById(ViewIds.audio_codec_spinner).setVisibility(View.GONE);
        findViewById(ViewIds.bitrate_mode_radio_group).setVisibility(View.GONE);
        findViewById(ViewIds.audio_bitrate_settings).setVisibility(View.GONE);
        findViewById(ViewIds.bit_depth_spinner).setVisibility(View.GONE);
        findViewById(ViewIds.sample_rate_spinner).setVisibility(View.GONE);
        findViewById(ViewIds.audio_channels_spinner).setVisibility(View.GONE);
        // Disabled so the user cannot toggle it; only populateVideoFields and onCreate set its
        // state.
        audioCheck.setEnabled(false);
        audioCheck.setClickable(false);
    }

    /**
     * Mirrors initAudioViews for the video section: the value TextViews are bound and shown, the
     * editing widgets hidden, and the checkbox locked.
     */
    private void initVideoViews() {
        videoCheck = findViewById(ViewIds.video_check);
        videoFormatText = findViewById(ViewIds.txt_video_format_value);
        videoCodecText = findViewById(ViewIds.txt_video_codec_value);
        frameSizeText = findViewById(ViewIds.txt_frame_size_value);
        bitrateText = findViewById(ViewIds.txt_video_bitrate_value);
        frameRateText = findViewById(ViewIds.txt_video_frame_rate_value);
        rotationText = findViewById(ViewIds.txt_video_rotation_value);

        videoFormatText.setVisibility(View.VISIBLE);
        videoCodecText.setVisibility(View.VISIBLE);
        frameSizeText.setVisibility(View.VISIBLE);
        bitrateText.setVisibility(View.VISIBLE);
        frameRateText.setVisibility(View.VISIBLE);
        rotationText.setVisibility(View.VISIBLE);

        findViewById(ViewIds.video_format_spinner).setVisibility(View.GONE);
        findViewById(ViewIds.video_codec_spinner).setVisibility(View.GONE);
        findViewById(ViewIds.frame_size_spinner).setVisibility(View.GONE);
        findViewById(ViewIds.video_bitrate_config).setVisibility(View.GONE);
        findViewById(ViewIds.frame_rate_settings).setVisibility(View.GONE);
        findViewById(ViewIds.video_rotation_spinner).setVisibility(View.GONE);

        videoCheck.setEnabled(false);
        videoCheck.setClickable(false);
    }

    /**
     * Builds the result JSON from the displayed text: is_video, then video_info in video mode,
     * then audio_info when audio applies. It sends the JSON as the data URI with RESULT_OK. Units
     * are added back or removed here so the values match the forms bundleFromJson expects.
     */
    private void returnResult() {
        JSONObject resultObject = new JSONObject();
        try {
            resultObject.put("is_video", mediaType == 1);
            if (mediaType == 1) {
                String format = videoFormatText.getText().toString();
                String codec = videoCodecText.getText().toString();
                // The displayed codec name is mapped to an encoder name before it is written.
                codec = MediaConfigHelper.FormatCompatibility.encoderFor(codec);
                boolean hasAudio = audioCheck.isChecked();
                String scale = frameSizeText.getText().toString().split(" ")[0].trim();
                String bitrate = bitrateText.getText().toString().split(" ")[0];
                // Re-adds the "k" suffix, e.g. "2500" becomes "2500k", the form bundleFromJson
                // strips.
                bitrate = String.format(Locale.US, "%sk", bitrate);
                String frameRate = frameRateText.getText().toString().replace("fps", "").trim();
                String rotation = rotationText.getText().toString().split(" ")[0];
                // A first token equal to the localized no-rotation label becomes "0"; otherwise
                // the degree sign is removed.
                rotation = getString(StringIds.avc_no_rotation).equals(rotation)?"0":rotation.replace("°","").trim();
                JSONObject videoInfo = new JSONObject();
                videoInfo.put("format", format);
                videoInfo.put("codec", codec);
                videoInfo.put("has_audio", hasAudio);
                videoInfo.put("bitrate", bitrate);
                videoInfo.put("frame_rate", frameRate);
                videoInfo.put("rotation", rotation);
                videoInfo.put("scale", scale);
                resultObject.put("video_info", videoInfo);
            }
            // Audio goes in for audio mode, or for video mode when the audio checkbox is checked.
            if (mediaType == 2 || (mediaType == 1 && audioCheck.isChecked())) {
                String audioFormat = audioCodecText.getText().toString();
                boolean isLossless = MediaConfigHelper.AudioFormats.hasBitDepths(audioFormat);
                // Both the format name and the codec mapped from it are written to the JSON.
                String audioCodec = MediaConfigHelper.AudioFormats.codecFor(audioFormat);
                String sampleRate = sampleRateText.getText().toString().split(" ")[0];
                String channels = channelsText.getText().toString();
                // "mono" maps to 1 and "stereo" to 2; any other text stays -1, which
                // bundleFromJson treats as unset.
                int channel = -1;
                if ("mono".equals(channels)) {
                    channel = 1;
                } else if ("stereo".equals(channels)) {
                    channel = 2;
                }
                JSONObject audioInfo = new JSONObject();
                audioInfo.put("is_lossless", isLossless);
                audioInfo.put("codec", audioCodec);
                audioInfo.put("format", audioFormat);
                String bitDepth = "";
                if (isLossless) {
                    bitDepth = bitDepthText.getText().toString().trim().split(" ")[0].trim();
                    audioInfo.put("bit_depth", bitDepth);
                } else {
                    String mode = bitrateModeText.getText().toString().toLowerCase();
                    audioInfo.put("bitrate_mode", mode);
                    String audioBitrate = "";
                    if ("vbr".equalsIgnoreCase(mode)) {
                        audioBitrate = audioBitrateText.getText().toString().split(" ")[0];
                        // The quality must be numeric text here, since it is parsed with
                        // Integer.parseInt and written as a JSON number.
                        audioInfo.put("quality", Integer.parseInt(audioBitrate));
                    } else {
                        audioBitrate = audioBitrateText.getText().toString().split(" ")[0];
                        // The CBR bitrate gets a "k" suffix, like the video bitrate.
                        audioBitrate = String.format(Locale.US, "%sk", audioBitrate);
                        audioInfo.put("bitrate", audioBitrate);
                    }
                }
                audioInfo.put("sample_rate", sampleRate);
                audioInfo.put("channels", channel);
                resultObject.put("audio_info", audioInfo);
            }
        } catch (JSONException e) {
            // If the JSON cannot be built, the activity closes with a cancelled result instead of
            // sending partial data.
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent intent = new Intent();
        // The JSON text itself is carried as the intent's data, so the caller reads it back with
        // getDataString.
        intent.setData(Uri.parse(resultObject.toString()));
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Null or empty messages are ignored. The toast uses the application context and is centered
     * on screen.
     */
    private void showToast(final String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Toast toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Handles the reply from the edit screen launched with request code 100. Only an OK result
     * with non-empty data changes anything. A cancelled edit leaves the display as it was, and the
     * Save button stays hidden if no edit has come back yet.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100) {
            if (resultCode == RESULT_OK && data != null && !TextUtils.isEmpty(data.getDataString())) {
                String json = data.getDataString();
                // The Save button and its divider appear only once an edit has returned, since
                // only then can the shown values differ from the input.
                findViewById(ViewIds.done_action).setVisibility(View.VISIBLE);
                findViewById(ViewIds.done_divider).setVisibility(View.VISIBLE);
                // Parsing may fall back to values in resultBundle, which onCreate's first populate
                // call has already filled.
                Bundle config = bundleFromJson(json);
                if (mediaType == 1) {
                    populateVideoFields(config);
                } else {
                    populateAudioFields(config);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * setResult(RESULT_CANCELED) comes first, so every early exit returns a cancelled result.
     * Views are bound before the media type check and before populating, because the populate
     * methods write to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.avc_media_config);

        setResult(RESULT_CANCELED);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        initVideoViews();
        initAudioViews();

        // The extra key is used exactly as spelled and is only forwarded to the edit screen.
        videoCanHaveAudio = getIntent().getBooleanExtra("ARG_VIDEO_Can_HAS_AUDIO", true);

        // 1 = video, 2 = audio
        mediaType = getIntent().getIntExtra("ARG_MEDIA_TYPE", -1);
        // Any type other than 1 or 2 shows a toast and returns before listeners are set or fields
        // filled.
        if (mediaType != 1 && mediaType != 2) {
            showToast(getString(StringIds.avc_invalid_media_type_format));
            finish();
            return;
        }
        findViewById(ViewIds.cancel_action).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                }
        );
        findViewById(ViewIds.done_action).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        returnResult();
                    }
                }
        );

        // Sends the currently displayed values to the edit screen, keeping only the first token of
        // numeric ones. The original-size, original-rate, lock and main-bitrate extras are copied
        // straight from the launch intent. Audio format and bitrate mode are sent in both modes.
        findViewById(ViewIds.edit_action).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle extras = new Bundle();
                        if (mediaType == 1) {
                            extras.putString("ARG_VIDEO_FORMAT", videoFormatText.getText().toString());
                            extras.putString("ARG_VIDEO_CODEC", videoCodecText.getText().toString());
                            extras.putString("ARG_VIDEO_BITRATE", bitrateText.getText().toString().split(" ")[0]);
                            extras.putString("ARG_VIDEO_FRAME_RATE", frameRateText.getText().toString().split(" ")[0]);
                            extras.putString("ARG_VIDEO_FRAME_SIZE", frameSizeText.getText().toString().split(" ")[0]);
                            extras.putString("ARG_ORIGINAL_VIDEO_FRAME_SIZE", getIntent().getStringExtra("ARG_ORIGINAL_VIDEO_FRAME_SIZE"));
                            extras.putString("ARG_ORIGINAL_VIDEO_FRAME_RATE", getIntent().getStringExtra("ARG_ORIGINAL_VIDEO_FRAME_RATE"));
                            extras.putBoolean("ARG_AUDIO_IN_VIDEO_IS_LOCKED", getIntent().getBooleanExtra("ARG_AUDIO_IN_VIDEO_IS_LOCKED",false));
                            extras.putString("ARG_VIDEO_MAIN_BITRATE", getIntent().getStringExtra("ARG_VIDEO_MAIN_BITRATE"));
                            extras.putBoolean("ARG_VIDEO_HAS_AUDIO", audioCheck.isChecked());
                            extras.putBoolean("ARG_VIDEO_Can_HAS_AUDIO", videoCanHaveAudio);
                        }
                        extras.putString("ARG_AUDIO_FORMAT", audioCodecText.getText().toString());
                        extras.putString("ARG_BITRATE_MODE", bitrateModeText.getText().toString());
                        extras.putBoolean("ARG_FORMAT_EDITABLE",getIntent().getBooleanExtra("ARG_FORMAT_EDITABLE",true));
                        AVUpdateConfigActivity.launchForResult(AVConfigActivity.this, mediaType, extras, 100);
                    }
                }
        );

        // Hidden at start; onActivityResult shows it after a successful edit.
        findViewById(ViewIds.done_action).setVisibility(View.GONE);
        findViewById(ViewIds.done_divider).setVisibility(View.GONE);
        ((TextView) findViewById(ViewIds.done_action)).setText(getString(StringIds.avc_save));
        // View-only mode removes editing and relabels Cancel as OK; closing still returns the
        // cancelled result.
        boolean viewOnly = getIntent().getBooleanExtra("ARG_VIEW_ONLY",false);
        if(viewOnly){
            findViewById(ViewIds.edit_divider).setVisibility(View.GONE);
            findViewById(ViewIds.edit_action).setVisibility(View.GONE);
            ((TextView) findViewById(ViewIds.cancel_action)).setText(getString(android.R.string.ok));
        }
        if (mediaType == 1) {
            setToolbarTitle(getString(StringIds.avc_video_settings));
            // The launch extras use the same keys bundleFromJson produces, so one populate path
            // serves both the first display and edits.
            populateVideoFields(getIntent().getExtras());
        } else {
            setToolbarTitle(getString(StringIds.avc_audio_settings));
            findViewById(ViewIds.video_settings).setVisibility(View.GONE);
            populateAudioFields(getIntent().getExtras());
            // Audio mode always shows the audio section as enabled, whatever the extras say.
            audioCheck.setChecked(true);
            audioSettings.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Up navigation finishes with the RESULT_CANCELED set in onCreate, because only returnResult
     * sets RESULT_OK.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
