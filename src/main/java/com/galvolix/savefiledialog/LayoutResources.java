/*
 * Exposes the id of the export-file layout resource within this package.
 */
package com.galvolix.savefiledialog;

import com.dortadex.videoreplacemixremoveaudio.R;

public final class LayoutResources {
    public static final int fsd_export_file = R.layout.fsd_export_file;
}
