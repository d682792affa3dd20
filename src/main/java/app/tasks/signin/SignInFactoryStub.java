package app.tasks.signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.LPt7;

final class SignInFactoryStub extends com.google.android.gms.common.api.COn.COn_2 {
    @Override
    public final com.google.android.gms.common.api.COn.com2 catch__2(Context context, Looper looper, com.google.android.gms.common.internal.LPT7 clientSettings, Object options, com.google.android.gms.common.api.com2 connectionCallbacks, LPt7 connectionFailedCallback) {
        throw new NoSuchMethodError();
    }
}
