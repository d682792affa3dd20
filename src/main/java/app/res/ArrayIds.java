package app.res;

public final class ArrayIds {

	// Assigned in the static block, so this is not a compile-time constant.
	public static final int mpick_sort_options;

	static {
		mpick_sort_options = 2130903040;
	}

}
