/*
 * Runnable that, when run, sets the data collector's current event for an origin to a new
 * EventBundle from the stored app id, name and timestamp, or clears it to null for that origin
 * when the name is null.
 */
package com.google.android.gms.measurement.internal;

final class EventRunnable
    implements Runnable
{

    public final void run()
    {
        if (name == null) {
            service.host.getServiceHelper().getDataCollector().setCurrentEvent(origin, null);
        } else {
            EventBundle eventbundle = new EventBundle(appId, name, timestamp);
            service.host.getServiceHelper().getDataCollector().setCurrentEvent(origin, eventbundle);
        }
    }

    private final String appId;

    private final String name;
    private final String origin;
    private final Segment service;
    private final long timestamp;

     EventRunnable(Segment segment, String s, String s1, String s2, long l)
     {
        service = segment;
        name = s;
        origin = s1;
        appId = s2;
        timestamp = l;
     }

}
