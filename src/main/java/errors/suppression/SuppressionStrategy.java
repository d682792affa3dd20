/*
 * Common contract for recording that one throwable suppressed another; the implementations here
 * either store the pair or ignore it.
 */
package errors.suppression;

abstract class SuppressionStrategy {

    public abstract void addSuppressed(Throwable throwable, Throwable suppressed);
}
