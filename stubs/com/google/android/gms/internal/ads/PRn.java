// Stands in for the ad SDK's custom-template native ad; no ad is ever loaded.
package com.google.android.gms.internal.ads;

public class PRn {
    public String getCustomTemplateId() {
        return null;
    }
}
