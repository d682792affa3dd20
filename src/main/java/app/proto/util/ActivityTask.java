package app.proto.util;

import android.app.Activity;

import dynamic.wrapper.ObjectWrapper;

final class ActivityTask extends ReflectionHelper.BaseCall {
    private final ReflectionHelper.ActivityHelper owner;
    private final Activity activity;
    private final ReflectionHelper.Callback callback;

    ActivityTask(ReflectionHelper.ActivityHelper callbackOwner, Activity activity, ReflectionHelper.Callback callback) {
        callbackOwner.reflectionHelper.super();
        this.owner = callbackOwner;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    final void execute() {
        this.owner.reflectionHelper.delegate.register(ObjectWrapper.wrap(this.activity), this.callback, this.timestamp);
    }
}
