// Stands in for the ad SDK's handler of a message from the ad's web view.
package com.google.android.gms.ads.internal.gmsg;

import java.util.Map;

public interface zzu {
    void zza(Object source, Map params);
}
