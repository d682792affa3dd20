/*
 * Suppression strategy that discards every suppressed exception and does not check its arguments.
 */
package errors.suppression;

final class NoOpSuppressionStrategy extends SuppressionStrategy {

    @Override
    public final void addSuppressed(Throwable throwable, Throwable suppressed) {}
}
