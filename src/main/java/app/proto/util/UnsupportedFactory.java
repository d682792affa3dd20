/*
 * Schema factory that reports every class as unsupported; getFactory throws IllegalStateException
 * if it is reached anyway.
 */
package app.proto.util;

final class UnsupportedFactory implements SchemaFactory {

    @Override
    public final boolean isSupported(final Class<?> type) {
        return false;
    }

    // Should never be called.
    @Override
    public final MessageInfoFactory getFactory(final Class<?> type) {
        throw new IllegalStateException("This should never be called.");
    }
}
