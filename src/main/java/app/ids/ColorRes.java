/*
 * Copies three entries of the generated R.color class into public int constants, so other packages
 * can use them without importing R. Each value equals its R.color field.
 */
package app.ids;

import com.dortadex.videoreplacemixremoveaudio.R;

/**
 * Color resource IDs of the converter.
 */
public final
class ColorRes {
	public static final int fmc_multi_pending_processing_txt_color = R.color.fmc_multi_pending_processing_txt_color;
	public static final int fmc_multi_processing_process_completed_txt_color = R.color.fmc_multi_processing_process_completed_txt_color;
	public static final int fmc_multi_processing_process_failed_txt_color = R.color.fmc_multi_processing_process_failed_txt_color;
}
