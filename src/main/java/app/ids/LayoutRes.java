/*
 * Copies five entries of the generated R.layout class into public int constants. Each value equals
 * its R.layout field, so a layout is changed in the resources, not here.
 */
package app.ids;

import com.dortadex.videoreplacemixremoveaudio.R;

/**
 * Layout resource IDs of the converter.
 */
public final
class LayoutRes {
	public static final int ffmpeg_process_item = R.layout.ffmpeg_process_item;
	public static final int fmc_activity_convert_results = R.layout.fmc_activity_convert_results;
	public static final int fmc_activity_multi_convert = R.layout.fmc_activity_multi_convert;
	public static final int fmc_notification_progress = R.layout.fmc_notification_progress;
	public static final int fmc_results_item = R.layout.fmc_results_item;
}
