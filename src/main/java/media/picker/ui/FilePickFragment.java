/*
 * Lets the user pick one video or audio file through another app and passes its local path to the
 * selection handling of MediaListFragment. onCreate reads the media type from the arguments.
 * onCreateView turns that type into a hint label and a MIME filter. A tap on the select view
 * launches a chooser with request code 100. onActivityResult turns the returned Uri into a file
 * path, checks that the file exists and forwards it to notifyPathsSelected, which rejects
 * non-audio files when audio was requested.
 */
package media.picker.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.io.File;

import app.files.MediaFileUtils;
import media.picker.core.LayoutIds;
import app.res.StringIds;
import app.res.ViewIds;

public class FilePickFragment extends MediaListFragment {
    /**
     * Set in onCreateView and applied to the content intent in pickFile, so pickFile depends on
     * the view having been created first.
     */
    private String mimeType;
    FrameLayout selectFileView;
    /**
     * onCreateView accepts only two values: 0 is the video case and 1 the audio case.
     */
    private int mediaType;

    public FilePickFragment() {
        super();
    }

    private void showToast(int message) {
        Toast toast = Toast.makeText(getActivity().getApplicationContext(), message,
                Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Stores the media type under ARG_MEDIA_TYPE, which onCreate reads back.
     */
    public static FilePickFragment newInstance(int mediaType) {
        final FilePickFragment fragment = new FilePickFragment();
        final Bundle bundle = new Bundle();
        bundle.putInt("ARG_MEDIA_TYPE", mediaType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Offers every app that handles the content intent through a chooser. If no activity can be
     * started, it falls back to ACTION_PICK on the external video or audio media store collection,
     * chosen by mediaType. Both routes use request code 100, so onActivityResult handles them the
     * same way. If neither can start, nothing happens.
     */
    private void pickFile() {
        Intent intent = MediaFileUtils.createGetContentIntent();
        intent.setType(mimeType);
        Intent chooser = Intent.createChooser(
                intent, getString(StringIds.mpick_pick_file));
        try {
            startActivityForResult(chooser, 100);
        } catch (ActivityNotFoundException e) {
            Intent pickMedia = new Intent(Intent.ACTION_PICK,
                    mediaType == 0
                            ?
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI :
                            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
            try {
                startActivityForResult(pickMedia, 100);
            } catch (ActivityNotFoundException ae) {
                // no app is available to pick the media
            }
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.mpick_fragment_browse, container, false);

        selectFileView = (FrameLayout) view.findViewById(ViewIds.select_file);
        String browseMedia;
        switch (mediaType) {
            case 0:
                browseMedia = getString(StringIds.mpick_browser_video);
                mimeType = "video/*";
                break;
            case 1:
                browseMedia = getString(StringIds.mpick_browser_audio);
                mimeType = "*/*";
                break;
            default:
                // An unknown type fails here, before the hint text reads browseMedia.
                throw new IllegalArgumentException(mediaType + " is unknown data type");
        }
        TextView browsingHint = (TextView) view.findViewById(ViewIds.browsing_hint);
        browsingHint.setText(getString(StringIds.mpick_open_browse_hint, browseMedia.toLowerCase()));
        selectFileView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickFile();
            }
        });
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 100 is handled here; other codes go to the superclass. A cancelled
        // pick or a result without a Uri is ignored with no message.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK && data.getData() != null) {
                Uri uri = data.getData();

                // An empty path means the Uri could not be turned into a file path and gets the
                // invalid-path message. A path that does not exist on disk gets the not-found
                // message.
                String filePath = MediaFileUtils.getPathFromUri(getActivity(), uri);
                if (!TextUtils.isEmpty(filePath)) {
                    if (new File(filePath).exists()) {
                        notifyPathsSelected(filePath);
                    } else {
                        showToast(StringIds.mpick_file_not_found);
                    }
                } else {
                    showToast(StringIds.mpick_invalid_path);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void notifyPathsSelected(String... paths) {
        // When audio was requested, a file whose media type is not audio is rejected with a dialog
        // instead of being passed on. This happens only if its MIME type can be found; a file with
        // an empty MIME type goes through to the superclass. Only the first path is checked.
        if (mediaType == 1
                && MediaFileUtils.getMediaType(paths[0]) != MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO
                && !TextUtils.isEmpty(MediaFileUtils.getMimeType(paths[0]))) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
            builder.setTitle(getString(StringIds.mpick_note));
            builder.setMessage(getString(StringIds.mpick_invalid_audio_type_message));
            // The OK button only closes the dialog; the selection is dropped and the user can pick
            // again.
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });
            builder.setCancelable(true);
            builder.create().show();
        } else {
            super.notifyPathsSelected(paths);
        }
    }

    @Override
    public boolean isSearchable() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to -1 when the argument is absent, and onCreateView then throws.
        mediaType = getArguments().getInt("ARG_MEDIA_TYPE", -1);
    }
}
