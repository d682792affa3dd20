/*
 * Parcelable wrapper around a Bundle of event parameters. Typed getters read from the held bundle,
 * and iteration runs over its keys through EventParamsIterator. writeToParcel stores a copy of the
 * bundle as safe-parcel field 2.
 */
package com.google.android.gms.measurement.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.Iterator;

public final class EventParams extends AbstractSafeParcelable implements Iterable<String> {
    public static final Parcelable.Creator<EventParams> CREATOR = new EventParamsCreator();
    final Bundle byte__2;

    EventParams(Bundle bundle) {
        this.byte__2 = bundle;
    }

    public final Bundle byte__2() {
        // Returns a new Bundle copied from the held one, so callers that add or remove keys don't
        // change this object; the copy is shallow, so the values themselves are shared.
        return new Bundle(byte__2);
    }

    final Long byte__3(String key) {
        // Bundle.getLong returns 0 for a missing key or a value of another type, so this never
        // returns null and a missing key reads as 0.
        return Long.valueOf(byte__2.getLong(key));
    }

    final Object catch__2(String key) {
        return byte__2.get(key);
    }

    @Override
    public final Iterator<String> iterator() {
        return new EventParamsIterator(this);
    }

    final Double package_(String key) {
        // Same rule as the long getter: a missing or mistyped key yields 0.0, not null.
        return Double.valueOf(byte__2.getDouble(key));
    }

    public final int size() {
        return byte__2.size();
    }

    public final String toString() {
        return byte__2.toString();
    }

    final String void__2(String key) {
        return byte__2.getString(key);
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        int pos = SafeParcelWriter.beginObjectHeader(parcel);
        // Writes a fresh copy under field id 2; passing false means a null bundle would be skipped
        // rather than written as an explicit null.
        SafeParcelWriter.writeBundle(parcel, 2, byte__2(), false);
        SafeParcelWriter.finishObjectHeader(parcel, pos);
    }
}
