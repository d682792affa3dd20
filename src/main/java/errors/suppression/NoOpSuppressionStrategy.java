package errors.suppression;

final class NoOpSuppressionStrategy extends SuppressionStrategy {

    @Override
    public final void addSuppressed(Throwable t, Throwable e) {}
}
