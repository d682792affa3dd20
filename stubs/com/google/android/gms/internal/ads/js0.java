// Stands in for the ad SDK's flag store: no flag is overridden, so each flag answers its default.
package com.google.android.gms.internal.ads;

public final class js0 {
    private static final js0 instance = new js0();

    private js0() {
    }

    public static js0 getInstance() {
        return instance;
    }

    public Object get(Object flag) {
        return flag;
    }
}
