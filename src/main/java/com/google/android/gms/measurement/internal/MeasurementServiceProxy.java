/*
 * Client-side binder proxy for IMeasurementService. Each method writes its arguments into a
 * request parcel in a fixed order and sends it under a numbered code through transactAndRead.
 * Methods that return data read the reply before recycling it. Argument order and codes must match
 * MeasurementServiceStub.dispatchTransaction exactly, because the stub reads the fields back in
 * the same sequence. Parcelable arguments go through ParcelHelper.writeParcelable, and list
 * results are rebuilt with the element type's CREATOR.
 */
package com.google.android.gms.measurement.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

import app.ads.identifier.ParcelHelper;
import app.ads.identifier.ParcelUtils;
import binder.stub.BinderProxyBase;

public final class MeasurementServiceProxy extends BinderProxyBase implements IMeasurementService {
    MeasurementServiceProxy(IBinder remote) {
        super(remote, "com.google.android.gms.measurement.internal.IMeasurementService");
    }

    public final List<LpT7> getConditionalUserProperties(String packageName, String origin, String namespace) throws RemoteException {
        // Strings are written in parameter order; a null string is written as a null marker and
        // reads back as null on the other side.
        Parcel _data = obtainRequestParcel();
        _data.writeString(packageName);
        _data.writeString(origin);
        _data.writeString(namespace);
        // Code 17 pairs with the stub case that reads three strings and replies with a typed LpT7
        // list.
        Parcel _reply = transactAndRead(17, _data);
        List<LpT7> result = _reply.createTypedArrayList(LpT7.CREATOR);
        // The reply is recycled only after the list has been built from it, since
        // createTypedArrayList reads from that parcel.
        _reply.recycle();
        return result;
    }

    public final void byte__3(lpT9 requestInfo) throws RemoteException {
        Parcel _data = obtainRequestParcel();
        ParcelHelper.writeParcelable(_data, requestInfo);
        // No result is expected, so the reply is recycled at once.
        transactAndRead(4, _data).recycle();
    }

    /**
     * Differs from the code-17 overload only in sending an lpT9 in place of the third string,
     * under code 16.
     */
    public final List<LpT7> getConditionalUserProperties(String packageName, String origin, lpT9 requestInfo) throws RemoteException {
        Parcel _data = obtainRequestParcel();
        _data.writeString(packageName);
        _data.writeString(origin);
        ParcelHelper.writeParcelable(_data, requestInfo);
        Parcel _reply = transactAndRead(16, _data);
        List<LpT7> result = _reply.createTypedArrayList(LpT7.CREATOR);
        _reply.recycle();
        return result;
    }

    /**
     * The boolean is written with ParcelUtils.writeBoolean, and the stub reads it with
     * ParcelUtils.readBoolean, so both sides must keep that pairing.
     */
    public final List<PrN> getUserAttributes(String packageName, String namespace, String origin, boolean z) throws RemoteException {
        Parcel _data = obtainRequestParcel();
        _data.writeString(packageName);
        _data.writeString(namespace);
        _data.writeString(origin);
        ParcelUtils.writeBoolean(_data, z);
        Parcel _reply = transactAndRead(15, _data);
        List<PrN> result = _reply.createTypedArrayList(PrN.CREATOR);
        _reply.recycle();
        return result;
    }

    /**
     * Code 14 writes the boolean before the lpT9, so its field layout differs from the
     * three-string code-15 overload above.
     */
    public final List<PrN> getUserAttributes(String packageName, String namespace, boolean z, lpT9 requestInfo) throws RemoteException {
        Parcel _data = obtainRequestParcel();
        _data.writeString(packageName);
        _data.writeString(namespace);
        ParcelUtils.writeBoolean(_data, z);
        ParcelHelper.writeParcelable(_data, requestInfo);
        Parcel _reply = transactAndRead(14, _data);
        List<PrN> result = _reply.createTypedArrayList(PrN.CREATOR);
        _reply.recycle();
        return result;
    }

