/*
 * Handles a click message for an ad by passing the ad's view to one of two mappers. The first
 * mapper is used whenever it is non-null, and the second only when the first is null. A mapper
 * that does not override click handling gets the wrapped view, and the owner's manager is told of
 * the click. A mapper that overrides it leads to zzas.catch__7 with the ad instead. An ad without
 * a view does nothing, and a RemoteException from either mapper is logged, not thrown.
 */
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
    private final l4 mapper;
    private final zzab owner;
    private final o4 secondMapper;

    MapperClickHandler(l4 mapper, zzab owner, o4 secondMapper) {
        this.mapper = mapper;
        this.owner = owner;
        this.secondMapper = secondMapper;
    }

    public final void zza(Object obj, Map map) {
        qp ad = (qp) obj;
        View view = ad.getView();
        if (view != null) {
            try {
                if (this.mapper != null) {
                    if (!this.mapper.getOverrideClickHandling()) {
                        this.mapper.handleClick(ObjectWrapper.wrap(view));
                        this.owner.manager.onAdClicked();
                        return;
                    }
                    // Reached only when the mapper overrides click handling, so the manager is not
                    // notified on this path.
                    zzas.catch__7(ad);
                } else if (this.secondMapper != null) {
                    if (!this.secondMapper.getOverrideClickHandling()) {
                        this.secondMapper.handleClick(ObjectWrapper.wrap(view));
                        this.owner.manager.onAdClicked();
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
