/*
 * Reads text lines from a stream on its own thread until end of stream, passes each to a
 * registered listener, then closes the reader. An IOException ends the loop quietly, and the
 * reader is still closed.
 */
package app.media;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

class StreamReaderThread extends Thread {
    private BufferedReader reader = null;
    private List<String> collectedLines = null;
    private LineListener listener = null;

    public interface LineListener {
        void onLine(String str);
    }

    public StreamReaderThread(String name, InputStream is) {
        super(name);
        // Bytes are decoded with the platform's default charset.
        this.reader = new BufferedReader(new InputStreamReader(is));
        // A subclass that implements LineListener registers itself here; this runs before the
        // subclass constructor body, so the subclass's own fields are not yet set at this point.
        if (this instanceof LineListener) {
            this.listener = (LineListener) this;
        }
    }

    public void run() {
        try {
            while (true) {
                String line = this.reader.readLine();
                if (line == null) {
                    break;
                }
                if (this.collectedLines != null) {
                    this.collectedLines.add(line);
                }
                if (this.listener != null) {
                    this.listener.onLine(line);
                }
            }
        } catch (IOException e) {
        }
        try {
            this.reader.close();
        } catch (IOException e2) {
        }
    }
}
