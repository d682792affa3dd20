// Stands in for the ad SDK's rewarded-video listener.
package com.google.android.gms.internal.ads;

public interface qe {
    void d0();

    void onRewardedVideoStarted();

    void onRewardedVideoAdOpened();

    void onRewardedVideoAdClosed();

    void onRewarded(df reward);

    void onRewardedVideoAdLeftApplication();

    void onRewardedVideoCompleted();
}
