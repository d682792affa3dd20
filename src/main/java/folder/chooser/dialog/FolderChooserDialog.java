/*
 * Shows a dialog for browsing the subfolders of a directory, making a new folder, and handing the
 * chosen directory to a listener. show() stores the initial path in the fragment arguments, keeps
 * the listener in a field and replaces any dialog already shown under the same tag. onCreateView
 * wires the list and buttons, then loads the initial directory. Every later move goes through
 * setDirectory, which owns currentDir, the title and the adapter's items, and back navigation
 * stops at the external storage root.
 */
package folder.chooser.dialog;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ui.adapter.FolderListAdapter;
import com.dortadex.videoreplacemixremoveaudio.R;
import com.galvolix.savefiledialog.ThemeResources;
import com.galvolix.savefiledialog.ViewIds;

public class FolderChooserDialog extends DialogFragment {

    /**
     * Argument key written by show() and read back in onCreateView; a null value there means the
     * dialog starts at the storage root.
     */
    private static final String ARG_INITIAL_PATH = "ARG_INITIAL_PATH";
    /**
     * The same tag is used to find an earlier dialog and to show this one, so a second show() call
     * dismisses the first dialog before adding the new one.
     */
    private static final String TAG = "FolderChooserDialog";

    public interface FolderChooserListener {
        void onFolderSelected(File directory);
    }

    /**
     * The title shows the internal-storage string for this directory, and the back button does
     * nothing once it is reached.
     */
    private final File storageRoot = Environment.getExternalStorageDirectory();
    private FolderChooserListener listener;
    private FolderListAdapter adapter;
    private TextView titleView;
    /**
     * Set only by setDirectory; the select button reports it and new folders are created inside
     * it.
     */
    private File currentDir;

    /**
     * A theme of 0 falls back to ThemeResources.FsdTheme. The listener is kept only in a field,
     * not in the arguments Bundle.
     */
    public static FolderChooserDialog show(FragmentManager fm, String initialPath, int theme, FolderChooserListener listener) {
        FolderChooserDialog dialog = new FolderChooserDialog();
        Bundle args = new Bundle();
        args.putString(ARG_INITIAL_PATH, initialPath);
        dialog.setArguments(args);
        dialog.listener = listener;
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, theme == 0 ? ThemeResources.FsdTheme : theme);

        Fragment found = fm.findFragmentByTag(TAG);
        if (found != null) ((DialogFragment) found).dismiss();
        dialog.show(fm, TAG);
        return dialog;
    }

    private void setDirectory(File dir) {
        currentDir = dir;
        // The root is titled with the internal-storage string, and any other directory with its
        // bare folder name.
        titleView.setText(dir.equals(storageRoot) ? getString(R.string.internal_storage) : dir.getName());

        List<File> folders = new ArrayList<>();
        // listFiles returns null for an unreadable path or a non-directory; the list is then empty
        // and the layout's empty view shows.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory() && !file.isHidden()) folders.add(file);
            }
        }
        // File ordering compares whole path strings; since every entry shares one parent, that
        // amounts to sorting by name.
        Collections.sort(folders);
        adapter.setItems(folders);
    }

    /**
     * The typed name is trimmed and created inside currentDir. Only a successful mkdir moves the
     * view into the new folder, so an existing name or a failed create leaves the dialog where it
     * was, with no message.
     */
    private void createFolder() {
        final EditText nameInput = new EditText(getActivity());
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dsd_new_folder)
                .setView(nameInput)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        File dir = new File(currentDir, nameInput.getText().toString().trim());
                        if (dir.mkdir()) setDirectory(dir);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dsd_folder_chooser, container, false);

        // Views are looked up through ViewIds, and the list gets a fresh empty adapter that
        // setDirectory fills.
        titleView = v.findViewById(ViewIds.title);
        ListView listView = v.findViewById(ViewIds.list);
        listView.setEmptyView(v.findViewById(android.R.id.empty));
        adapter = new FolderListAdapter(getActivity(), new ArrayList<File>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a row descends into that subfolder.
                setDirectory(adapter.getItem(position));
            }
        });

        v.findViewById(ViewIds.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check uses equals, so back is refused only at exactly storageRoot.
                if (!currentDir.equals(storageRoot)) setDirectory(currentDir.getParentFile());
            }
        });
        v.findViewById(ViewIds.add_folder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createFolder();
            }
        });
        v.findViewById(ViewIds.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        v.findViewById(ViewIds.select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener gets the directory being shown, not a tapped row; the dialog closes
                // whether or not a listener was set.
                if (listener != null) listener.onFolderSelected(currentDir);
                dismiss();
            }
        });

        String initialPath = getArguments().getString(ARG_INITIAL_PATH);
        // This has to run after titleView and the adapter exist, because setDirectory writes to
        // both.
        setDirectory(initialPath == null ? storageRoot : new File(initialPath));
        return v;
    }
}
