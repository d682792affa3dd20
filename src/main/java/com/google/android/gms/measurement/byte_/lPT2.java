package com.google.android.gms.measurement.byte_;

import android.os.IBinder;
import android.os.Parcel;

import java.util.List;

import app.proto.util.COm1;
import app.proto.util.LPt9;

public final class lPT2 extends LPt9 implements COm4 {
    lPT2(IBinder remote) {
        super(remote, "com.google.android.gms.measurement.internal.IMeasurementService");
    }

    public final List<LpT7> byte__2(String packageName, String origin, String namespace) {
        Parcel _data = void__4();
        _data.writeString(packageName);
        _data.writeString(origin);
        _data.writeString(namespace);
        Parcel _reply = catch__18(17, _data);
        List<LpT7> result = _reply.createTypedArrayList(LpT7.CREATOR);
        _reply.recycle();
        return result;
    }

    public final void byte__3(lpT9 requestInfo) {
        Parcel _data = void__4();
        COm1.catch__4(_data, requestInfo);
        byte__5(4, _data);
    }

    public final List<LpT7> catch__3(String packageName, String origin, lpT9 requestInfo) {
        Parcel _data = void__4();
        _data.writeString(packageName);
        _data.writeString(origin);
        COm1.catch__4(_data, requestInfo);
        Parcel _reply = catch__18(16, _data);
        List<LpT7> result = _reply.createTypedArrayList(LpT7.CREATOR);
        _reply.recycle();
        return result;
    }

    public final List<PrN> catch__4(String packageName, String namespace, String origin, boolean z) {
        Parcel _data = void__4();
        _data.writeString(packageName);
        _data.writeString(namespace);
        _data.writeString(origin);
        COm1.catch__5(_data, z);
        Parcel _reply = catch__18(15, _data);
        List<PrN> result = _reply.createTypedArrayList(PrN.CREATOR);
        _reply.recycle();
        return result;
    }

    public final List<PrN> catch__5(String packageName, String namespace, boolean z, lpT9 requestInfo) {
        Parcel _data = void__4();
        _data.writeString(packageName);
        _data.writeString(namespace);
        COm1.catch__5(_data, z);
        COm1.catch__4(_data, requestInfo);
        Parcel _reply = catch__18(14, _data);
        List<PrN> result = _reply.createTypedArrayList(PrN.CREATOR);
        _reply.recycle();
        return result;
    }

    public final void catch__6(long timestampMillis, String packageName, String name, String params) {
        Parcel _data = void__4();
        _data.writeLong(timestampMillis);
        _data.writeString(packageName);
        _data.writeString(name);
        _data.writeString(params);
        byte__5(10, _data);
    }

    public final void catch__7(Con event, lpT9 requestInfo) {
        Parcel _data = void__4();
        COm1.catch__4(_data, event);
        COm1.catch__4(_data, requestInfo);
        byte__5(1, _data);
    }

    public final void catch__8(Con eventParcel, String name, String origin) {
        Parcel _data = void__4();
        COm1.catch__4(_data, eventParcel);
        _data.writeString(name);
        _data.writeString(origin);
        byte__5(5, _data);
    }

    public final void catch__9(LpT7 conditionalUserProperty) {
        Parcel _data = void__4();
        COm1.catch__4(_data, conditionalUserProperty);
        byte__5(13, _data);
    }

    public final void catch__10(LpT7 conditionalUserProperty, lpT9 requestInfo) {
        Parcel _data = void__4();
        COm1.catch__4(_data, conditionalUserProperty);
        COm1.catch__4(_data, requestInfo);
        byte__5(12, _data);
    }

    public final void catch__11(PrN attribute, lpT9 requestInfo) {
        Parcel _data = void__4();
        COm1.catch__4(_data, attribute);
        COm1.catch__4(_data, requestInfo);
        byte__5(2, _data);
    }

    public final String package_(lpT9 requestInfo) {
        Parcel _data = void__4();
        COm1.catch__4(_data, requestInfo);
        Parcel _reply = catch__18(11, _data);
        String result = _reply.readString();
        _reply.recycle();
        return result;
    }
}
