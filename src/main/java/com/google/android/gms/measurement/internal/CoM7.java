/*
 * Runnable that, when run, calls char_() on the processor's byte__2 member and then passes the
 * stored PrN and lpT9 to that member's byte__8.
 */
package com.google.android.gms.measurement.internal;

final class CoM7 implements Runnable {
	private final lPT7 processor;
	private final PrN byte__2;
	private final lpT9 void__2;

	CoM7(lPT7 processor, PrN task, lpT9 callback) {
		this.processor = processor;
		this.byte__2 = task;
		this.void__2 = callback;
	}

	@Override
	public final void run() {
		processor.byte__2.char_();
		processor.byte__2.byte__8(byte__2, void__2);
	}
}
