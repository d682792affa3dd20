// Stands in for Play services' base client of a remote service; it connects to nothing.
package com.google.android.gms.common.internal;

import android.content.Context;
import android.os.IInterface;
import android.os.Looper;

public abstract class Lpt9<T extends IInterface> {
    protected Lpt9(Context context, Looper looper, int serviceId, COn connectionCallbacks, Lpt9_2 connectionFailedListener, String realClientName) {
    }

    public interface COn {
    }

    public interface Lpt9_2 {
    }
}
