package com.galvolix.videotrimmer;

import com.dortadex.videoreplacemixremoveaudio.R;

/**
 * IDs of the dimensions of the library.
 */
public final class TrimmerResources {
    public static final int vtrim_frames_video_height = R.dimen.vtrim_frames_video_height;
}
