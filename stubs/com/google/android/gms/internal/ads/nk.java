// Stands in for the ad SDK's holder of a named string (ad configuration, request info).
package com.google.android.gms.internal.ads;

public class nk {
    public String byte__2;
}
