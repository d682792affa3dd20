package dynamic.wrapper;

import android.os.IBinder;
import android.os.IInterface;

import binder.stub.BinderProxyBase;
import binder.stub.BinderStub;

public interface ObjectWrapper2 extends IInterface {

    class ObjectWrapperStub extends BinderStub implements ObjectWrapper2 {

        public ObjectWrapperStub() {
            super("com.google.android.gms.dynamic.IObjectWrapper");
        }

        public static ObjectWrapper2 asInterface(IBinder binder) {
            if (binder == null)
                return null;

            IInterface local = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            if (local instanceof ObjectWrapper2)
                return (ObjectWrapper2) local;
            else
                return new ObjectWrapperProxy(binder);
        }

        public static final class ObjectWrapperProxy extends BinderProxyBase implements ObjectWrapper2 {

            ObjectWrapperProxy(IBinder remote) {
                super(remote, "com.google.android.gms.dynamic.IObjectWrapper");
            }
        }
    }
}
