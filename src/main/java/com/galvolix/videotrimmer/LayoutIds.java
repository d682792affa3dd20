package com.galvolix.videotrimmer;

import com.dortadex.videoreplacemixremoveaudio.R;

/**
 * IDs of the layouts of the library.
 */
public final class LayoutIds {
    public static final int activity_vt_video_trimmer = R.layout.activity_vt_video_trimmer;
    public static final int activity_vt_video_trimmer_old = R.layout.activity_vt_video_trimmer_old;
}
