/*
 * Runnable that takes the lPt4 client from the connection and calls its byte__2(). It then passes
 * catch__4 a ComponentName for AppMeasurementService in the package of that client's context.
 */
package com.google.android.gms.measurement.internal;

import android.content.ComponentName;
import android.content.Context;

final class lPT4 implements Runnable {
    private final lpT1 connection;

    lPT4(lpT1 connection) {
        this.connection = connection;
    }

    @Override
    public final void run() {
        lPt4 appService = connection.client;
        Context context = appService.getContext();
        connection.client.byte__2();
        appService.catch__4(new ComponentName(context, "com.google.android.gms.measurement.AppMeasurementService"));
    }
}
