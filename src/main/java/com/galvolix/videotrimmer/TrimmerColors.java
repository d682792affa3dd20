package com.galvolix.videotrimmer;

import com.dortadex.videoreplacemixremoveaudio.R;

/**
 * IDs of the colors of the library.
 */
public final class TrimmerColors {
    public static final int vtrim_line_color = R.color.vtrim_line_color;
    public static final int vtrim_shadow_color = R.color.vtrim_shadow_color;
}
