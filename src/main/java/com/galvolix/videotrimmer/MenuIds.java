package com.galvolix.videotrimmer;

import com.dortadex.videoreplacemixremoveaudio.R;

/**
 * IDs to identify all menus specific to the library.
 */

public final class MenuIds {
    public static final int fmc_multi_convert_menu = R.menu.fmc_multi_convert_menu;
    public static final int fmc_multi_results_menu = R.menu.fmc_multi_results_menu;

    //vt
    public static final int vid_trimmer_menu = R.menu.vid_trimmer_menu;
}
