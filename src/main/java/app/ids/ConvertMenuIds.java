package app.ids;

/**
 * Resource IDs of the multi-convert menus.
 */
public final
class ConvertMenuIds {
	public static final int fmc_multi_convert_menu;
	public static final int fmc_multi_results_menu;

	static {
		fmc_multi_convert_menu = 2131558401;
		fmc_multi_results_menu = 2131558402;
	}
}
