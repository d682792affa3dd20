package app.proto.util;

import android.app.Activity;

import app.lib.gms.internal.dynamic.ObjectWrapper;

final class ActivityTask extends ReflectionHelper.BaseCall {
    private final ReflectionHelper.Owner owner;
    private final Activity activity;
    private final ReflectionHelper.Callback callback;

    ActivityTask(ReflectionHelper.Owner callbackOwner, Activity activity, ReflectionHelper.Callback callback) {
        callbackOwner.outer.super();
        this.owner = callbackOwner;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    final void execute() {
        this.owner.outer.manager.register(ObjectWrapper.wrap(this.activity), this.callback, this.tag);
    }
}
