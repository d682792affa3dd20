/*
 * A dialog that asks for a file name, shows a fixed extension and a target folder, and hands an
 * ExportInfo to a listener on Done. Static helpers pack the options into fragment arguments.
 * onCreate picks the folder (the one last used for this tag in shared preferences, else the given
 * path, else external storage) and checks and normalises the extension and default name.
 * onCreateView binds the views and makes the name unique in the folder, and onViewCreated fills
 * the views and wires the buttons. On Done the name is cleaned, the folder is saved back to
 * preferences, and the result is delivered before the dialog closes.
 */
package com.galvolix.savefiledialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.Date;
import java.util.Locale;

import folder.chooser.dialog.FolderChooserDialog;

public class ExportFileDialog extends DialogFragment {

    private static final String ARG_SAVE_DIR_PATH = "ARG_SAVE_DIR_PATH";
    private static final String ARG_SAVE_DIR_TAG = "ARG_SAVE_DIR_TAG";
    private static final String ARG_DEFAULT_PREFIX = "ARG_DEFAULT_PREFIX";
    private static final String ARG_FORMAT = "ARG_FORMAT";
    private static final String ARG_META_INFO = "ARG_META_INFO";
    /**
     * Saved under the tag prefix plus this key, so each tag remembers its own folder.
     */
    private static final String PREF_DIR_PATH = "PREF_DIR_PATH";

    /**
     * The path starts without a trailing slash, and onCreate re-derives it with one.
     */
    public static File storageRoot = Environment.getExternalStorageDirectory();
    private static String storageRootPath = storageRoot.getAbsolutePath();

    public interface ExportListener {
        void onExport(ExportInfo info);
    }

    private SharedPreferences prefs;
    private String directoryPath;
    private String fileName;
    private String extension;
    private ExportListener listener;
    private String prefKeyPrefix;

    private EditText fileNameInput;
    private TextView formatView;
    private TextView directoryView;
    private Button changeFolderButton;
    private TextView cancelButton;
    private TextView doneButton;

    private LinearLayout metaInfoLayout;
    private TextView moreOptionsView;
    private EditText albumInput;
    private EditText artistInput;
    private EditText titleInput;

    private boolean metaInfoEnabled;

    /**
     * Shows the folder relative to storage. With root "/storage/emulated/0/" and folder
     * "/storage/emulated/0/Music/", the text is "/Music/". The folder equal to the root shows as
     * "/".
     */
    private void updateViews(){
        // update views
        String path = directoryPath;
        if(path.startsWith(storageRootPath)){
            path = path.substring(storageRootPath.length());
            // The root path ends in "/" after onCreate, so the remainder loses its leading slash
            // and gets it back here.
            if(!path.startsWith("/"))
                path = "/"+path;
        }

        directoryView.setText(path);
        formatView.setText(extension);

        fileNameInput.setText(fileName);
        // Buttons are wired only here, after onCreateView has bound them.
        setupListeners();
    }
    /**
     * Same as showExportDialogWithOptions with the metadata section offered.
     */
    public static ExportFileDialog showExportDialog(FragmentManager fm, String saveLocationPath, String tag, String defaultFileName,
                                                    String extension, int theme, ExportListener callback) {
        return showExportDialogWithOptions(fm, saveLocationPath, tag, defaultFileName, extension, theme, true, callback);
    }

    public static ExportFileDialog showExportDialogWithOptions(FragmentManager fm, String saveLocationPath, String tag, String defaultFileName,
                                                    String extension, int theme, boolean metaInfoEnabled, ExportListener callback) {

        ExportFileDialog dialog = createInstance(saveLocationPath, tag, defaultFileName, extension, theme, metaInfoEnabled, callback);
        // Removes a dialog already shown under this tag, so only one is open.
        dismissExisting(fm, "ExportFileDialog");
        dialog.show(fm, "ExportFileDialog");
        return dialog;
    }

