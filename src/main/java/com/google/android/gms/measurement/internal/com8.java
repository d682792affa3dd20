package com.google.android.gms.measurement.internal;

import android.content.Context;

import com.google.android.gms.common.internal.LPt5;

public final class com8 {
    final Context catch__2;

    public com8(Context context) {
        LPt5.catch__3(context);
        Context applicationContext = context.getApplicationContext();
        LPt5.catch__3(applicationContext);
        this.catch__2 = applicationContext;
    }
}
