/*
 * Builds ad requests for the Google Mobile Ads SDK and starts loading interstitial and banner ads
 * with them. Both load paths share buildAdRequest, which adds test devices only while app logging
 * is enabled. Banners are hidden before loading and, when the caller gives no listener, become
 * visible once the ad has loaded.
 */
package app.ids.util;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import app.logging.AppLog;

public class AdHelper {
    private static AdRequest buildAdRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();
        // Test devices are registered only when AppLog reports logging enabled, so requests built
        // otherwise carry none.
        if (AppLog.isLoggingEnabled()) {
            builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .addTestDevice("824D5E4CF208E947111CF9DA1A12738C")
                    .addTestDevice("5A9602C1FCB3DE318299CDF1FCDC87E4");
        }
        return builder.build();
    }
    /**
     * The ad is returned before loading finishes; the listener passed in is the one told when it
     * loads or fails.
     */
    public static InterstitialAd loadInterstitial(Context context, String adUnitId, AdListener adListener) {
        InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.setAdListener(adListener);
        interstitialAd.loadAd(buildAdRequest());
        return interstitialAd;
    }
    public static void loadBannerAd(final AdView bannerAd, AdListener externalListener) {
        // Start loading the ad in the background.
        try {
            // The banner stays gone until a load succeeds; with a caller-supplied listener,
            // showing it again is left to that listener.
            bannerAd.setVisibility(View.GONE);
            if (externalListener == null) {
                externalListener = new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        bannerAd.setVisibility(View.VISIBLE);
                    }
                };
            }
            bannerAd.setAdListener(externalListener);
            bannerAd.loadAd(buildAdRequest());
        } catch (Exception ignore) {}
    }
}
