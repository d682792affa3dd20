/*
 * Queued measurement call that, when run, submits its key and the inherited callback to the client
 * delegate.
 */
package app.proto.util;

final class ReportCallTask extends MeasurementClient.BaseCall {

    private final MeasurementClient outer;
    private final String key;

    ReportCallTask(MeasurementClient outer, final String key) {
        outer.super();
        this.outer = outer;
        this.key = key;
    }

    @Override
    final void execute() {
        this.outer.delegate.submit(this.key, this.callback);
    }
}
