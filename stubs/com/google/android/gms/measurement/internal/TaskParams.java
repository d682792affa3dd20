// Stands in for the analytics service's view of its manager that tasks and components use.
package com.google.android.gms.measurement.internal;

import android.content.Context;

import com.google.android.gms.common.util.Clock;

interface TaskParams {
    AppSettings getAppSettings();

    Scheduler getScheduler();

    Context getContext();

    ServiceLogger getServiceLogger();

    Clock getSystemClock();
}
