// Stands in for the analytics service's remote configuration; it fetches nothing.
package com.google.android.gms.measurement.byte_;

final class ConfigHolder extends Component {
    ConfigHolder(MeasurementManager manager) {
        super(manager);
    }
}
