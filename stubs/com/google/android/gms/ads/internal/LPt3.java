// Stands in for the ad SDK's holder of an ad's click callback.
package com.google.android.gms.ads.internal;

import com.google.android.gms.internal.ads.rf;

public class LPt3 {
    public rf clickCallback;
}
