package com.google.android.gms.ads.internal;

import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.ads.internal.gmsg.zzu;
import com.google.android.gms.internal.ads.ik;
import com.google.android.gms.internal.ads.l4;
import com.google.android.gms.internal.ads.o4;
import com.google.android.gms.internal.ads.qp;

import dynamic.wrapper.ObjectWrapper;

import java.util.Map;

final class MapperClickHandler implements zzu {
    private final l4 catch__2;
    private final zzab byte__2;
    private final o4 void__2;

    MapperClickHandler(l4 mapper, zzab owner, o4 secondMapper) {
        this.catch__2 = mapper;
        this.byte__2 = owner;
        this.void__2 = secondMapper;
    }

    public final void zza(Object obj, Map map) {
        qp ad = (qp) obj;
        View view = ad.getView();
        if (view != null) {
            try {
                if (this.catch__2 != null) {
                    if (!this.catch__2.k()) {
                        this.catch__2.byte__2(ObjectWrapper.wrap(view));
                        this.byte__2.catch__2.onAdClicked();
                        return;
                    }
                    zzas.catch__7(ad);
                } else if (this.void__2 != null) {
                    if (!this.void__2.k()) {
                        this.void__2.byte__2(ObjectWrapper.wrap(view));
                        this.byte__2.catch__2.onAdClicked();
                        return;
                    }
                    zzas.catch__7(ad);
                }
            } catch (RemoteException e) {
                ik.void__3("Unable to call handleClick on mapper", e);
            }
        }
    }
}
