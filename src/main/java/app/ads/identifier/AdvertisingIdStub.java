package app.ads.identifier;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Stub of the advertising ID service.
 */
public abstract class AdvertisingIdStub extends AdvertisingBinder implements AdvertisingIdService {
    /**
     * Creates a local or remote AdvertisingIdService, depending on whether {@code binder}
     * is local or remote.
     *
     * @param binder the platform-provided binder
     * @return a local or remote instance, depending on whether it was local or remote to begin
     * with, or {@code null} if {@code binder} is {@code null}
     */
    public static AdvertisingIdService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface(
                "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        if (localInterface instanceof AdvertisingIdService) {
            return (AdvertisingIdService) localInterface;
        }
        return new AdvertisingIdProxy(binder);
    }
}
