package com.google.android.gms.measurement.internal;

import android.content.ComponentName;
import android.content.Context;

final class lPT4 implements Runnable {
    private final lpT1 byte__2;

    lPT4(lpT1 connection) {
        this.byte__2 = connection;
    }

    @Override
    public final void run() {
        lPt4 appService = byte__2.void__2;
        Context context = appService.getContext();
        byte__2.void__2.byte__2();
        appService.catch__4(new ComponentName(context, "com.google.android.gms.measurement.AppMeasurementService"));
    }
}
