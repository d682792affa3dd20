/*
 * Runnable that calls the handler's catch__3 with the stored response and error code while holding
 * the lock on the handler's import_ object.
 */
package com.google.android.gms.ads.internal;

import com.google.android.gms.internal.ads.qr0;

final class com6 implements Runnable {
    private final qr0 byte__2;
    private final int errorCode;
    private final zzah handler;

    com6(zzah handler, qr0 qr0, int i) {
        this.handler = handler;
        this.byte__2 = qr0;
        this.errorCode = i;
    }

    public final void run() {
        synchronized (this.handler.import_) {
            this.handler.catch__3(this.byte__2, this.errorCode);
        }
    }
}
