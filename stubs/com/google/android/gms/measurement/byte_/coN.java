// Stands in for the analytics service's callback of a delayed task.
package com.google.android.gms.measurement.byte_;

interface coN {
    void int_();
}
