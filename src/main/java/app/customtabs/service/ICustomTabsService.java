/*
 * Client side of a custom tabs service binder interface, where each call returns a boolean.
 * asInterface hands back the local implementation when the binder is in this process and otherwise
 * wraps it in Proxy. Each Proxy method marshals its arguments into a Parcel and sends them with
 * transact under a fixed code. It then reads any remote exception before reading an int result,
 * which becomes true when it is nonzero. Both parcels are always recycled in finally, even when
 * transact or readException throws.
 */
package app.customtabs.service;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface ICustomTabsService extends IInterface {

    boolean mayLaunchUrl(SessionCallback callback, Uri url, Bundle extras, List<Bundle> otherLikelyBundles) throws RemoteException;

    boolean warmup(long flags) throws RemoteException;

    boolean newSession(SessionCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements ICustomTabsService {

        public static ICustomTabsService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface("android.support.customtabs.ICustomTabsService");
            // A local object that does not implement this interface is treated like a remote
            // binder and proxied.
            if (local == null || !(local instanceof ICustomTabsService)) {
                return new Proxy(binder);
            }
            return (ICustomTabsService) local;
        }

        private static class Proxy implements ICustomTabsService {
            private IBinder binder;

            Proxy(IBinder remote) {
                this.binder = remote;
            }

            public IBinder asBinder() {
                return this.binder;
            }

            public boolean mayLaunchUrl(SessionCallback callback, Uri url, Bundle extras, List<Bundle> otherLikelyBundles) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The interface token must come first so the service side can check the caller
                    // targets this same interface descriptor.
                    data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    // A null callback is written as a null binder rather than skipped, which keeps
                    // later fields at the positions the service reads them from.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Nullable parcelables are preceded by a 1/0 presence flag so the receiver
                    // knows whether an object follows.
                    if (url != null) {
                        data.writeInt(1);
                        url.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (extras != null) {
                        data.writeInt(1);
                        extras.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // writeTypedList encodes a null list itself, so it needs no separate presence
                    // flag.
                    data.writeTypedList(otherLikelyBundles);
                    // The codes 4, 2 and 3 used by these methods must match the numbering in the
                    // service's onTransact, or the wrong method runs remotely.
                    this.binder.transact(4, data, reply, 0);
                    // readException rethrows an exception recorded by the service, and it must run
                    // before the result int is read or the reply would be misparsed.
                    reply.readException();
                    boolean result = false;
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public boolean warmup(long flags) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    data.writeLong(flags);
                    this.binder.transact(2, data, reply, 0);
                    reply.readException();
                    boolean result = false;
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public boolean newSession(SessionCallback callback) throws RemoteException {
                // result starts true and flips only when the reply int is 0, giving the same
                // outcome as the other methods.
                boolean result = true;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.binder.transact(3, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() == 0) {
                        result = false;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
