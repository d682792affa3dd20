// Stands in for the analytics service's event record.
package com.google.android.gms.measurement.internal;

final class EventBundle {
    final String appId;
    final String name;
    final long timestamp;

    EventBundle(String appId, String name, long timestamp) {
        this.appId = appId;
        this.name = name;
        this.timestamp = timestamp;
    }
}
