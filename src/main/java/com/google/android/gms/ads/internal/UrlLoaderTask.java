package com.google.android.gms.ads.internal;

import android.os.AsyncTask;

import com.google.android.gms.internal.ads.LPt5;
import com.google.android.gms.internal.ads.ik;
import com.google.android.gms.internal.ads.js0;
import com.google.android.gms.internal.ads.y60;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

final class UrlLoaderTask extends AsyncTask {
    private final zzbp catch__2;

    UrlLoaderTask(zzbp owner) {
        this.catch__2 = owner;
    }

    private final String catch__2(Void... params) {
        try {
            zzbp owner = this.catch__2;
            // Waits for the pending result no longer than the configured timeout in milliseconds.
            owner.native_ = (y60) owner.package_.get(((Long) js0.interface_().catch__2(LPt5.U0)).longValue(), TimeUnit.MILLISECONDS);
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            ik.void__3("", e);
        }
        return this.catch__2.h0();
    }

    protected final Object doInBackground(Object[] objArr) {
        return catch__2((Void[]) objArr);
    }

    protected final void onPostExecute(Object obj) {
        String url = (String) obj;
        if (this.catch__2.transient_ != null && url != null) {
            this.catch__2.transient_.loadUrl(url);
        }
    }

}
