/*
 * Client side of the advertising ID service. Each method builds a request parcel headed by the
 * service descriptor, sends it with a fixed transaction code through ParcelRemoteProxy, reads one
 * value from the reply, and then recycles the reply. The base class recycles the request, but it
 * hands the reply back, so this class must recycle it.
 */
package app.ads.identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Proxy (client-side stub) of the advertising ID service.
 */
public final class AdvertisingIdProxy extends ParcelRemoteProxy implements AdvertisingIdService {
    /**
     * Creates the proxy for the remote service.
     */
    AdvertisingIdProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    @Override
    public final boolean isAdTrackingLimited() throws RemoteException {
        Parcel request = createRequestParcel();
        Parcel reply = transactForResult(6, request);
        boolean enabled = ParcelUtils.readBoolean(reply);
        // transactForResult returns the reply still open, so it is recycled here only after the
        // boolean has been read from it.
        reply.recycle();
        return enabled;
    }

    /**
     * Returns the advertising ID.
     */
    @Override
    public final String getAdvertisingId() throws RemoteException {
        Parcel request = createRequestParcel();
        Parcel reply = transactForResult(1, request);
        // The string is read before recycling, because the parcel's contents are gone once it is
        // recycled.
        String id = reply.readString();
        reply.recycle();
        return id;
    }

    /**
     * The argument is ignored; {@code true} is always sent.
     */
    @Override
    public final boolean setAdTrackingLimited(boolean _limitAdTracking) throws RemoteException {
        Parcel request = createRequestParcel();
        ParcelUtils.writeBoolean(request, true);
        Parcel reply = transactForResult(2, request);
        boolean enabled = ParcelUtils.readBoolean(reply);
        reply.recycle();
        return enabled;
    }
}
