// Stands in for the analytics service's event helper; it sends nothing.
package com.google.android.gms.measurement.internal;

final class EventHelper extends Component {
    EventHelper(MeasurementManager manager) {
        super(manager);
    }
}
