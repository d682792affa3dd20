// Stands in for the analytics service's public API object; it records and sends nothing.
package com.google.android.gms.measurement;

import com.google.android.gms.measurement.internal.MeasurementManager;

public final class AppMeasurement {
    public AppMeasurement(MeasurementManager manager) {
    }
}
