/*
 * Binder stub registered under the named receiver interface; it reads a Bundle from an incoming
 * transaction and hands it to onBundleReceived, which subclasses implement.
 */
package app.proto.util;

import android.os.Bundle;
import android.os.Parcel;

import app.ads.identifier.ParcelHelper;
import binder.stub.BinderStub;

public abstract class BundleReceiverStub extends BinderStub implements BundleReceiver {

    public BundleReceiverStub() {
        super("com.google.android.gms.measurement.api.internal.IBundleReceiver");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        // Only transaction code 1 is handled; any other code returns false without reading the
        // parcel or writing a reply.
        if (code == 1) {
            onBundleReceived(ParcelHelper.readParcelable(data, Bundle.CREATOR));
            reply.writeNoException();
            return true;
        }
        return false;
    }
}