    private static ExportFileDialog createInstance(String saveLocationPath, String tag, String defaultFileName,
                                                   String extension, int theme, boolean metaInfoEnabled, ExportListener listener) {
        ExportFileDialog export = new ExportFileDialog();
        Bundle args = new Bundle();
        args.putString(ARG_SAVE_DIR_PATH, saveLocationPath);
        args.putString(ARG_SAVE_DIR_TAG, tag);
        args.putString(ARG_DEFAULT_PREFIX, defaultFileName);
        args.putString(ARG_FORMAT, extension);
        args.putBoolean(ARG_META_INFO, metaInfoEnabled);

        export.setArguments(args);
        export.setListener(listener);
        // A theme of 0 selects the library's own dialog theme.
        export.setStyle(DialogFragment.STYLE_NO_TITLE, theme == 0 ? ThemeResources.FsdTheme : theme);
        return export;
    }

    private void onDoneClicked() {
        fileName = fileNameInput.getText().toString().trim();

        // An empty name becomes the current time in milliseconds.
        if(TextUtils.isEmpty(fileName)) fileName = "" + new Date().getTime();
        // Replaces \ / : * ? # " < > | with underscores, so "a/b:c" becomes "a_b_c".
        fileName = fileName.replaceAll("[\\\\/:*?#\"<>|]", "_");

        // The format view holds the extension set in onCreate, dot included.
        extension = formatView.getText().toString().toLowerCase().trim();

        if(!directoryPath.endsWith("/")) directoryPath += "/";

        // Written synchronously with a trailing slash, so the next dialog with this tag starts
        // here if the folder is still usable.
        prefs.edit().putString(prefKeyPrefix + PREF_DIR_PATH, directoryPath).commit();

        // The extension carries its dot, so "/sdcard/Music/" + "song" + ".mp3" gives
        // "/sdcard/Music/song.mp3".
        String filePath = directoryPath + fileName + extension;

        // The metadata fields are read even when their section stayed hidden, and then give empty
        // strings.
        ExportInfo info = new ExportInfo(filePath, titleInput.getText().toString(), artistInput.getText().toString(), albumInput.getText().toString(), fileName + extension);
        if(listener != null) listener.onExport(info);
        dismiss();
    }

    /**
     * Expects any fragment under the tag to be a DialogFragment, since it is cast without a check.
     */
    private static void dismissExisting(FragmentManager fm, String tag) {
        Fragment found = fm.findFragmentByTag(tag);
        if (found != null) {
            ((DialogFragment) found).dismiss();
            fm.beginTransaction().remove(found).commit();
        }
    }

    /**
     * Takes the folder from the chooser as is, without the isUsableDirectory check, and displays
     * it relative to storage the same way updateViews does.
     */
    private void setDirectory(File dir) {
        this.directoryPath = dir.getAbsolutePath();
        if(!this.directoryPath.endsWith("/"))
            this.directoryPath += "/";

        String path = directoryPath;
        if(path.startsWith(storageRootPath)){
            path = path.substring(storageRootPath.length());
            if(!path.startsWith("/"))
                path = "/"+path;
        }
        directoryView.setText(path);
    }

    /**
     * mkdirs returns true only if it created the folder. For an existing folder it returns false,
     * so the test falls back to "exists, is a directory, not hidden". A null or empty path is
     * rejected. As a side effect, missing folders get created.
     */
    private boolean isUsableDirectory(String path) {
        if (TextUtils.isEmpty(path))
            return false;
        return new File(path).mkdirs() ||
                (new File(path).exists() &&
                        new File(path).isDirectory() && !new File(path).isHidden());
    }

