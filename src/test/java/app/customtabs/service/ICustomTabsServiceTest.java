/*
 * Drives an ICustomTabsService proxy against a bare Binder that checks the exact argument layout
 * of each call and answers a boolean through the reply.
 */
package app.customtabs.service;

import static org.junit.Assert.*;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ICustomTabsServiceTest {
    @Test
    public void proxyCallsReachTheServiceAndRepliesComeBack() throws Exception {
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("android.support.customtabs.ICustomTabsService");
                // ok starts true only for code 2 carrying the long 5, which is what warmup(5) must
                // send. newSession(null) matches neither branch and so reads false.
                boolean ok = code == 2 && data.readLong() == 5;
                if (code == 4) {
                    // For code 4 the parcel must hold, in order, a null session binder, a 1
                    // marking a present Uri, the Uri itself, a 0 for the null extras Bundle, and a
                    // list of one Bundle.
                    ok = data.readStrongBinder() == null && data.readInt() == 1
                            && Uri.CREATOR.createFromParcel(data).getHost().equals("example.org")
                            && data.readInt() == 0 && data.createTypedArrayList(Bundle.CREATOR).size() == 1;
                }
                reply.writeNoException();
                reply.writeInt(ok ? 1 : 0);
                return true;
            }
        };
        ICustomTabsService tabs = ICustomTabsService.Stub.asInterface(service);
        assertTrue(tabs.warmup(5));
        assertFalse(tabs.newSession(null));
        assertTrue(tabs.mayLaunchUrl(null, Uri.parse("https://example.org/a"), null, List.of(new Bundle())));
    }
}
