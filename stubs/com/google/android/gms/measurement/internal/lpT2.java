// Stands in for the analytics service's delayed task base.
package com.google.android.gms.measurement.internal;

abstract class lpT2 {
    lpT2(LPT3 params) {
    }

    abstract void byte__2();
}
