/*
 * Tests AVConfigActivity, which shows a media's audio and video settings, and
 * AVUpdateConfigActivity, the editor it starts for a result. Intents carry every setting as a
 * string extra. The helpers build screens, read labels and spinner items joined with '|', pick
 * spinner items by text, and idle the main looper after each action so posted work is done. edit
 * and save chain the two screens by hand: the editor's result is delivered back to the config
 * screen, whose own result Intent carries the settings as JSON in its data string.
 */
package com.galvolix.audiovideoconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

// Started as the README shows: an explicit Intent with the extras, the result's data holds the JSON.
@RunWith(RobolectricTestRunner.class)
public class AVConfigActivityTest {

    /**
     * The tests use 1 for video and 2 for audio, and 3 is rejected as unknown.
     */
    private static Intent intent(int mediaType) {
        return new Intent(RuntimeEnvironment.getApplication(), AVConfigActivity.class)
                .putExtra("ARG_MEDIA_TYPE", mediaType);
    }

    /**
     * A complete video-plus-audio setup; tests change single extras afterwards, and putExtra with
     * an existing key replaces the earlier value.
     */
    private static Intent video() {
        return intent(1)
                .putExtra("ARG_VIDEO_FORMAT", "mp4").putExtra("ARG_VIDEO_CODEC", "h264")
                .putExtra("ARG_VIDEO_FRAME_SIZE", "1280x720").putExtra("ARG_VIDEO_BITRATE", "2000")
                .putExtra("ARG_VIDEO_FRAME_RATE", "25").putExtra("ARG_VIDEO_ROTATION", "90")
                .putExtra("ARG_ORIGINAL_VIDEO_FRAME_SIZE", "1280x720")
                .putExtra("ARG_ORIGINAL_VIDEO_FRAME_RATE", "25").putExtra("ARG_VIDEO_MAIN_BITRATE", "2000")
                .putExtra("ARG_AUDIO_FORMAT", "aac").putExtra("ARG_BITRATE_MODE", "cbr")
                .putExtra("ARG_BITRATE", "128").putExtra("ARG_AUDIO_SAMPLE_RATE", "48000")
                .putExtra("ARG_AUDIO_CHANNEL", "2");
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String texts(Activity a, int... ids) {
        StringBuilder b = new StringBuilder();
        // Each label is followed by '|', so an expected string ends with one too, and an empty
        // label shows as '||'.
        for (int id : ids) b.append(((TextView) a.findViewById(id)).getText()).append('|');
        return b.toString();
    }

    // The spinner's items, read from its adapter (the code adds "no change" after setAdapter).
    private static String items(Activity a, int id) {
        Adapter adapter = ((Spinner) a.findViewById(id)).getAdapter();
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) b.append(adapter.getItem(i)).append('|');
        return b.toString();
    }

