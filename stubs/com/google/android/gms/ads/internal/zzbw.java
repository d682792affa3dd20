// Stands in for the ad SDK's ad manager state: the app's ad listeners and the view-tracking pieces.
package com.google.android.gms.ads.internal;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.COm8;
import com.google.android.gms.internal.ads.LPT6;
import com.google.android.gms.internal.ads.PRn;

import java.util.HashMap;
import java.util.Map;

public class zzbw {
    public Listener<COm8> throws_;
    public Listener<LPT6> break_;
    public final Map<String, Listener<PRn>> customTemplateAdListeners = new HashMap<>();
    public Object zzsp;
    public Object zzbsu;

    public interface Listener<T> {
        void onAdLoaded(T ad) throws RemoteException;
    }
}
