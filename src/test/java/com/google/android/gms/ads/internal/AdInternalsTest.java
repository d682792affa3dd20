/*
 * These tests call small runnables, handlers and tasks from the ad internals directly with
 * hand-built collaborators. Anonymous subclasses record each callback they receive into the list
 * `got`. Each test then checks the exact order of the recorded calls, or the values copied from
 * the inputs into the objects under test.
 */
package com.google.android.gms.ads.internal;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;
import android.view.View;
import android.webkit.WebView;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.internal.ads.COm8;
import com.google.android.gms.internal.ads.LPT6;
import com.google.android.gms.internal.ads.PRn;
import com.google.android.gms.internal.ads.l4;
import com.google.android.gms.internal.ads.nk;
import com.google.android.gms.internal.ads.qp;
import com.google.android.gms.internal.ads.qr0;
import com.google.android.gms.internal.ads.y60;
import dynamic.wrapper.IObjectWrapper;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdInternalsTest {
    @Test
    public void eventRunnablesReachTheAppsListeners() {
        List<Object> got = new ArrayList<>();
        zzbb manager = new zzbb() {
            @Override
            public void while_(Object ad) {
                got.add("shown");
            }
        };
        COm8 appInstall = new COm8();
        LPT6 content = new LPT6();
        PRn custom = new PRn() {
            @Override
            public String getCustomTemplateId() {
                return "t1";
            }
        };
        // This runs before any listener is set and must add nothing, as the expected list shows.
        new cOm7(manager, appInstall).run();
        manager.state.throws_ = got::add;
        manager.state.break_ = ad -> {
            throw new RemoteException();
        };
        manager.state.customTemplateAdListeners.put("t1", got::add);
        // The expected list holds `appInstall` from `throws_`, one "shown" from `while_`, and
        // `custom` from the listener stored under its template id "t1". `break_` throwing
        // `RemoteException` adds no entry and does not stop the test.
        new cOm7(manager, appInstall).run();
        new lpt2(manager, content).run();
        new lPt8(manager, custom).run();
        assertEquals(List.of(appInstall, "shown", custom), got);
    }

    @Test
    public void handlersAndClicksReachTheirOwners() {
        List<Object> got = new ArrayList<>();
        View view = new View(RuntimeEnvironment.getApplication());
        qp ad = new qp() {
            @Override
            public View getView() {
                return view;
            }

            @Override
            public void destroy() {
                got.add("destroyed");
            }
        };
        CountDownLatch latch = new CountDownLatch(1);
        // The handler must count the latch down to zero once it is called.
        new AssetsSubstitutionFailedHandler(latch).zza(ad, Map.of());
        assertEquals(0, latch.getCount());
        l4 mapper = new l4() {
            public boolean getOverrideClickHandling() {
                return false;
            }

            public void handleClick(IObjectWrapper wrapper) {
                got.add("handled");
            }
        };
        // `getOverrideClickHandling` returns false here. The expected list has "handled" from the
        // mapper followed by "clicked" from the `zzx` passed through `zzab`.
        new MapperClickHandler(mapper, new zzab(new zzx() {
            @Override
            public void onAdClicked() {
                got.add("clicked");
            }
        }), null).zza(ad, Map.of());
        LPt3 holder = new LPt3();
        holder.clickCallback = () -> got.add("callback");
        new ClickRecordingListener(holder, new zzw() {
            @Override
            public void recordClick() {
                got.add("recorded");
            }
        }).onClick(view);
        // "destroyed" comes first, before any click entry, and within `ClickRecordingListener` the
        // recorded click precedes the holder's callback.
        assertEquals(List.of("destroyed", "handled", "clicked", "recorded", "callback"), got);
    }

    @Test
    public void searchAdParametersComeFromTheAdapterBundle() {
        qr0 response = new qr0();
        response.private_ = new nk();
        response.private_.byte__2 = "request";
        Bundle csa = new Bundle();
        csa.putString("csa_width", "300");
        csa.putString("other", "x");
        response.case_ = new Bundle();
        // The extra values sit in a bundle stored under the adapter's class name.
        response.case_.putBundle(AdMobAdapter.class.getName(), csa);
        nk config = new nk();
        config.byte__2 = "1.0";
        SearchAdParameters params = new SearchAdParameters("unit");
        params.catch__3(response, config);
        // Only keys starting with "csa_" are kept, with the prefix removed ("csa_width" becomes
        // "width"), so "other" is dropped. `SDKVersion` is taken from the config's `byte__2`.
        assertEquals(Map.of("width", "300", "SDKVersion", "1.0"), params.getParameters());
        assertEquals("request", params.catch__2());
    }

    @Test
    public void urlLoaderPutsTheAdUrlIntoTheWebView() throws Exception {
        zzbp owner = new zzbp() {
            @Override
            public String h0() {
                return "https://example.org/ad";
            }
        };
        y60 result = new y60();
        owner.package_ = CompletableFuture.completedFuture(result);
        owner.transient_ = new WebView(RuntimeEnvironment.getApplication());
        UrlLoaderTask loader = new UrlLoaderTask(owner);
        // `execute` runs the task's background step, `get` waits for it, and idling then runs the
        // main-thread completion that writes `native_` and loads the URL.
        loader.execute((Object[]) new Void[0]);
        loader.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(result, owner.native_);
        // The URL comes from `h0()`.
        assertEquals("https://example.org/ad", shadowOf(owner.transient_).getLastLoadedUrl());
    }
}
