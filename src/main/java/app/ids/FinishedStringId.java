package app.ids;

/**
 * Resource ID of the finished entry.
 */
public final
class FinishedStringId {
	public static final int finished;

	static {
		finished = 2131755008;
	}
}
