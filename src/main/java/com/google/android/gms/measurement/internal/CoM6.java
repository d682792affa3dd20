package com.google.android.gms.measurement.internal;

abstract class CoM6 extends cOM5 {
	private boolean void__2;

	CoM6(lPt7 manager) {
		super(manager);
		byte__2.catch__16(this);
	}

	final boolean char_() {
		return void__2;
	}

	protected final void finally_() {
		if (!(char_())) {
			throw new IllegalStateException("Not initialized");
		}
	}

	public final void public_() {
		if (void__2) {
			throw new IllegalStateException("Can\'t initialize twice");
		} else {
			return_();
			byte__2.finally_();
			void__2 = true;
		}
	}

	protected abstract boolean return_();
}
