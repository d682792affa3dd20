/*
 * A queued call that stores a name and three values; when executed, it wraps each value with
 * ObjectWrapper.wrap and dispatches them through the owning client's delegate at a fixed level of
 * 5.
 */
package app.proto.util;

import dynamic.wrapper.ObjectWrapper;

final class DeferredCall extends MeasurementClient.BaseCall {
    private final MeasurementClient owner;
    private final Object firstValue;
    private final Object secondValue;
    private final Object thirdValue;
    private final String name;
    private final int level;

    DeferredCall(MeasurementClient helper, boolean z, int i, String name, Object first, Object second, Object third) {
        // A qualified super call is needed because BaseCall is an inner class of
        // MeasurementClient.
        helper.super(false);
        this.owner = helper;
        this.level = 5;
        this.name = name;
        this.firstValue = first;
        this.secondValue = second;
        this.thirdValue = third;
    }

    @Override
    final void execute() {
        this.owner.delegate.dispatch(this.level, this.name, ObjectWrapper.wrap(this.firstValue),
                ObjectWrapper.wrap(this.secondValue), ObjectWrapper.wrap(this.thirdValue));
    }
}
