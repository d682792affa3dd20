/*
 * Callbacks for a child process; each does nothing unless a subclass overrides it.
 */
package app.media;

public class ProcessListener {
    public void onProcessStarted(Process shellProcess) {
    }

    public void onOutputLine(String line) {
    }

    public void onFinished(int resultCode) {
    }
}
