/*
 * Handles the message sent when an adapter returned an ad but its assets could not be substituted:
 * it logs the failure, releases one count of the shared latch and then destroys the ad.
 */
package com.google.android.gms.ads.internal;

import com.google.android.gms.ads.internal.gmsg.zzu;
import com.google.android.gms.internal.ads.ik;
import com.google.android.gms.internal.ads.qp;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

final class AssetsSubstitutionFailedHandler implements zzu {
    private final CountDownLatch countDownLatch;

    AssetsSubstitutionFailedHandler(CountDownLatch countDownLatch) {
        this.countDownLatch = countDownLatch;
    }

    public final void zza(Object obj, Map map) {
        qp ad = (qp) obj;
        ik.package_("Adapter returned an ad, but assets substitution failed");
        // The count drops before destroy is called, so a thread waiting on the latch is released
        // even if destroying the ad throws.
        this.countDownLatch.countDown();
        ad.destroy();
    }
}
