/*
 * Client-side binder proxy for the named referrer interface; fetchReferrer writes the argument
 * Bundle into a request parcel, sends transaction code 1 and reads the reply Bundle back.
 */
package app.proto.util;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.ads.identifier.ParcelHelper;
import binder.stub.BinderProxyBase;

public final class ReferrerServiceProxy extends BinderProxyBase implements ReferrerService {

    ReferrerServiceProxy(IBinder binder) {
        super(binder, "com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
    }

    @Override
    public final Bundle fetchReferrer(Bundle args) throws RemoteException {
        Parcel requestData = obtainRequestParcel();
        ParcelHelper.writeParcelable(requestData, args);
        Parcel replyData = transactAndRead(1, requestData);
        Bundle resultBundle = ParcelHelper.readParcelable(replyData, Bundle.CREATOR);
        // The reply parcel is recycled only after the Bundle has been read out of it.
        replyData.recycle();
        return resultBundle;
    }
}
