package app.ids;

/**
 * Raw resource ID of the finished sound.
 */
public final
class FinishedSoundId {
	public static final int finished;

	static {
		finished = 2131755008;
	}
}
