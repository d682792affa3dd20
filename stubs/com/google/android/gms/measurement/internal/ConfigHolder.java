// Stands in for the analytics service's remote configuration; it fetches nothing.
package com.google.android.gms.measurement.internal;

final class ConfigHolder extends Component {
    ConfigHolder(MeasurementManager manager) {
        super(manager);
    }
}