    private static void select(Activity a, int id, String item) {
        Spinner spinner = a.findViewById(id);
        Adapter adapter = spinner.getAdapter();
        // Every item equal to the text is selected in turn, so the last match wins; text missing
        // from the list leaves the selection unchanged.
        for (int i = 0; i < adapter.getCount(); i++) if (item.equals(adapter.getItem(i))) spinner.setSelection(i);
        idle();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    // Edit in the config screen, then starts the editor with the Intent it asked for.
    private static AVUpdateConfigActivity edit(AVConfigActivity config) {
        click(config, ViewIds.edit_action);
        // peek leaves the request queued, so save can still take it with
        // getNextStartedActivityForResult.
        return start(AVUpdateConfigActivity.class, shadowOf(config).peekNextStartedActivityForResult().intent);
    }

    // Saves the editor, hands its result to the config screen, saves that and returns the caller's JSON.
    private static JSONObject save(AVConfigActivity config, AVUpdateConfigActivity editor) throws Exception {
        click(editor, ViewIds.done_action);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        IntentForResult request = shadowOf(config).getNextStartedActivityForResult();
        // The editor's result is delivered by hand, then the config screen's own done button
        // produces the caller's result.
        shadowOf(config).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        idle();
        click(config, ViewIds.done_action);
        assertEquals(Activity.RESULT_OK, shadowOf(config).getResultCode());
        // The JSON travels as the result Intent's data string, not as an extra.
        return new JSONObject(shadowOf(config).getResultIntent().getDataString());
    }

    @Test
    public void videoSettingsShow() {
        // Bitrate 90000 overrides the 2000 from video(), and the screen is expected to show 1000
        // kb/s for it; done_action must stay hidden right after start.
        AVConfigActivity config = start(AVConfigActivity.class, video().putExtra("ARG_VIDEO_BITRATE", "90000"));
        assertEquals("mp4|h.264|1280x720 (720p)|1000 kb/s|25.0 fps|90°|aac|CBR|128 kb/s|48000 Hz|stereo|",
                texts(config, ViewIds.txt_video_format_value, ViewIds.txt_video_codec_value,
                        ViewIds.txt_frame_size_value, ViewIds.txt_video_bitrate_value,
                        ViewIds.txt_video_frame_rate_value, ViewIds.txt_video_rotation_value,
                        ViewIds.txt_audio_codec_value, ViewIds.txt_audio_bitrate_mode_value,
                        ViewIds.txt_audio_bitrate_value, ViewIds.txt_audio_sample_rate_value,
                        ViewIds.txt_audio_channels_value));
        assertEquals(View.GONE, config.findViewById(ViewIds.done_action).getVisibility());
    }

    @Test
    public void containerChangesTheCodecChoices() {
        AVUpdateConfigActivity editor = edit(start(AVConfigActivity.class, video()));
        // For mp4 the video codecs are mpeg4 and h.264; webm and 3gp each narrow the video and
        // audio codecs to one item, and 3gp also limits rotation to 0° and 180°.
        assertEquals("mpeg4|h.264|", items(editor, ViewIds.video_codec_spinner));
        select(editor, ViewIds.video_format_spinner, "webm");
        assertEquals("vp8|ogg|", items(editor, ViewIds.video_codec_spinner) + items(editor, ViewIds.audio_codec_spinner));
        select(editor, ViewIds.video_format_spinner, "3gp");
        assertEquals("h.263|amr|", items(editor, ViewIds.video_codec_spinner) + items(editor, ViewIds.audio_codec_spinner));
        assertEquals("0° (no rotation)|180°|", items(editor, ViewIds.video_rotation_spinner));
    }

    @Test
    public void bitrateOutsideTheRangeIsRefused() {
        AVUpdateConfigActivity editor = edit(start(AVConfigActivity.class, video()));
        ((TextView) editor.findViewById(ViewIds.video_bitrate_edit)).setText("60000");
        // 60000 lies above the hint's range of 5 to 50000, so done shows the hint as a toast and
        // the editor stays open.
        click(editor, ViewIds.done_action);
        assertEquals(editor.getString(StringIds.avc_video_bitrate_hint, 5, 50000), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void savedVideoSettingsReachTheCallerAsJson() throws Exception {
        AVConfigActivity config = start(AVConfigActivity.class, video());
        AVUpdateConfigActivity editor = edit(config);
        assertEquals(AVUpdateConfigActivity.class.getName(),
                shadowOf(config).peekNextStartedActivityForResult().intent.getComponent().getClassName());
        // The editor opens with its spinners preselected from the config screen's values.
        assertEquals("mp4|h.264|aac|", ((Spinner) editor.findViewById(ViewIds.video_format_spinner)).getSelectedItem()
                + "|" + ((Spinner) editor.findViewById(ViewIds.video_codec_spinner)).getSelectedItem()
                + "|" + ((Spinner) editor.findViewById(ViewIds.audio_codec_spinner)).getSelectedItem() + "|");
        assertEquals("2000|25.0|", texts(editor, ViewIds.video_bitrate_edit, ViewIds.video_frame_rate_edit));
        // Only frame size, rotation and channels change; the JSON below then shows scale 640x360,
        // rotation 180, channels 1 and a bitrate of 707k.
        select(editor, ViewIds.frame_size_spinner, "640x360 (360p)");
        select(editor, ViewIds.video_rotation_spinner, "180°");
        select(editor, ViewIds.audio_channels_spinner, "mono");
        JSONObject result = save(config, editor);
        // Compared as strings, so the key order of the JSON output matters as well as the values.
        assertEquals("{\"format\":\"mp4\",\"codec\":\"h264\",\"has_audio\":true,\"bitrate\":\"707k\","
                + "\"frame_rate\":\"25.0\",\"rotation\":\"180\",\"scale\":\"640x360\"}",
                result.getJSONObject("video_info").toString());
        assertEquals("{\"is_lossless\":false,\"codec\":\"aac\",\"format\":\"aac\",\"bitrate_mode\":\"cbr\","
                + "\"bitrate\":\"128k\",\"sample_rate\":\"48000\",\"channels\":1}",
                result.getJSONObject("audio_info").toString());
    }

    @Test
    public void audioSettingsGoTheSameWay() throws Exception {
        // Audio-only input: mp3 in VBR with quality 2, so the bitrate label shows the quality
        // level instead of kb/s.
        AVConfigActivity config = start(AVConfigActivity.class, intent(2).putExtra("ARG_AUDIO_FORMAT", "mp3")
                .putExtra("ARG_BITRATE_MODE", "vbr").putExtra("ARG_AUDIO_QUALITY", "2")
                .putExtra("ARG_AUDIO_SAMPLE_RATE", "44100").putExtra("ARG_AUDIO_CHANNEL", "1"));
        assertEquals(View.GONE, config.findViewById(ViewIds.video_settings).getVisibility());
        assertEquals("mp3|VBR|2 ( < 210 kbps)|44100 Hz|mono|", texts(config, ViewIds.txt_audio_codec_value,
                ViewIds.txt_audio_bitrate_mode_value, ViewIds.txt_audio_bitrate_value,
                ViewIds.txt_audio_sample_rate_value, ViewIds.txt_audio_channels_value));

        AVUpdateConfigActivity editor = edit(config);
        assertEquals(ViewIds.vbr_mode_radio,
                ((RadioGroup) editor.findViewById(ViewIds.bitrate_mode_radio_group)).getCheckedRadioButtonId());
        // The bitrate spinner's list follows the mode: in VBR it ends with quality 9, after the
        // CBR click with 320 kbps.
        assertTrue(items(editor, ViewIds.audio_bitrate_spinner).endsWith("9 ( < 85 kbps)|"));
        click(editor, ViewIds.cbr_mode_radio);
        assertTrue(items(editor, ViewIds.audio_bitrate_spinner).endsWith("320 kbps|"));
        select(editor, ViewIds.audio_codec_spinner, "flac");
        // Choosing flac shows the bit-depth row, and the saved JSON then carries bit_depth with no
        // bitrate or bitrate mode.
        assertEquals(View.VISIBLE, editor.findViewById(ViewIds.bit_depth_container).getVisibility());
        select(editor, ViewIds.bit_depth_spinner, "16 Bit");
        select(editor, ViewIds.sample_rate_spinner, "48000 Hz");
        select(editor, ViewIds.audio_channels_spinner, "stereo");
        JSONObject result = save(config, editor);
        // For audio the result holds is_video false and only audio_info, with is_lossless true for
        // flac.
        assertEquals("{\"is_video\":false,\"audio_info\":{\"is_lossless\":true,\"codec\":\"flac\",\"format\":\"flac\","
                + "\"bit_depth\":\"16\",\"sample_rate\":\"48000\",\"channels\":2}}", result.toString());
    }

    @Test
    public void amrAudioOfA3gpVideoStaysMono() {
        // Only the container changes to 3gp; the other extras still say h264, aac and stereo, yet
        // the screen must show h.263, amr and mono.
        AVConfigActivity config = start(AVConfigActivity.class, video().putExtra("ARG_VIDEO_FORMAT", "3gp"));
        assertEquals("h.263|amr|mono|", texts(config, ViewIds.txt_video_codec_value,
                ViewIds.txt_audio_codec_value, ViewIds.txt_audio_channels_value));
    }

    @Test
    public void unknownMediaTypeShowsTheMessageAndCloses() {
        // Media type 3 is neither handled type: the screen must toast the message, finish, and
        // leave its result canceled.
        AVConfigActivity config = start(AVConfigActivity.class, intent(3));
        assertEquals(config.getString(StringIds.avc_invalid_media_type_format), ShadowToast.getTextOfLatestToast());
        assertTrue(config.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(config).getResultCode());
    }
}
