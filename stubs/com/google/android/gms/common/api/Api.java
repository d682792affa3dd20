// Stands in for Play services' API descriptor types: the client, its factory and the options marker.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

public final class Api {
    private Api() {
    }

    public interface Client {
    }

    public abstract static class AbstractClientBuilder {
        public abstract Client buildClient(Context context, Looper looper, com.google.android.gms.common.internal.ClientSettings clientSettings, Object options, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailedCallback);
    }

    public interface ApiOptions {
        interface HasOptions {
        }
    }
}
