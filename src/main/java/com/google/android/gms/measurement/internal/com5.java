package com.google.android.gms.measurement.internal;

final class com5 extends lpT2 {
    private final coN callback;

    com5(coN callback, LPT3 params) {
        super(params);
        this.callback = callback;
    }

    @Override
    public final void byte__2() {
        callback.int_();
    }
}
