/*
 * A Runnable whose run does nothing, for use as an empty action.
 */
package app.tasks.core;

final class NoOpRunnable implements Runnable {
    NoOpRunnable() {
    }

    @Override
    public final void run() {
    }
}
