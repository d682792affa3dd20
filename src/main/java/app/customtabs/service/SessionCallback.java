package app.customtabs.service;

import android.os.IInterface;

/** Callback of a custom tabs session, handed to the service as a binder. */
public interface SessionCallback extends IInterface {
}
