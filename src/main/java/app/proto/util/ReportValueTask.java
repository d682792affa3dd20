/*
 * Queued measurement call that, when run, submits a key, a tag and a boolean together with its own
 * CallbackHandler to the delegate's submitFlagged.
 */
package app.proto.util;

final class ReportValueTask extends MeasurementClient.BaseCall {

    private final MeasurementClient outer;
    private final MeasurementClient.CallbackHandler listener;
    private final String tag;
    private final String key;
    private final boolean flag;

    ReportValueTask(
            MeasurementClient outer,
            final String key,
            final String tag,
            final boolean flagged,
            final MeasurementClient.CallbackHandler listener) {
        outer.super();
        this.outer = outer;
        this.key = key;
        this.tag = tag;
        this.flag = flagged;
        this.listener = listener;
    }

    @Override
    protected final void onCancelled() {
        this.listener.onResult(null);
    }

    @Override
    final void execute() {
        this.outer.delegate.submitFlagged(this.key, this.tag, this.flag, this.listener);
    }
}