    private void setupListeners(){

        changeFolderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FolderChooserDialog.show(getFragmentManager(), null , 0, new FolderChooserDialog.FolderChooserListener() {
                    @Override
                    public void onFolderSelected(File directory) {
                        setDirectory(directory);
                    }
                });
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDoneClicked();
            }
        });
    }

    /**
     * Tries name, name1, name2 and so on inside the current folder. If "song.mp3" and "song1.mp3"
     * exist, fileName becomes "song2". It needs fileName, extension and directoryPath from
     * onCreate, and it changes only fileName.
     */
    private void generateUniqueName() {
        int n = 0;
        String theFileName = fileName;
        String ext = extension;
        String parentPath = directoryPath;
        String suffix = "";

        while (new File(parentPath, theFileName + suffix + ext).exists())
            suffix = String.format(Locale.ENGLISH, "%d", ++n);
        fileName = theFileName + suffix;
    }

    public void setListener(ExportListener callback) {
        this.listener = callback;
    }

    @Override
    public void dismiss(){
        // Does nothing once the fragment is detached, so a late dismiss does not reach
        // DialogFragment.
        if (isAdded())
            super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The static path is shared by every instance and is reset here with a trailing slash,
        // which updateViews and setDirectory rely on when they strip it.
        storageRootPath = storageRoot.getAbsolutePath();
        if(!storageRootPath.endsWith("/"))
            storageRootPath += "/";

        // The preferences file is named after the app package.
        prefs = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);

        Bundle args = getArguments();

        prefKeyPrefix = args.getString(ARG_SAVE_DIR_TAG, "");
        // No tag gives an empty prefix, and tag "x" gives "x_".
        if (!TextUtils.isEmpty(prefKeyPrefix)) prefKeyPrefix += "_";
        String lastPath = prefs.getString(prefKeyPrefix + PREF_DIR_PATH, "");
        String savePath = args.getString(ARG_SAVE_DIR_PATH);

        // The last used folder wins, then the caller's path, then the storage root.
        if (isUsableDirectory(lastPath))
            directoryPath = new File(lastPath).getAbsolutePath();
        else if (savePath != null && isUsableDirectory(savePath))
            directoryPath = new File(savePath).getAbsolutePath();
        else directoryPath = storageRootPath;

        extension = args.getString(ARG_FORMAT);
        // A null or blank format is rejected, and so is a one-character one such as "." or "m".
        if(extension == null || TextUtils.isEmpty(extension.trim())) throw new IllegalArgumentException("Format should not be null");
        if(extension.length() <= 1) throw new IllegalArgumentException("Invalid format");

        extension = extension.toLowerCase();
        fileName = args.getString(ARG_DEFAULT_PREFIX);
        if(TextUtils.isEmpty(fileName)) fileName = "" + new Date().getTime();
        fileName = fileName.replaceAll("[\\\\/:*?#\"<>|]", "_");

        if (!directoryPath.endsWith("/"))
            directoryPath += "/";
        // "MP3" ends up as ".mp3". The trailing slash added just above lets onDoneClicked join
        // folder and name by plain concatenation.
        if (!extension.startsWith(".")) extension = "." + extension;

        metaInfoEnabled = args.getBoolean(ARG_META_INFO);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);

        Window window = dialog.getWindow();
        // Must run before the dialog's content is set, which is why it happens at creation.
        if(window != null) window.requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutResources.fsd_export_file, container, false);

        fileNameInput = v.findViewById(ViewIds.file_name);
        formatView = v.findViewById(ViewIds.format);
        directoryView = v.findViewById(ViewIds.directory);
        changeFolderButton = v.findViewById(ViewIds.change_folder);
        cancelButton = v.findViewById(ViewIds.cancel_action);
        doneButton = v.findViewById(ViewIds.done_action);

        metaInfoLayout = v.findViewById(ViewIds.meta_info);
        moreOptionsView = v.findViewById(ViewIds.more_options);
        albumInput = v.findViewById(ViewIds.ed_album);
        artistInput = v.findViewById(ViewIds.ed_artist);
        titleInput = v.findViewById(ViewIds.ed_title);

        moreOptionsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "more options" link reveals the metadata section once and hides itself.
                metaInfoLayout.setVisibility(View.VISIBLE);
                moreOptionsView.setVisibility(View.GONE);
            }
        });
        metaInfoLayout.setVisibility(View.GONE);
        // With metadata disabled the link is hidden too, so the section can never be shown.
        moreOptionsView.setVisibility(metaInfoEnabled ? View.VISIBLE : View.GONE);

        // Runs before updateViews, so the input shows the unique name.
        generateUniqueName();

        return v;
    }
    @Override
    public void onStart() {
        super.onStart();
        final Window window = getDialog().getWindow();
        // The keyboard starts hidden, and the window resizes when it opens.
        if(window != null) window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateViews();
    }
}
