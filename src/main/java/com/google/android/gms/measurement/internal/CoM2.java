/*
 * Runnable that holds a string and a long and, when run, passes both to the scheduler's
 * package__2.
 */
package com.google.android.gms.measurement.internal;

final class CoM2 implements Runnable {
	private final COn scheduler;
	private final String byte__2;
	private final long void__2;

	CoM2(COn scheduler, String key, long timestamp) {
		this.scheduler = scheduler;
		this.byte__2 = key;
		this.void__2 = timestamp;
	}

	@Override
	public final void run() {
		scheduler.package__2(byte__2, void__2);
	}
}
