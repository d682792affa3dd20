/*
 * A deferred call that, when executed, registers an activity and a callback with the client's
 * delegate and stamps the registration with the call's timestamp.
 */
package app.proto.util;

import android.app.Activity;

import dynamic.wrapper.ObjectWrapper;

final class ActivityTask extends MeasurementClient.BaseCall {
    private final MeasurementClient.ActivityHelper owner;
    private final Activity activity;
    private final MeasurementClient.Callback callback;

    ActivityTask(MeasurementClient.ActivityHelper callbackOwner, Activity activity, MeasurementClient.Callback callback) {
        // BaseCall is an inner class of MeasurementClient, so its constructor needs the owner's
        // client as the enclosing instance.
        callbackOwner.client.super();
        this.owner = callbackOwner;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    final void execute() {
        // The activity is wrapped with ObjectWrapper before it goes to the delegate.
        this.owner.client.delegate.register(ObjectWrapper.wrap(this.activity), this.callback, this.timestamp);
    }
}
