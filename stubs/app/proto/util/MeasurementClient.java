// Stand-in for the measurement client that hands queued calls to its remote measurement service
// (analytics: it is given the service; nothing here sends anything).
package app.proto.util;

import android.os.Bundle;
import android.os.SystemClock;
import dynamic.wrapper.IObjectWrapper;

class MeasurementClient {
    final Delegate delegate;

    MeasurementClient(Delegate delegate) {
        this.delegate = delegate;
    }

    interface Delegate {
        void submitActivity(IObjectWrapper activity, CallbackHandler callback);

        void submit(String key, CallbackHandler callback);

        void submitValue(String name, String type, IObjectWrapper value, boolean flag, long timestamp);

        void submitFlagged(String key, String tag, boolean flag, CallbackHandler listener);

        void dispatch(int level, String name, IObjectWrapper first, IObjectWrapper second, IObjectWrapper third);

        void register(IObjectWrapper activity, Callback callback, long timestamp);
    }

    interface Callback {
    }

    interface CallbackHandler {
        void onResult(Bundle result);
    }

    static final class ActivityHelper {
        final MeasurementClient client;

        ActivityHelper(MeasurementClient client) {
            this.client = client;
        }
    }

    // One queued call to the service, with the times it was made.
    abstract class BaseCall {
        final long timestamp = System.currentTimeMillis();
        final long elapsedRealtime = SystemClock.elapsedRealtime();
        final boolean flag;
        CallbackHandler callback;

        BaseCall() {
            this(true);
        }

        BaseCall(boolean flag) {
            this.flag = flag;
        }

        abstract void execute();

        protected void onCancelled() {
        }
    }
}
