// Stands in for the analytics service's app info: the app instance id.
package com.google.android.gms.measurement.internal;

class LPt8 {
    String getAppInstanceId() {
        return null;
    }
}
