/*
 * Registers three kinds of settings observer on one global-setting URI, sends a single change
 * notification through Robolectric's content resolver, and checks that the flag observer raised
 * the shared FlagHolder.flag and the callback observer ran its callback exactly once.
 */
package app.proto.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.Settings;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsObserversTest {

    @Test
    public void observersHearAChange() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = Settings.Global.getUriFor("some_setting");
        AtomicInteger changes = new AtomicInteger();
        resolver.registerContentObserver(uri, false, new FlagObserver(null));
        resolver.registerContentObserver(uri, false, new CallbackObserver(changes::incrementAndGet, null));
        resolver.registerContentObserver(uri, false, new ChangeObserver(null, null));
        // Cleared after all three registrations, so the later assertTrue can only pass if the
        // notification set the flag, not some earlier state.
        FlagHolder.flag.set(false);

        resolver.notifyChange(uri, null);

        assertTrue(FlagHolder.flag.get());
        assertEquals(1, changes.get());
    }
}
