/*
 * Binder interface with one remote call that exchanges an argument Bundle for a result Bundle.
 */
package app.proto.util;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface ReferrerService extends IInterface {

    Bundle fetchReferrer(Bundle args) throws RemoteException;
}
