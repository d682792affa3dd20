/*
 * On each click the tracker records the click first, and then the holder's click callback, if one
 * is set, is invoked.
 */
package com.google.android.gms.ads.internal;

import android.view.View;

import com.google.android.gms.internal.ads.rf;

final class ClickRecordingListener implements View.OnClickListener {
    private final LPt3 void__2;
    private final zzw tracker;

    ClickRecordingListener(LPt3 holder, zzw tracker) {
        this.void__2 = holder;
        this.tracker = tracker;
    }

    public final void onClick(View view) {
        this.tracker.recordClick();
        // The callback is read at click time, so one set on the holder after construction is still
        // used; when it is null only the recording happens.
        rf callback = this.void__2.clickCallback;
        if (callback != null) {
            callback.void__2();
        }
    }
}
