// Stands in for one of the ad SDK's native ad mappers (click handling).
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import dynamic.wrapper.IObjectWrapper;

public interface o4 {
    boolean getOverrideClickHandling() throws RemoteException;

    void handleClick(IObjectWrapper view) throws RemoteException;
}
