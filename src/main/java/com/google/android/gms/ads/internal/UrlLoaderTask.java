/*
 * Background task that waits for the owner's pending result and then loads a URL. On the worker
 * thread it waits on package_ for at most the number of milliseconds read from js0 under LPt5.U0.
 * It stores the result in the owner's native_ and returns the owner's h0() string. Back on the UI
 * thread, that string is handed to the owner's transient_ loadUrl, but only when both the string
 * and transient_ are non-null.
 */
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
    private final zzbp owner;

    UrlLoaderTask(zzbp owner) {
        this.owner = owner;
    }

    private final String fetchUrl(Void... params) {
        try {
            // Waits for the pending result no longer than the configured timeout in milliseconds.
            this.owner.native_ = (y60) this.owner.package_.get(((Long) js0.getInstance().get(LPt5.U0)).longValue(), TimeUnit.MILLISECONDS);
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            // On interrupt, failure or timeout the error is logged and native_ keeps its earlier
            // value, but h0() is still called.
            ik.void__3("", e);
        }
        return this.owner.h0();
    }

    /**
     * The raw AsyncTask type passes the arguments as Object[], so they are cast and handed to
     * fetchUrl.
     */
    protected final Object doInBackground(Object[] objArr) {
        return fetchUrl((Void[]) objArr);
    }

    protected final void onPostExecute(Object obj) {
        String url = (String) obj;
        if (this.owner.transient_ != null && url != null) {
            this.owner.transient_.loadUrl(url);
        }
    }

}
