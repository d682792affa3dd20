// Stand-in for Play Services' InterstitialAd: never loads, so it is never shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public boolean isLoaded() {
        return false;
    }

    public boolean isLoading() {
        return false;
    }

    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void show() {
    }
}
