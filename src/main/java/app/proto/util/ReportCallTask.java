package app.proto.util;

final class ReportCallTask extends ReflectionHelper.BaseCall {

    private final ReflectionHelper outer;
    private final String key;

    ReportCallTask(ReflectionHelper outer, final String key) {
        outer.super();
        this.outer = outer;
        this.key = key;
    }

    @Override
    final void execute() {
        this.outer.delegate.submit(this.key, this.callback);
    }
}
