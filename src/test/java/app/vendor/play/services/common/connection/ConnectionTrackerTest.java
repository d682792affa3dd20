/*
 * Checks that ConnectionTracker.bind declines a service in a package whose ApplicationInfo is
 * flagged as stopped, and that the same tracker and connection then bind to a component in the
 * app's own package. The stopped package exists only in Robolectric's shadow package manager and
 * is installed before the first bind.
 */
package app.vendor.play.services.common.connection;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConnectionTrackerTest {
    @Test
    public void refusesToBindIntoAStoppedPackage() {
        Application context = RuntimeEnvironment.getApplication();
        PackageInfo stopped = new PackageInfo();
        stopped.packageName = "stopped.app";
        stopped.applicationInfo = new ApplicationInfo();
        stopped.applicationInfo.packageName = "stopped.app";
        // FLAG_STOPPED is the only flag set, so a refusal can only come from the stopped state.
        stopped.applicationInfo.flags = ApplicationInfo.FLAG_STOPPED;
        shadowOf(context.getPackageManager()).installPackage(stopped);
        ServiceConnection connection = new ServiceConnection() {
            public void onServiceConnected(ComponentName name, IBinder service) {
            }

            public void onServiceDisconnected(ComponentName name) {
            }
        };
        ConnectionTracker tracker = ConnectionTracker.getInstance();
        Intent intent = new Intent().setComponent(new ComponentName("stopped.app", "S"));
        // Must return false; the empty connection callbacks would show nothing either way, so the
        // return value is the only check.
        assertFalse(tracker.bind(context, intent, connection, 0));
        // The same Intent is reused with only its component changed, now pointing into the test
        // app's own package, which is not stopped.
        intent.setComponent(new ComponentName(context, "S"));
        assertTrue(tracker.bind(context, intent, connection, 0));
    }
}
