package com.google.android.gms.ads.internal;

import com.google.android.gms.internal.ads.qr0;

final class com6 implements Runnable {
    private final qr0 adResponse;
    private final int errorCode;
    private final zzah handler;

    com6(zzah handler, qr0 adResponse, int errorCode) {
        this.handler = handler;
        this.adResponse = adResponse;
        this.errorCode = errorCode;
    }

    public final void run() {
        synchronized (this.handler.import_) {
            this.handler.catch__3(this.adResponse, this.errorCode);
        }
    }
}
