// Stand-in for the holder of the measurement flag that FlagObserver raises on a change.
package app.proto.util;

import java.util.concurrent.atomic.AtomicBoolean;

final class FlagHolder {
    static final AtomicBoolean flag = new AtomicBoolean();

    private FlagHolder() {
    }
}
