/*
 * Server-side base for Binder calls: it attaches itself as the local interface under the given
 * descriptor, and onTransact routes incoming transactions. Codes above LAST_CALL_TRANSACTION go to
 * Binder's own handling first. Codes in the call range must carry the matching interface token and
 * then go to dispatchTransaction, which subclasses override and which here returns false.
 */
package binder.stub;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderStub extends Binder implements IInterface {

    protected BinderStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
        boolean handled;
        if (code > LAST_CALL_TRANSACTION) {
            // If Binder leaves a system code unhandled, it still falls through to
            // dispatchTransaction.
            handled = super.onTransact(code, data, reply, flags);
        } else {
            // enforceInterface throws SecurityException if the token written by the caller differs
            // from this stub's descriptor.
            data.enforceInterface(getInterfaceDescriptor());
            handled = false;
        }

        if (handled)
            return true;
        else
            return dispatchTransaction(code, data, reply, flags);
    }

    protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
        return false;
    }
}
