/*
 * Copies the layout id R.layout.dsd_folder_item into a public constant for code in this package.
 */
package app.ui.files;

import com.dortadex.videoreplacemixremoveaudio.R;

public final class FileLayouts {
    public static final int dsd_folder_item = R.layout.dsd_folder_item;
}
