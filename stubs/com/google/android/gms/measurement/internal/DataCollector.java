// Stands in for the analytics service's collector of the current event; it keeps the event and sends nothing.
package com.google.android.gms.measurement.internal;

final class DataCollector extends SubComponent {
    EventBundle currentEvent;

    DataCollector(MeasurementManager manager) {
        super(manager);
    }

    void setCurrentEvent(String origin, EventBundle event) {
        this.currentEvent = event;
    }
}
