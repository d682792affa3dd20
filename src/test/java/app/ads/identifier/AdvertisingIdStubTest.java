/*
 * Checks that the proxy returned by asInterface turns each call into a binder transaction and
 * decodes the reply that onTransact writes.
 */
package app.ads.identifier;

import static org.junit.Assert.*;

import android.os.Parcel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdvertisingIdStubTest {
    @Test
    public void proxyCallsReachTheServiceAndRepliesComeBack() throws Exception {
        AdvertisingIdStub service = new AdvertisingIdStub() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // The transaction fails unless the proxy wrote the expected interface token first.
                data.enforceInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                reply.writeNoException();
                // Code 1 answers a string ending in the code, so getAdvertisingId yields "id-1".
                // Code 6 answers 1. Any other code echoes its first int argument plus one, so an
                // argument of 0, as false, comes back as 1 and reads as true.
                if (code == 1) {
                    reply.writeString("id-" + code);
                } else {
                    reply.writeInt(code == 6 ? 1 : data.readInt() + 1);
                }
                return true;
            }

            // These direct overrides return values that the assertions reject, so passing results
            // can only come through the transaction path.
            public boolean isAdTrackingLimited() {
                return false;
            }

            public String getAdvertisingId() {
                return null;
            }

            public boolean setAdTrackingLimited(boolean limit) {
                return false;
            }
        };
        AdvertisingIdService proxy = AdvertisingIdStub.asInterface(service);
        assertEquals("id-1", proxy.getAdvertisingId());
        assertTrue(proxy.isAdTrackingLimited());
        assertTrue(proxy.setAdTrackingLimited(false));
    }
}
