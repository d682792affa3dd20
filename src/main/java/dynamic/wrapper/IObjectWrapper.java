/*
 * Binder interface for IObjectWrapper with no methods of its own. The stub registers the interface
 * descriptor, and asInterface turns an IBinder into an IObjectWrapper, preferring the in-process
 * object and otherwise wrapping the binder in ObjectWrapperProxy.
 */
package dynamic.wrapper;

import android.os.IBinder;
import android.os.IInterface;

import binder.stub.BinderProxyBase;
import binder.stub.BinderStub;

public interface IObjectWrapper extends IInterface {

    class ObjectWrapperStub extends BinderStub implements IObjectWrapper {

        public ObjectWrapperStub() {
            super("com.google.android.gms.dynamic.IObjectWrapper");
        }

        public static IObjectWrapper asInterface(IBinder binder) {
            // A null binder yields null rather than a proxy.
            if (binder == null)
                return null;

            // queryLocalInterface returns the local object only when the binder lives in this
            // process and was registered under this descriptor, so same-process calls skip
            // parceling.
            IInterface local = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            if (local instanceof IObjectWrapper)
                return (IObjectWrapper) local;
            else
                return new ObjectWrapperProxy(binder);
        }

        public static final class ObjectWrapperProxy extends BinderProxyBase implements IObjectWrapper {

            ObjectWrapperProxy(IBinder remote) {
                super(remote, "com.google.android.gms.dynamic.IObjectWrapper");
            }
        }
    }
}
