// Stands in for the ad SDK's ad web view holder; no ad is ever loaded.
package com.google.android.gms.internal.ads;

import android.view.View;

public class qp {
    public View getView() {
        return null;
    }

    public void destroy() {
    }
}
