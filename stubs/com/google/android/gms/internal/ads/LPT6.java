// Stands in for one of the ad SDK's native ad kinds; no ad is ever loaded.
package com.google.android.gms.internal.ads;

public class LPT6 {
    public Object protected_() {
        return null;
    }
}
