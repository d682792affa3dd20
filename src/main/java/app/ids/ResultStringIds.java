package app.ids;

/**
 * Resource IDs of the conversion result entries.
 */
public final
class ResultStringIds {
	public static final int fmc_results_cancel;
	public static final int fmc_results_fail;
	public static final int fmc_results_success;

	static {
		fmc_results_cancel = 2131689472;
		fmc_results_fail = 2131689473;
		fmc_results_success = 2131689474;
	}
}
