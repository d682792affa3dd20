/*
 * Base for components that may be initialized only once. The constructor registers the component
 * with byte__2 through catch__16. initialize() runs the subclass hook return_(), then
 * byte__2.finally_(), and only then sets the flag that checkInitialized() tests; if either step
 * throws, the component stays uninitialized.
 */
package com.google.android.gms.measurement.internal;

abstract class InitOnceComponent extends cOM5 {
	private boolean void__2;

	InitOnceComponent(lPt7 manager) {
		super(manager);
		byte__2.catch__16(this);
	}

	final boolean isInitialized() {
		return void__2;
	}

	protected final void checkInitialized() {
		if (!(isInitialized())) {
			throw new IllegalStateException("Not initialized");
		}
	}

	public final void initialize() {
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
