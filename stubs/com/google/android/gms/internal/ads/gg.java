// Stands in for the ad SDK's ad request info that carries the ad view holder.
package com.google.android.gms.internal.ads;

public class gg {
    public qp ad;
}
