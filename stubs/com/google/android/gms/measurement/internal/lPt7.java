// Stands in for the analytics service's app manager; it holds no app data and sends nothing.
package com.google.android.gms.measurement.internal;

class lPt7 {
    private final MeasurementLogger log;

    lPt7(MeasurementLogger log) {
        this.log = log;
    }

    void catch__16(InitOnceComponent component) {
    }

    void finally_() {
    }

    Config else_() {
        return new Config();
    }

    LPt8 interface_(lpT9 requestInfo) {
        return null;
    }

    Store private_() {
        return new Store();
    }

    MeasurementLogger getLogger() {
        return this.log;
    }

    static class Config {
        boolean native__2(String appId) {
            return false;
        }
    }

    static class Store {
        LPt8 byte__4(String appId) {
            return null;
        }
    }
}
