/*
 * Client-side base for Binder calls. Subclasses get a request Parcel already stamped with the
 * interface descriptor, fill it, and pass it to transactAndRead, which sends it to the remote
 * binder and returns the reply. transactAndRead recycles the request Parcel in every case, and the
 * caller owns the returned reply.
 */
package binder.stub;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderProxyBase implements IInterface {

    protected BinderProxyBase(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    protected final Parcel transactAndRead(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            // readException rethrows an exception written by the remote side before the caller
            // reads any results.
            reply.readException();
        } catch (RuntimeException err) {
            // On a runtime failure the reply is recycled here, since it is never returned to the
            // caller.
            reply.recycle();
            throw err;
        } finally {
            data.recycle();
        }
        return reply;
    }

    protected final Parcel obtainRequestParcel() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    private final IBinder remote;
    private final String descriptor;
}
