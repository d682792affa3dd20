// Stands in for the ad SDK's callback run once an ad view is in place.
package com.google.android.gms.internal.ads;

public interface br {
    void catch__2();
}
