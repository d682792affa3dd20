/*
 * Starts a camera or sound-recorder app so the user can capture a new video or audio clip, then
 * passes the resulting file path to the selection handling of MediaListFragment. The media type
 * from the arguments decides the hint and icon set in onCreateView. It also decides which capture
 * intent a tap on the record view launches: video uses request code 120 and audio uses 121.
 * onActivityResult accepts only those two codes with an OK result, turns the returned Uri into a
 * path and forwards it when the path is not empty.
 */
package media.picker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.files.MediaFileUtils;
import app.res.Drawables;
import media.picker.core.LayoutIds;
import app.res.StringIds;
import app.res.ViewIds;

public class RecordFragment extends MediaListFragment {

    /**
     * Stays -1 when no arguments are set; the view setup and the click handler treat every value
     * other than 1 as video.
     */
    private int mediaType = -1;

    public RecordFragment() {
        super();
    }

    public static RecordFragment newInstance(int mediaType) {
        RecordFragment fragment = new RecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("ARG_MEDIA_TYPE", mediaType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Launches only when some activity resolves the capture intent; otherwise the tap does nothing
     * and shows no message.
     */
    private void launchVideoCapture() {
        Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (takeVideoIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(Intent.createChooser(takeVideoIntent, getString(StringIds.mpick_capture_share_title))
                    , 120);
        }
    }

    /**
     * Follows the same pattern as launchVideoCapture, using the record-sound action and request
     * code 121.
     */
    private void launchAudioRecord() {
        Intent recordAction = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
        if (recordAction.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(
                    Intent.createChooser(
                            recordAction
                            , getString(StringIds.mpick_capture_share_title)), 121);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutIds.mpick_fragment_record, container, false);
        FrameLayout recordView = (FrameLayout) v.findViewById(ViewIds.record);
        TextView recordHint = (TextView) v.findViewById(ViewIds.record_hint);
        ImageView recordIcon = (ImageView) v.findViewById(ViewIds.record_icon);


        // A value of 1 selects the audio hint and mic drawable; any other value, including the -1
        // default, selects the video ones.
        recordHint.setText(getString(mediaType == 1 ?
                StringIds.mpick_audio_record_hint : StringIds.mpick_capture_video_hint));
        recordIcon.setImageResource(mediaType == 1 ?
                Drawables.existed_mic_icon : Drawables.existed_cam_icon);


        recordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mediaType == 1) {
                    launchAudioRecord();
                } else {
                    launchVideoCapture();
                }
            }
        });
        return v;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results, missing data and other request codes return early and are not passed
        // to the superclass. A Uri that cannot be turned into a path is dropped with no message.
        if (resultCode != Activity.RESULT_OK || data == null ||
                (requestCode != 121 && requestCode != 120))
            return;
        String filePath = MediaFileUtils.getPathFromUri(getActivity(), data.getData());
        if (!TextUtils.isEmpty(filePath)) {
            notifyPathsSelected(filePath);
        }
    }

    @Override
    public boolean isSearchable() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mediaType = bundle.getInt("ARG_MEDIA_TYPE", -1);
        }
    }
}
