// Stands in for the analytics service's processor of user attributes; it sends nothing.
package com.google.android.gms.measurement.internal;

class lPT7 {
    final Worker byte__2 = new Worker();

    static class Worker {
        void char_() {
        }

        void byte__8(PrN attribute, lpT9 requestInfo) {
        }
    }
}
