// Stands in for Play services' API descriptor types: the client, its factory and the options marker.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

public final class COn {
    private COn() {
    }

    public interface com2 {
    }

    public abstract static class COn_2 {
        public abstract com2 catch__2(Context context, Looper looper, com.google.android.gms.common.internal.LPT7 clientSettings, Object options, com.google.android.gms.common.api.com2 connectionCallbacks, LPt7 connectionFailedCallback);
    }

    public interface com6 {
        interface com4 {
        }
    }
}
