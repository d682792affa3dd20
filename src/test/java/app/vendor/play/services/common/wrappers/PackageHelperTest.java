/*
 * Checks the PackageHelper from PackageHelperHolder against the running test app: it finds the
 * app's own PackageInfo, matches the app's package to its own uid but not an unknown package name,
 * and does not treat the caller as an instant app.
 */
package app.vendor.play.services.common.wrappers;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.Process;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PackageHelperTest {
    @Test
    public void answersForThisApp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String name = context.getPackageName();
        PackageHelper helper = PackageHelperHolder.get(context);
        assertEquals(name, helper.getPackageInfo(name, 0).packageName);
        assertTrue(helper.isPackageOwnedByUid(Process.myUid(), name));
        assertFalse(helper.isPackageOwnedByUid(Process.myUid(), "other.app"));
        assertFalse(helper.isCallerInstantApp());
    }
}
