/*
 * Republishes the app's media-picker color resource ids as constants copied from R.color, so
 * picker code can reach them through this class instead of through the app's R class.
 */
package media.picker.lib;

import com.dortadex.videoreplacemixremoveaudio.R;

public final class ColorIds {

	public static final int mpick_actionModeColorPrimary = R.color.mpick_actionModeColorPrimary;
	public static final int mpick_actionModeColorPrimaryDark = R.color.mpick_actionModeColorPrimaryDark;
	public static final int mpick_colorAccent = R.color.mpick_colorAccent;
	public static final int mpick_colorPrimary = R.color.mpick_colorPrimary;
	public static final int mpick_colorPrimaryDark = R.color.mpick_colorPrimaryDark;
	public static final int mpick_ic_play_color_filter = R.color.mpick_ic_play_color_filter;

}
