// Stands in for the analytics service's remote interface, with the calls its stub dispatches.
package com.google.android.gms.measurement.internal;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

interface IMeasurementService extends IInterface {
    void catch__7(Con event, lpT9 requestInfo) throws RemoteException;

    void catch__11(PrN attribute, lpT9 requestInfo) throws RemoteException;

    void byte__3(lpT9 requestInfo) throws RemoteException;

    void catch__8(Con event, String name, String origin) throws RemoteException;

    void void__2(lpT9 requestInfo) throws RemoteException;

    List<PrN> getUserAttributes(lpT9 requestInfo, boolean z) throws RemoteException;

    byte[] catch__13(Con event, String name) throws RemoteException;

    void catch__6(long timestampMillis, String packageName, String name, String params) throws RemoteException;

    String getAppInstanceId(lpT9 requestInfo) throws RemoteException;

    void catch__10(LpT7 conditionalUserProperty, lpT9 requestInfo) throws RemoteException;

    void catch__9(LpT7 conditionalUserProperty) throws RemoteException;

    List<PrN> getUserAttributes(String packageName, String namespace, boolean z, lpT9 requestInfo) throws RemoteException;

    List<PrN> getUserAttributes(String packageName, String namespace, String origin, boolean z) throws RemoteException;

    List<LpT7> getConditionalUserProperties(String packageName, String origin, lpT9 requestInfo) throws RemoteException;

    List<LpT7> getConditionalUserProperties(String packageName, String origin, String namespace) throws RemoteException;

    void catch__12(lpT9 requestInfo) throws RemoteException;
}
