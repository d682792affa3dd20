/*
 * Runnable that sets the client's remote service to null through lPt4.setRemoteService, then calls
 * do_() on that same client.
 */
package com.google.android.gms.measurement.internal;

final class CoM9 implements Runnable {
	private final lpT1 byte__2;

	CoM9(lpT1 holder) {
		this.byte__2 = holder;
	}

	@Override
	public final void run() {
		lPt4.setRemoteService(byte__2.client, null);
		byte__2.client.do_();
	}
}
