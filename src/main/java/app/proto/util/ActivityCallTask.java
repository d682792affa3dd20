/*
 * Queued measurement call that, when run, hands the activity wrapped by ObjectWrapper to the
 * client's delegate along with the inherited callback; the helper supplies the owning client.
 */
package app.proto.util;

import android.app.Activity;

import dynamic.wrapper.ObjectWrapper;

final class ActivityCallTask
        extends MeasurementClient.BaseCall {

    private final MeasurementClient.ActivityHelper outer;
    private final Activity activity;

    ActivityCallTask(MeasurementClient.ActivityHelper outer, final Activity activity) {
        // The qualified super call binds the inner BaseCall to the helper's client instance.
        outer.client.super();
        this.outer = outer;
        this.activity = activity;
    }

    @Override
    final void execute() {
        this.outer.client.delegate.submitActivity(ObjectWrapper.wrap(this.activity), this.callback);
    }
}
