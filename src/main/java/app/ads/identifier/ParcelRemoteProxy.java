/*
 * Wraps a remote binder and its interface descriptor for client proxies, which call
 * createRequestParcel first and then pass that parcel to transactForResult.
 */
package app.ads.identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base for proxies (client-side stubs) of remote binder services.
 */
public class ParcelRemoteProxy implements IInterface {
    private final IBinder binder;
    private final String interfaceDescriptor;

    protected ParcelRemoteProxy(IBinder binder, String interfaceDescriptor) {
        this.binder = binder;
        this.interfaceDescriptor = interfaceDescriptor;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    /**
     * Sends the request synchronously (flags 0), and readException rethrows any exception written
     * by the remote side. The request is always recycled, so callers must not touch it afterwards.
     * The reply is returned open for the caller to read and recycle; after a RuntimeException it
     * is recycled here before rethrowing.
     */
    protected final Parcel transactForResult(int action, Parcel request) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(action, request, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException exception) {
            reply.recycle();
            throw exception;
        } finally {
            request.recycle();
        }
    }

    protected final Parcel createRequestParcel() {
        Parcel request = Parcel.obtain();
        // The descriptor must come first so the server's enforceInterface check matches.
        request.writeInterfaceToken(interfaceDescriptor);
        return request;
    }
}
