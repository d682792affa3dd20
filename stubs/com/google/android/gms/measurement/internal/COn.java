// Stands in for the analytics service's recorder of timed keys; it records nothing.
package com.google.android.gms.measurement.internal;

class COn {
    void package__2(String key, long timestamp) {
    }
}
