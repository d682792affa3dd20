// Stands in for the ad SDK's view-visibility tracker; it tracks nothing.
package com.google.android.gms.internal.ads;

import android.view.View;

public class vm0 {
    public vm0(Object adState, View view) {
    }

    public void catch__7(qp ad) {
    }
}
