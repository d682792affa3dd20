/*
 * Abstract BaseGmsClient base that forwards context, looper, service id and both callbacks to the
 * parent.
 */
package com.google.android.gms.ads.internal;

import android.content.Context;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.internal.BaseGmsClient;

public abstract class zzac<T extends IInterface> extends BaseGmsClient<T> {
    protected zzac(Context context, Looper looper, int service, BaseGmsClient.BaseConnectionCallbacks connectionCallbacks, BaseGmsClient.BaseOnConnectionFailedListener extraCallbacks, String str) {
        // The trailing String argument is ignored; null goes to the parent in its place.
        super(context, looper, service, connectionCallbacks, extraCallbacks, null);
    }
}
