package app.proto.util;

final class ReportValueTask extends ReflectionHelper.BaseCall {

    private final ReflectionHelper outer;
    private final ReflectionHelper.CallbackHandler listener;
    private final String tag;
    private final String key;
    private final boolean flag;

    ReportValueTask(
            ReflectionHelper outer,
            final String key,
            final String tag,
            final boolean flagged,
            final ReflectionHelper.CallbackHandler listener) {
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
