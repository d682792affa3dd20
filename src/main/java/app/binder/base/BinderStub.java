/*
 * Server-side base for binder services. It registers itself under its descriptor, checks the
 * descriptor on each user-range call, and passes the call to dispatchTransaction, which subclasses
 * override.
 */
package app.binder.base;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base class for server-side stubs of binder services.
 */
public class BinderStub extends Binder implements IInterface {
    protected BinderStub(String interfaceDescriptor) {
        // After this, queryLocalInterface with the same descriptor returns this object, so
        // same-process callers get it directly instead of a proxy.
        this.attachInterface(this, interfaceDescriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int action, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        boolean handled = false;
        // Codes above the user call range go to the platform first.
        if (action > LAST_CALL_TRANSACTION) {
            handled = super.onTransact(action, data, reply, flags);
        } else {
            // This throws if the caller's parcel does not begin with a matching interface token,
            // so the parcel is checked before dispatch reads any arguments.
            data.enforceInterface(getInterfaceDescriptor());
        }
        if (handled) {
            return true;
        }
        // Platform codes that the superclass did not handle also reach this point.
        return dispatchTransaction(action, data, reply, flags);
    }

    protected boolean dispatchTransaction(int action, Parcel data, Parcel reply, int flags) {
        throw null;
    }
}
