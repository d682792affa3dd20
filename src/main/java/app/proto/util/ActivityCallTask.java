package app.proto.util;

import android.app.Activity;

import dynamic.wrapper.ObjectWrapper;

final class ActivityCallTask
        extends ReflectionHelper.BaseCall {

    private final ReflectionHelper.ActivityHelper outer;
    private final Activity activity;

    ActivityCallTask(ReflectionHelper.ActivityHelper outer, final Activity activity) {
        outer.reflectionHelper.super();
        this.outer = outer;
        this.activity = activity;
    }

    @Override
    final void execute() {
        this.outer.reflectionHelper.delegate.submitActivity(ObjectWrapper.wrap(this.activity), this.callback);
    }
}
