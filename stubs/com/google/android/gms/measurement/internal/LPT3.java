// Stands in for the analytics service's parameters of a delayed task.
package com.google.android.gms.measurement.internal;

class LPT3 {
}
