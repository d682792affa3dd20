/*
 * Server-side half of IMeasurementService. dispatchTransaction decodes the request parcel for each
 * known code in the order the proxy wrote it, and calls the matching interface method, which a
 * subclass must implement. It then writes a no-exception header followed by any result. Unknown
 * codes return false.
 */
package com.google.android.gms.measurement.internal;

import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

import app.ads.identifier.ParcelHelper;
import app.ads.identifier.ParcelUtils;
import binder.stub.BinderStub;

public abstract class MeasurementServiceStub extends BinderStub implements IMeasurementService {
    public MeasurementServiceStub() {
        super("com.google.android.gms.measurement.internal.IMeasurementService");
    }

    // Dispatches incoming binder calls by transaction code.
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Result holders shared across cases; each one is assigned and written within a single
        // case.
        List<PrN> userAttributes;
        byte[] eventBytes;
        List<LpT7> conditionalUserProperties;
        // Codes 3 and 8 have no case here, so they fall to default along with any other unknown
        // code.
        switch (code) {
            case 1:
                // Java evaluates arguments left to right, so the Con is read before the lpT9,
                // matching the proxy's write order.
                catch__7(ParcelHelper.readParcelable(data, Con.CREATOR), ParcelHelper.readParcelable(data, lpT9.CREATOR));
                // The no-exception header goes before any payload, following the standard binder
                // reply layout.
                reply.writeNoException();
                return true;
            case 2:
                catch__11(ParcelHelper.readParcelable(data, PrN.CREATOR), ParcelHelper.readParcelable(data, lpT9.CREATOR));
                reply.writeNoException();
                return true;
            case 4:
                byte__3(ParcelHelper.readParcelable(data, lpT9.CREATOR));
                reply.writeNoException();
                return true;
            case 5:
                // The two strings are read after the Con, in the order the proxy's code-5 call
                // wrote name and origin.
                catch__8(ParcelHelper.readParcelable(data, Con.CREATOR), data.readString(), data.readString());
                reply.writeNoException();
                return true;
            case 6:
                void__2(ParcelHelper.readParcelable(data, lpT9.CREATOR));
                reply.writeNoException();
                return true;
            case 7:
                // Reads the lpT9 and then the boolean, the order the proxy uses for code 7.
                userAttributes = getUserAttributes(ParcelHelper.readParcelable(data, lpT9.CREATOR), ParcelUtils.readBoolean(data));
                reply.writeNoException();
                // writeTypedList writes a null list as length -1, and createTypedArrayList on the
                // caller's side turns that back into null.
                reply.writeTypedList(userAttributes);
                return true;
            case 9:
                eventBytes = catch__13(ParcelHelper.readParcelable(data, Con.CREATOR), data.readString());
                reply.writeNoException();
                reply.writeByteArray(eventBytes);
                return true;
            case 10:
                // A long followed by three strings; any other read order would misparse the
                // request.
                catch__6(data.readLong(), data.readString(), data.readString(), data.readString());
                reply.writeNoException();
                return true;
            case 11:
                String appInstanceId = getAppInstanceId(ParcelHelper.readParcelable(data, lpT9.CREATOR));
                reply.writeNoException();
                reply.writeString(appInstanceId);
                return true;
            case 12:
                catch__10(ParcelHelper.readParcelable(data, LpT7.CREATOR), ParcelHelper.readParcelable(data, lpT9.CREATOR));
                reply.writeNoException();
                return true;
            case 13:
                catch__9(ParcelHelper.readParcelable(data, LpT7.CREATOR));
                reply.writeNoException();
                return true;
            case 14:
                // Code 14 reads the boolean before the lpT9, whereas code 15 below reads three
                // strings before its boolean.
                userAttributes = getUserAttributes(data.readString(), data.readString(), ParcelUtils.readBoolean(data), ParcelHelper.readParcelable(data, lpT9.CREATOR));
                reply.writeNoException();
                reply.writeTypedList(userAttributes);
                return true;
            case 15:
                userAttributes = getUserAttributes(data.readString(), data.readString(), data.readString(), ParcelUtils.readBoolean(data));
                reply.writeNoException();
                reply.writeTypedList(userAttributes);
                return true;
            case 16:
                conditionalUserProperties = getConditionalUserProperties(data.readString(), data.readString(), ParcelHelper.readParcelable(data, lpT9.CREATOR));
                reply.writeNoException();
                reply.writeTypedList(conditionalUserProperties);
                return true;
            case 17:
                conditionalUserProperties = getConditionalUserProperties(data.readString(), data.readString(), data.readString());
                reply.writeNoException();
                reply.writeTypedList(conditionalUserProperties);
                return true;
            case 18:
                // Code 18 carries only an lpT9 and replies with nothing beyond the header.
                catch__12(ParcelHelper.readParcelable(data, lpT9.CREATOR));
                reply.writeNoException();
                return true;
            default:
                // Returning false signals, per the Binder.onTransact contract, that this code was
                // not handled here.
                return false;
        }
    }
}
