/*
 * Queued measurement call that, when run, passes a named and typed value wrapped by ObjectWrapper,
 * a boolean and the inherited elapsedRealtime timestamp to the client delegate's submitValue.
 */
package app.proto.util;

import dynamic.wrapper.ObjectWrapper;

final class ObjectCallTask
        extends MeasurementClient.BaseCall {

    private final MeasurementClient outer;
    private final boolean flag;
    private final String name;
    private final String type;
    private final Object value;

    ObjectCallTask(
            MeasurementClient outer,
            final String name,
            final String type,
            final Object value,
            final boolean flagged) {
        // Binds the inner BaseCall to this client instance, which also supplies inherited fields
        // such as elapsedRealtime.
        outer.super();
        this.outer = outer;
        this.name = name;
        this.type = type;
        this.flag = flagged;
        this.value = value;
    }

    @Override
    final void execute() {
        this.outer.delegate.submitValue(this.name, this.type, ObjectWrapper.wrap(this.value), this.flag, this.elapsedRealtime);
    }
}
