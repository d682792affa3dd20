// Stand-in for the measurement service's bundle-receiver interface.
package app.proto.util;

import android.os.Bundle;
import android.os.IInterface;

public interface BundleReceiver extends IInterface {
    void onBundleReceived(Bundle bundle);
}
