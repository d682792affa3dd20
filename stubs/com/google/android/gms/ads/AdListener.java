// Stand-in for Play Services' AdListener: the ad callbacks; no ad ever loads, so none is called.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
