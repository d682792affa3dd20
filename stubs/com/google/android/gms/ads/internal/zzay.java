// Stands in for the ad SDK's ad loader that takes a task to run; it loads nothing.
package com.google.android.gms.ads.internal;

public class zzay {
    public void catch__2(Runnable task) {
    }
}
