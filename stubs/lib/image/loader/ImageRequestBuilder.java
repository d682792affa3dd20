// Stand-in for an outside image-loading library's request builder (not served here): hands the request on to the
// picker's image-loader stand-in (void_.catch_.catch_.com6), which decodes off the main thread; nothing is cached.
package lib.image.loader;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import lib.image.loader.engine.cache.CacheStrategy;
import void_.catch_.catch_.Con;
import void_.catch_.catch_.com6;

public class ImageRequestBuilder {

    private final com6 request;

    public ImageRequestBuilder(Context context, Uri uri) {
        request = Con.byte__2(context).catch__4(uri);
    }

    public void placeholder(int drawableRes) {
        request.byte__2(drawableRes);
    }

    public void error(int drawableRes) {
        request.catch__2(drawableRes);
    }

    // the image is shown whole, scaled by the ImageView
    public void fit() {
    }

    public void setDiskCacheStrategy(CacheStrategy strategy) {
    }

    public void into(ImageView view) {
        request.catch__15(view);
    }
}
