/*
 * A Binder that is its own IInterface: asBinder returns this object, so one instance serves as
 * both the service and its binder.
 */
package app.ads.identifier;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public class AdvertisingBinder extends Binder implements IInterface {
    @Override
    public IBinder asBinder() {
        return this;
    }
}
