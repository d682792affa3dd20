// Stand-in for Play Services' AdSize: the sizes the callers name.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();
    public static final AdSize SMART_BANNER = new AdSize();
}
