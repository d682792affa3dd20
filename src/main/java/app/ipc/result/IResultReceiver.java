/*
 * Defines a binder interface with a single onResult(int, Bundle) callback and the Stub that
 * carries it over IPC. asInterface returns the local object when the binder lives in this process
 * and otherwise wraps the binder in StubProxy. onTransact unpacks an incoming transaction and
 * calls onResult on the receiving side.
 */
package app.ipc.result;

public interface IResultReceiver extends android.os.IInterface {
    abstract class Stub extends android.os.Binder implements IResultReceiver {
        public static IResultReceiver asInterface(android.os.IBinder binder) {
            if (binder == null) {
                return null;
            }
            // The descriptor must equal the one the constructor passes to attachInterface, or a
            // same-process Stub is never recognised and gets wrapped in a proxy.
            android.os.IInterface local = binder.queryLocalInterface("android.support.v4.os.IResultReceiver");
            return (local != null && (local instanceof IResultReceiver)) ? (IResultReceiver) local : new StubProxy(binder);
        }

        public android.os.IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case 1:
                    data.enforceInterface("android.support.v4.os.IResultReceiver");
                    // The int before the Bundle is a presence flag: 0 means null, and any other
                    // value means a parcelled Bundle follows, so senders must write the flag
                    // first.
                    onResult(data.readInt(), data.readInt() != 0 ? android.os.Bundle.CREATOR.createFromParcel(data) : null);
                    return true;
                // For this code the stub only writes its descriptor string into the reply and
                // handles nothing else.
                case INTERFACE_TRANSACTION:
                    reply.writeString("android.support.v4.os.IResultReceiver");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public Stub() {
            attachInterface(this, "android.support.v4.os.IResultReceiver");
        }

        private static class StubProxy implements IResultReceiver {
            private android.os.IBinder mRemote;

            StubProxy(android.os.IBinder remote) {
                this.mRemote = remote;
            }

            public android.os.IBinder asBinder() {
                return this.mRemote;
            }

            // The proxy does not forward results to the remote receiver.
            public void onResult(int resultCode, android.os.Bundle resultData) {
            }
        }
    }

    void onResult(int resultCode, android.os.Bundle resultData);
}
