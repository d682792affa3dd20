// Stands in for one of the ad SDK's native ad mappers (click handling).
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import dynamic.wrapper.IObjectWrapper;

public interface o4 {
    boolean k() throws RemoteException;

    void byte__2(IObjectWrapper view) throws RemoteException;
}
