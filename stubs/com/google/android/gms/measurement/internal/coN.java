// Stands in for the analytics service's callback of a delayed task.
package com.google.android.gms.measurement.internal;

interface coN {
    void int_();
}
