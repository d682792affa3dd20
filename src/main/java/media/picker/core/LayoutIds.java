/*
 * Republishes the app's media-picker layout resource ids as constants, letting picker code refer
 * to them through this class instead of through the app's R class.
 */
package media.picker.core;

import com.dortadex.videoreplacemixremoveaudio.R;

/**
 * Holds nothing but constants copied from R.layout.
 */
public final class LayoutIds {

	public static final int mpick_activity_media = R.layout.mpick_activity_media;
	public static final int mpick_audio_item = R.layout.mpick_audio_item;
	public static final int mpick_fragment_audio = R.layout.mpick_fragment_audio;
	public static final int mpick_fragment_browse = R.layout.mpick_fragment_browse;
	public static final int mpick_fragment_record = R.layout.mpick_fragment_record;
	public static final int mpick_fragment_videos = R.layout.mpick_fragment_videos;
	public static final int mpick_grid_video_item = R.layout.mpick_grid_video_item;
	public static final int mpick_video_item = R.layout.mpick_video_item;

}
