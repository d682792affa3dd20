/*
 * These Robolectric tests drive the export dialog through its views and check what its callback
 * delivers. Most tests open the dialog with `show` and open the folder chooser by clicking
 * `change_folder`. The `view` helper idles the main looper and then finds a fragment's view by
 * tag. The `click` helper clicks and then idles, so the dialogs' posted work has run before the
 * next check. Each assertion reads the `ExportInfo` that the callback stored in `exported`, which
 * stays null until that callback runs.
 */
package com.galvolix.savefiledialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ExportFileDialogTest {

    /**
     * Sets the dialog's static storage root to the emulated external storage while each test
     * instance is built, so every folder below resolves under the same root.
     */
    private final File root = ExportFileDialog.storageRoot = Environment.getExternalStorageDirectory();
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    /**
     * Written only by the export callback passed in `show`; null means the dialog never exported.
     */
    private ExportInfo exported;

    private View show(File saveDir, String name) {
        // The dialog opens on `saveDir` with `name` as the default file name, and "mp4" is
        // appended as the extension, as the expected paths below show.
        ExportFileDialog.showExportDialog(activity.getFragmentManager(), saveDir.getAbsolutePath(), null, name, "mp4", 0,
                info -> exported = info);
        return view("ExportFileDialog");
    }

    private View view(String tag) {
        // Fragment transactions and dialog setup are posted to the main looper, so it must be
        // idled before the fragment can be found by tag.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getFragmentManager().findFragmentByTag(tag).getView();
    }

    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Rows are `File` objects, matched by exact name. If no row matches, nothing is clicked, and
     * the later assertions fail instead.
     */
    private static void open(ListView list, String name) {
        for (int i = 0; i < list.getCount(); i++) {
            if (((File) list.getItemAtPosition(i)).getName().equals(name)) {
                list.performItemClick(null, i, i);
                return;
            }
        }
    }

    @Test
    public void typedNameChosenFolderAndTagsReachOnExport() {
        // The folder must exist on disk, or the chooser has no "Movies" row for `open` to click.
        new File(root, "Movies").mkdirs();
        View v = show(new File(root, "Video Replace Audio"), "clip");
        ((EditText) v.findViewById(ViewIds.file_name)).setText("song");
        // The title, artist and album fields are filled only after `more_options` is clicked.
        click(v.findViewById(ViewIds.more_options));
        ((EditText) v.findViewById(ViewIds.ed_title)).setText("T");
        ((EditText) v.findViewById(ViewIds.ed_artist)).setText("A");
        ((EditText) v.findViewById(ViewIds.ed_album)).setText("B");
        click(v.findViewById(ViewIds.change_folder));
        View chooser = view("FolderChooserDialog");
        open(chooser.findViewById(ViewIds.list), "Movies");
        click(chooser.findViewById(ViewIds.select));
        click(v.findViewById(ViewIds.done_action));

        // The path is built from the chosen folder, the typed name and the extension:
        // root/Movies/song.mp4.
        assertEquals(new File(root, "Movies/song.mp4").getPath(), exported.filePath);
        assertEquals("song.mp4", exported.fileName);
        assertEquals("T A B", exported.title + " " + exported.artist + " " + exported.album);
    }

    @Test
    public void takenNameGetsSuffixEmptyNameIsTimeStampedCancelSendsNothing() throws Exception {
        File dir = new File(root, "Video Replace Audio");
        dir.mkdirs();
        new File(dir, "clip.mp4").createNewFile();
        View v = show(dir, "clip");
        // clip.mp4 already exists in the folder, so the default name "clip" is offered as "clip1".
        assertEquals("clip1", ((TextView) v.findViewById(ViewIds.file_name)).getText().toString());
        click(v.findViewById(ViewIds.cancel_action));
        // Cancelling never calls the callback, so `exported` is still null.
        assertNull(exported);

        v = show(dir, "clip");
        ((EditText) v.findViewById(ViewIds.file_name)).setText("");
        click(v.findViewById(ViewIds.done_action));
        // An emptied name is replaced by 13 digits before ".mp4", the length of the current time
        // in epoch milliseconds.
        assertTrue(exported.fileName, exported.fileName.matches("\\d{13}\\.mp4"));
    }

    @Test
    public void folderChooserEntersGoesUpCreatesAndSelects() {
        new File(root, "Movies").mkdirs();
        View export = show(new File(root, "Video Replace Audio"), "clip");
        click(export.findViewById(ViewIds.change_folder));
        View v = view("FolderChooserDialog");
        TextView title = v.findViewById(ViewIds.title);
        open(v.findViewById(ViewIds.list), "Movies");
        assertEquals("Movies", title.getText().toString());
        click(v.findViewById(ViewIds.back));
        // Going back from Movies shows the storage root, which is labelled "Internal storage" and
        // not by its path.
        assertEquals("Internal storage", title.getText().toString());

        click(v.findViewById(ViewIds.add_folder));
        // The add-folder button opens a plain `AlertDialog` whose view is the `EditText` for the
        // new folder's name.
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(ask).getView()).setText("Clips");
        click(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        // Creating the folder also enters it, so the title changes to the new name.
        assertEquals("Clips", title.getText().toString());
        click(v.findViewById(ViewIds.select));
        click(export.findViewById(ViewIds.done_action));
        assertEquals(new File(root, "Clips/clip.mp4").getPath(), exported.filePath);
        // The folder was actually created on disk, not only chosen.
        assertTrue(new File(root, "Clips").isDirectory());
    }

    // the folder label's line limit comes from its layout's attributes
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void labelLimitedByItsLayoutEndsWithDots() {
        // The constructor reads `maxLines` from the attribute set, just as it would from a layout
        // file.
        EllipsizingTextView label = new EllipsizingTextView(activity,
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.maxLines, "1").build());
        label.setLayoutParams(new ViewGroup.LayoutParams(200, ViewGroup.LayoutParams.WRAP_CONTENT));
        label.setText("/Video Replace Audio/a folder with a rather long name/and one more inside it");
        label.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        label.layout(0, 0, 200, label.getMeasuredHeight());
        // Native graphics mode gives real text measurement. The assertion comes after `draw`
        // because the check expects the shown text to have been shortened to end in "..." by then.
        label.draw(new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)));
        assertTrue(label.getText().toString(), label.getText().toString().endsWith("..."));
    }

    // the output folder was rebuilt from the label, which is absolute for a folder outside the storage root
    @Test
    public void folderOutsideStorageRootKeepsItsPath() {
        // The cache directory lies outside the storage root, so the label shows an absolute path,
        // and the exported path must still come out as dir/clip.mp4.
        File dir = new File(activity.getCacheDir(), "out");
        click(show(dir, "clip").findViewById(ViewIds.done_action));
        assertEquals(new File(dir, "clip.mp4").getPath(), exported.filePath);
    }
}
