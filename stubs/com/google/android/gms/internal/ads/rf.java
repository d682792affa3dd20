// Stands in for the ad SDK's click callback.
package com.google.android.gms.internal.ads;

public interface rf {
    void void__2();
}
