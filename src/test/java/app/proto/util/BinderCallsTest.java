/*
 * Exercises three binder pieces: ReferrerServiceProxy against a fake service, BundleReceiverStub
 * fed a raw transaction, and an ObjectCallTask that sends through a MeasurementClient backed by a
 * recording dynamic proxy.
 */
package app.proto.util;

import static org.junit.Assert.assertEquals;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import app.ads.identifier.ParcelHelper;
import java.lang.reflect.Proxy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BinderCallsTest {

    @Test
    public void referrerProxyCallRoundTrips() throws Exception {
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
                // The request Bundle is read with ParcelHelper, the same helper the reply is
                // written with.
                Bundle args = ParcelHelper.readParcelable(data, Bundle.CREATOR);
                Bundle answer = new Bundle();
                // The reply echoes the transaction code and the package name, so "1:a.b" shows
                // that fetchReferrer used code 1 and passed its Bundle through.
                answer.putString("referrer", code + ":" + args.getString("package_name"));
                reply.writeNoException();
                ParcelHelper.writeParcelable(reply, answer);
                return true;
            }
        };
        Bundle args = new Bundle();
        args.putString("package_name", "a.b");
        assertEquals("1:a.b", new ReferrerServiceProxy(service).fetchReferrer(args).getString("referrer"));
    }

    @Test
    public void bundleReceiverStubHandsOnTheBundle() throws Exception {
        Bundle[] received = new Bundle[1];
        BundleReceiverStub stub = new BundleReceiverStub() {
            @Override
            public void onBundleReceived(Bundle bundle) {
                received[0] = bundle;
            }
        };
        Bundle sent = new Bundle();
        sent.putLong("value", 42L);
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.gms.measurement.api.internal.IBundleReceiver");
        ParcelHelper.writeParcelable(data, sent);
        // Calls transact directly on the local stub; the data must start with the interface token.
        stub.transact(1, data, reply, 0);
        // readException throws if the stub wrote an exception into the reply.
        reply.readException();
        assertEquals(42L, received[0].getLong("value"));
    }

    @Test
    public void valueCallSendsItsOwnFlag() {
        Object[] sent = new Object[1];
        // Records the method name with the first and fourth arguments instead of making any call.
        MeasurementClient.Delegate service = (MeasurementClient.Delegate) Proxy.newProxyInstance(
                MeasurementClient.Delegate.class.getClassLoader(), new Class<?>[] {MeasurementClient.Delegate.class},
                (proxy, method, args) -> sent[0] = method.getName() + " " + args[0] + " " + args[3]);
        // The expected string shows that the call reaches submitValue with the name as first
        // argument and the false flag as fourth.
        new ObjectCallTask(new MeasurementClient(service), "name", "type", "value", false).execute();
        assertEquals("submitValue name false", sent[0]);
    }
}
