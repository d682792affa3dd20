package com.google.android.gms.measurement.internal;

final class com9 implements Runnable {
    private final lPt4 service;
    private final boolean byte__2;
    private final PrN void__2;
    private final lpT9 package_;

    com9(lPt4 service, boolean clearValue, PrN attribute, lpT9 info) {
        this.service = service;
        this.byte__2 = clearValue;
        this.void__2 = attribute;
        this.package_ = info;
    }

    @Override
    public final void run() {
        IMeasurementService measurementService = service.remoteService;
        if (measurementService == null) {
            service.package_().getErrorLogger().log("Discarding data. Failed to set user attribute");
            return;
        }
        service.catch__8(measurementService, byte__2 ? null : void__2, package_);
        service.continue_();
    }
}
