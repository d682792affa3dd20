/*
 * Keeps the application context of the given context rather than the context passed in, and throws
 * if either the argument or its application context is null.
 */
package com.google.android.gms.measurement.internal;

import android.content.Context;

import com.google.android.gms.common.internal.Preconditions;

public final class com8 {
    final Context catch__2;

    public com8(Context context) {
        Preconditions.checkNotNull(context);
        Context applicationContext = context.getApplicationContext();
        Preconditions.checkNotNull(applicationContext);
        this.catch__2 = applicationContext;
    }
}
