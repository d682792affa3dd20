// Stands in for the analytics service's settings holder: the app's context.
package com.google.android.gms.measurement.internal;

import android.content.Context;

final class AppSettings {
    final Context context;

    AppSettings(Context context) {
        this.context = context;
    }
}
