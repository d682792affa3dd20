/*
 * Runs on a forwarder's executor and, while holding that forwarder's lock, calls its cancel
 * listener if one is still set.
 */
package app.tasks.core;

final class CancelRunnable implements Runnable {
    private final CanceledListenerForwarder owner;

    CancelRunnable(CanceledListenerForwarder canceledListenerForwarder) {
        this.owner = canceledListenerForwarder;
    }

    @Override
    public final void run() {
        synchronized (this.owner.lock) {
            if (this.owner.listener != null) {
                this.owner.listener.onCanceled();
            }
        }
    }
}
