package errors.suppression;

final class SuppressingStrategy extends SuppressionStrategy {

    private final SuppressedExceptionsRegistry suppressions = new SuppressedExceptionsRegistry();

    @Override
    public final void addSuppressed(Throwable e, Throwable exception) {
        if (exception == e) {
            throw new IllegalArgumentException("Self suppression is not allowed.", exception);
        }
        if (exception == null) {
            throw new NullPointerException("The suppressed exception cannot be null.");
        }
        suppressions.suppressedFor(e, true).add(exception);
    }
}
