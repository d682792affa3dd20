// Stands in for the analytics service's app manager; it holds no app data and sends nothing.
package com.google.android.gms.measurement.internal;

class lPt7 {
    private final CoM3 log;

    lPt7(CoM3 log) {
        this.log = log;
    }

    void catch__16(CoM6 component) {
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

    CoM3 package_() {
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
