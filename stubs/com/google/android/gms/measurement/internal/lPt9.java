// Stands in for the analytics service's manager as its logger sees it: no tag override, no remote scheduler.
package com.google.android.gms.measurement.internal;

class lPt9 {
    final cOm1 package_ = new cOm1();

    String getLogTag() {
        return null;
    }

    lpT7 getScheduler() {
        return null;
    }
}
