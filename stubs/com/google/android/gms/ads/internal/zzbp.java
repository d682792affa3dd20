// Stands in for the ad SDK's search-ad web view holder; it has no ad URL, so nothing is loaded.
package com.google.android.gms.ads.internal;

import android.webkit.WebView;

import com.google.android.gms.internal.ads.y60;

import java.util.concurrent.Future;

public class zzbp {
    public Future<?> package_;
    public y60 native_;
    public WebView transient_;

    public String h0() {
        return null;
    }
}
