package com.google.android.gms.ads.internal;

import android.content.Context;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.internal.Lpt9;

public abstract class zzac<T extends IInterface> extends Lpt9<T> {
    protected zzac(Context context, Looper looper, int service, Lpt9.COn connectionCallbacks, Lpt9.Lpt9_2 extraCallbacks, String str) {
        super(context, looper, service, connectionCallbacks, extraCallbacks, null);
    }
}
