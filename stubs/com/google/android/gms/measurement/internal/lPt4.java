// Stands in for the analytics service's client of its remote service; it connects to nothing and sends nothing.
package com.google.android.gms.measurement.internal;

import android.content.ComponentName;
import android.content.Context;

class lPt4 {
    IMeasurementService remoteService;
    private final Context context;
    private final MeasurementLogger log;

    lPt4(Context context, MeasurementLogger log) {
        this.context = context;
        this.log = log;
    }

    static void setRemoteService(lPt4 client, IMeasurementService service) {
        client.remoteService = service;
    }

    void do_() {
    }

    Context getContext() {
        return this.context;
    }

    void byte__2() {
    }

    void catch__4(ComponentName service) {
    }

    MeasurementLogger getLogger() {
        return this.log;
    }

    void catch__8(IMeasurementService service, PrN attribute, lpT9 requestInfo) {
    }

    void continue_() {
    }
}
