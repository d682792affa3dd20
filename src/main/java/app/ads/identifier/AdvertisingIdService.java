/*
 * The three calls of the advertising ID service, each of which can throw RemoteException.
 */
package app.ads.identifier;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdvertisingIdService extends IInterface {
    boolean isAdTrackingLimited() throws RemoteException;

    String getAdvertisingId() throws RemoteException;

    boolean setAdTrackingLimited(boolean limit) throws RemoteException;
}
