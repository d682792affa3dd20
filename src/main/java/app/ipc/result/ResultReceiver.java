/*
 * Parcelable wrapper that lets a result callback cross process boundaries as a binder. Writing it
 * to a parcel lazily creates a ReceiverCallback stub and sends that binder. Reading one back
 * yields an instance whose binder is the sender's, obtained through asInterface, and whose handler
 * is null. Results arriving at ReceiverCallback either go onto the handler's thread or call the
 * overridable onResult directly.
 */
package app.ipc.result;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

public class ResultReceiver implements Parcelable {
    public static final Creator<ResultReceiver> CREATOR = new Creator<ResultReceiver>() {
        public ResultReceiver createFromParcel(Parcel source) {
            return new ResultReceiver(source);
        }

        public ResultReceiver[] newArray(int size) {
            return new ResultReceiver[size];
        }
    };
    IResultReceiver binder;
    /**
     * When non-null, results are delivered on this handler's thread; the only constructor
     * always sets it to null.
     */
    final Handler handler;

    class MainThreadCallRunnable implements Runnable {
        final Bundle resultData;
        final int resultCode;

        MainThreadCallRunnable(int resultCode, Bundle resultData) {
            this.resultCode = resultCode;
            this.resultData = resultData;
        }

        public void run() {
            ResultReceiver.this.onResult(this.resultCode, this.resultData);
        }
    }

    class ReceiverCallback extends IResultReceiver.Stub {
        ReceiverCallback() {
        }

        public void onResult(int resultCode, Bundle resultData) {
            Handler handler = ResultReceiver.this.handler;
            if (handler != null) {
                // Posting makes onResult run asynchronously on the handler's thread instead of the
                // binder thread that received the call.
                handler.post(ResultReceiver.this.new MainThreadCallRunnable(resultCode, resultData));
            } else {
                ResultReceiver.this.onResult(resultCode, resultData);
            }
        }
    }

    protected void onResult(int resultCode, Bundle resultData) {
    }

    ResultReceiver(Parcel in) {
        this.handler = null;
        this.binder = IResultReceiver.Stub.asInterface(in.readStrongBinder());
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // The lock makes concurrent writes share one lazily created ReceiverCallback instead of
        // each building its own.
        synchronized (this) {
            if (this.binder == null) {
                this.binder = new ReceiverCallback();
            }
            dest.writeStrongBinder(this.binder.asBinder());
        }
    }
}
