/*
 * lpT2 subclass built from LPT3 params whose byte__2 hook forwards to int_() on the given coN.
 */
package com.google.android.gms.measurement.internal;

final class com5 extends lpT2 {
    private final coN interface_;

    com5(coN callback, LPT3 params) {
        super(params);
        this.interface_ = callback;
    }

    @Override
    public final void byte__2() {
        interface_.int_();
    }
}
