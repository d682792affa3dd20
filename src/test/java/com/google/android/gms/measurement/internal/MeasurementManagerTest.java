/*
 * These tests cover the measurement classes. One starts the manager and sends it an event, one
 * calls the service proxy against a local stub, one round-trips event parameters through a parcel,
 * and one checks the log formatting and lookup helpers. The proxy test uses `Service`, which
 * answers only the calls the test makes.
 */
package com.google.android.gms.measurement.internal;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MeasurementManagerTest {
    @Test
    public void startsOnTheStandInsAndTakesAnEvent() {
        // The manager is created with a null second argument, then the looper is idled so that its
        // posted startup work has run before the event arrives.
        MeasurementManager manager = MeasurementManager.getInstance(RuntimeEnvironment.getApplication(), null);
        shadowOf(Looper.getMainLooper()).idle();
        new EventRunnable(new Segment(manager), "screen_view", "app", "id", 5L).run();
        // Running the event stores it as the data collector's current event.
        assertEquals("screen_view", manager.getDataCollector().currentEvent.name);
        assertFalse(manager.isMeasurementEnabled());
    }

    @Test
    public void proxyCallsReachTheServiceStubAndRepliesComeBack() throws Exception {
        // The proxy wraps the in-process stub, so each call goes through its parcel-based
        // transport and back.
        MeasurementServiceProxy proxy = new MeasurementServiceProxy(new Service());
        assertEquals("id-app", proxy.getAppInstanceId(new lpT9("app")));
        // The boolean reaches the stub unchanged: true yields one attribute and false none.
        assertEquals(1, proxy.getUserAttributes("p", "n", "o", true).size());
        assertEquals(0, proxy.getUserAttributes("p", "n", "o", false).size());
        assertArrayEquals("event".getBytes(), proxy.catch__13(null, "event"));
    }

    @Test
    public void eventParamsComeBackFromAParcel() {
        Bundle bundle = new Bundle();
        bundle.putLong("value", 3L);
        Parcel parcel = Parcel.obtain();
        new EventParams(bundle).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        EventParams params = EventParams.CREATOR.createFromParcel(parcel);
        List<String> keys = new ArrayList<>();
        params.forEach(keys::add);
        assertEquals(List.of("value"), keys);
        assertEquals(Long.valueOf(3), params.byte__3("value"));
    }

    @Test
    public void logValuesAreFormattedAndHiddenWhenCompact() {
        // In compact form, 12345 becomes the range of five-digit numbers, "10000...99999", `true`
        // is kept, and the string is hidden as "-".
        assertEquals("msg: 10000...99999, true, -", MeasurementLogger.formatMessage(true, "msg", 12345L, true, "secret"));
        // Without compact form, each value is printed as it is.
        assertEquals("msg: 12345, 42, secret", MeasurementLogger.formatMessage(false, "msg", 12345, 42L, "secret"));
        // "a" is at index 1 of the first array, so the value at index 1 of the second array, "b",
        // is returned.
        assertEquals("b", MeasurementUtils.lookUp("a", new String[] {"x", "a"}, new String[] {"y", "b"}));
        assertEquals(List.of(1), MeasurementUtils.deepCopy(new ArrayList<>(List.of(1))));
    }

    /**
     * Answers the three calls the proxy test checks with values built from their arguments. The
     * other overrides return nothing or null.
     */
    private static final class Service extends MeasurementServiceStub {
        public String getAppInstanceId(lpT9 requestInfo) {
            // The request info built from "app" yields "id-app".
            return "id-" + requestInfo.byte__2;
        }

        public List<PrN> getUserAttributes(String packageName, String namespace, String origin, boolean z) {
            return z ? List.of(new PrN()) : List.of();
        }

        public byte[] catch__13(Con event, String name) {
            return name.getBytes();
        }

        public void catch__7(Con event, lpT9 requestInfo) {
        }

        public void catch__11(PrN attribute, lpT9 requestInfo) {
        }

        public void byte__3(lpT9 requestInfo) {
        }

        public void catch__8(Con event, String name, String origin) {
        }

        public void void__2(lpT9 requestInfo) {
        }

        public List<PrN> getUserAttributes(lpT9 requestInfo, boolean z) {
            return null;
        }

        public void catch__6(long timestampMillis, String packageName, String name, String params) {
        }

        public void catch__10(LpT7 property, lpT9 requestInfo) {
        }

        public void catch__9(LpT7 property) {
        }

        public List<PrN> getUserAttributes(String packageName, String namespace, boolean z, lpT9 requestInfo) {
            return null;
        }

        public List<LpT7> getConditionalUserProperties(String packageName, String origin, lpT9 requestInfo) {
            return null;
        }

        public List<LpT7> getConditionalUserProperties(String packageName, String origin, String namespace) {
            return null;
        }

        public void catch__12(lpT9 requestInfo) {
        }
    }
}
