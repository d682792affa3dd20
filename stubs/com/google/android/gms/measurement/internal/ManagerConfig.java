// Stands in for the analytics service's start configuration: the app's context and package, no analytics ids.
package com.google.android.gms.measurement.internal;

import android.content.Context;

final class ManagerConfig {
    final Context context;
    final String appIdOrNull = null;
    final String gmpAppId = null;
    final String appId;
    final boolean collectionEnabledByDefault = true;
    final Boolean measurementEnabled;
    final InitParams initParams;

    ManagerConfig(Context context, InitParams initParams) {
        this.context = context.getApplicationContext();
        this.appId = this.context.getPackageName();
        this.initParams = initParams;
        this.measurementEnabled = initParams != null && initParams.extras != null && initParams.extras.containsKey("dataCollectionDefaultEnabled")
                ? initParams.extras.getBoolean("dataCollectionDefaultEnabled") : null;
    }
}
