/*
 * Task that sends a user attribute and its lpT9 through the lPt4's current remote service, then
 * calls continue_() on it. If no remote service is set when the task runs, it logs an error and
 * drops the data.
 */
package com.google.android.gms.measurement.internal;

final class SetUserAttributeRunnable implements Runnable {
    private final lPt4 interface_;
    private final boolean byte__2;
    private final PrN void__2;
    private final lpT9 package_;

    SetUserAttributeRunnable(lPt4 service, boolean clearValue, PrN attribute, lpT9 info) {
        this.interface_ = service;
        this.byte__2 = clearValue;
        this.void__2 = attribute;
        this.package_ = info;
    }

    @Override
    public final void run() {
        // The service is read when the task runs, not when it is created, so a service cleared in
        // between is caught here.
        IMeasurementService measurementService = interface_.remoteService;
        if (measurementService == null) {
            interface_.getLogger().getErrorLogger().log("Discarding data. Failed to set user attribute");
            return;
        }
        // When byte__2 is true, null is passed in place of the attribute.
        interface_.catch__8(measurementService, byte__2 ? null : void__2, package_);
        interface_.continue_();
    }
}