    /**
     * The long goes first; the stub's case 10 reads one long and then three strings in this same
     * order.
     */
    public final void catch__6(long timestampMillis, String packageName, String name, String params) throws RemoteException {
        Parcel _data = obtainRequestParcel();
        _data.writeLong(timestampMillis);
        _data.writeString(packageName);
        _data.writeString(name);
        _data.writeString(params);
        transactAndRead(10, _data).recycle();
    }

    public final void catch__7(Con event, lpT9 requestInfo) throws RemoteException {
        Parcel _data = obtainRequestParcel();
        ParcelHelper.writeParcelable(_data, event);
        ParcelHelper.writeParcelable(_data, requestInfo);
        transactAndRead(1, _data).recycle();
    }

    /**
     * Code 5 sends the Con before the two strings.
     */
    public final void catch__8(Con eventParcel, String name, String origin) throws RemoteException {
        Parcel _data = obtainRequestParcel();
        ParcelHelper.writeParcelable(_data, eventParcel);
        _data.writeString(name);
        _data.writeString(origin);
        transactAndRead(5, _data).recycle();
    }

    public final void catch__9(LpT7 conditionalUserProperty) throws RemoteException {
        Parcel _data = obtainRequestParcel();
        ParcelHelper.writeParcelable(_data, conditionalUserProperty);
        transactAndRead(13, _data).recycle();
    }

    public final void catch__10(LpT7 conditionalUserProperty, lpT9 requestInfo) throws RemoteException {
        Parcel _data = obtainRequestParcel();
        ParcelHelper.writeParcelable(_data, conditionalUserProperty);
        ParcelHelper.writeParcelable(_data, requestInfo);
        transactAndRead(12, _data).recycle();
    }

    public final void catch__11(PrN attribute, lpT9 requestInfo) throws RemoteException {
        Parcel _data = obtainRequestParcel();
        ParcelHelper.writeParcelable(_data, attribute);
        ParcelHelper.writeParcelable(_data, requestInfo);
        transactAndRead(2, _data).recycle();
    }

    /**
     * Reads a single string from the reply; if the service wrote null, null is returned.
     */
    public final String getAppInstanceId(lpT9 requestInfo) throws RemoteException {
        Parcel _data = obtainRequestParcel();
        ParcelHelper.writeParcelable(_data, requestInfo);
        Parcel _reply = transactAndRead(11, _data);
        String result = _reply.readString();
        _reply.recycle();
        return result;
    }

    public final void void__2(lpT9 requestInfo) throws RemoteException {
        Parcel _data = obtainRequestParcel();
        ParcelHelper.writeParcelable(_data, requestInfo);
        transactAndRead(6, _data).recycle();
    }

    /**
     * Code 7 writes the lpT9 first and then the boolean, the reverse of the code-14 layout.
     */
    public final List<PrN> getUserAttributes(lpT9 requestInfo, boolean z) throws RemoteException {
        Parcel _data = obtainRequestParcel();
        ParcelHelper.writeParcelable(_data, requestInfo);
        ParcelUtils.writeBoolean(_data, z);
        Parcel _reply = transactAndRead(7, _data);
        List<PrN> result = _reply.createTypedArrayList(PrN.CREATOR);
        _reply.recycle();
        return result;
    }

    /**
     * createByteArray returns null if the service wrote a null array for code 9.
     */
    public final byte[] catch__13(Con event, String name) throws RemoteException {
        Parcel _data = obtainRequestParcel();
        ParcelHelper.writeParcelable(_data, event);
        _data.writeString(name);
        Parcel _reply = transactAndRead(9, _data);
        byte[] result = _reply.createByteArray();
        _reply.recycle();
        return result;
    }

    public final void catch__12(lpT9 requestInfo) throws RemoteException {
        Parcel _data = obtainRequestParcel();
        ParcelHelper.writeParcelable(_data, requestInfo);
        transactAndRead(18, _data).recycle();
    }
}
