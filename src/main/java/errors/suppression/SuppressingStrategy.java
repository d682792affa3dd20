/*
 * Records suppressed exceptions in a per-instance registry, after rejecting self-suppression and
 * null.
 */
package errors.suppression;

final class SuppressingStrategy extends SuppressionStrategy {

    private final SuppressedExceptionsRegistry suppressions = new SuppressedExceptionsRegistry();

    @Override
    public final void addSuppressed(Throwable throwable, Throwable suppressed) {
        // The self check comes first, so passing null for both throwables gives
        // IllegalArgumentException, not NullPointerException.
        if (suppressed == throwable) {
            throw new IllegalArgumentException("Self suppression is not allowed.", suppressed);
        }
        if (suppressed == null) {
            throw new NullPointerException("The suppressed exception cannot be null.");
        }
        // The list is a Vector, so concurrent adds for the same throwable are synchronized.
        suppressions.suppressedFor(throwable, true).add(suppressed);
    }
}
