/*
 * Exposes the id of the FsdTheme style resource within this package.
 */
package com.galvolix.savefiledialog;

import com.dortadex.videoreplacemixremoveaudio.R;

public final class ThemeResources {
    public static final int FsdTheme = R.style.FsdTheme;
}
