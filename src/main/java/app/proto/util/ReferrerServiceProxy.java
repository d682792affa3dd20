package app.proto.util;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

public final class ReferrerServiceProxy extends BinderProxy implements ReferrerService {

    ReferrerServiceProxy(IBinder binder) {
        super(binder, "com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
    }

    @Override
    public final Bundle fetchReferrer(Bundle args) {
        Parcel requestData = obtainParcel();
        ParcelHelper.writeParcelable(requestData, args);
        Parcel replyData = transact(1, requestData);
        Bundle resultBundle = ParcelHelper.readParcelable(replyData, Bundle.CREATOR);
        replyData.recycle();
        return resultBundle;
    }
}
