// Stands in for the analytics service's log value that is shown as it is.
package com.google.android.gms.measurement.internal;

final class Com9 {
    final String catch__2;

    Com9(String value) {
        this.catch__2 = value;
    }
}
