/*
 * Collects settings for a search ad from an ad response. catch__3 stores one value taken from the
 * response. When the response carries extras for the AdMob adapter, it also scans that bundle: the
 * key equal to the value read from js0 under LPt5.T0 is kept apart, and keys starting with "csa_"
 * go into a sorted map without that prefix. The SDK version from the ad config is added last.
 */
package com.google.android.gms.ads.internal;

import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.internal.ads.LPt5;
import com.google.android.gms.internal.ads.js0;
import com.google.android.gms.internal.ads.nk;
import com.google.android.gms.internal.ads.qr0;

import java.util.Map;
import java.util.TreeMap;

final class SearchAdParameters {
    private String void__2;
    private String package_;
    private final String catch__2;
    /**
     * TreeMap keeps the keys sorted, so getParameters yields them in key order; a repeated key
     * keeps only its last value.
     */
    private final Map<String, String> parameters = new TreeMap<>();

    public SearchAdParameters(String str) {
        this.catch__2 = str;
    }

    public final String byte__2() {
        return this.package_;
    }

    public final String catch__2() {
        return this.void__2;
    }

    public final void catch__3(qr0 adResponse, nk adConfig) {
        this.void__2 = adResponse.private_.byte__2;
        // With no extras, or no bundle under the adapter's class name, only void__2 is set and the
        // map stays empty.
        Bundle bundle = adResponse.case_ != null ? adResponse.case_.getBundle(AdMobAdapter.class.getName()) : null;
        if (bundle != null) {
            String specialKey = (String) js0.getInstance().get(LPt5.T0);
            for (String key : bundle.keySet()) {
                if (specialKey.equals(key)) {
                    this.package_ = bundle.getString(key);
                } else if (key.startsWith("csa_")) {
                    // substring(4) removes exactly the four-character prefix; for example
                    // "csa_width" is stored as "width".
                    this.parameters.put(key.substring(4), bundle.getString(key));
                }
            }
            // Put after the loop, so it replaces any value that came from a "csa_SDKVersion" key.
            this.parameters.put("SDKVersion", adConfig.byte__2);
        }
    }

    public final Map<String, String> getParameters() {
        return this.parameters;
    }

    public final String void__2() {
        return this.catch__2;
    }
}
