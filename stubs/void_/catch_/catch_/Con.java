// Stand-in for the image loader's entry point (an outside library, not served here): Con.byte__2(context) gives
// the loader, catch__4(uri) a request for that image (see com6).
package void_.catch_.catch_;

import android.content.Context;
import android.net.Uri;

public class Con {

    private final Context context;

    private Con(Context context) {
        this.context = context;
    }

    public static Con byte__2(Context context) {
        return new Con(context.getApplicationContext());
    }

    public com6 catch__4(Uri uri) {
        return new com6(context, uri);
    }
}
