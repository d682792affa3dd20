// Stand-in for an outside image-loading library's request builder (not served here): hands the request on to the
// picker's image-loader stand-in (com.bumptech.glide.RequestBuilder), which decodes off the main thread; nothing is
// cached.
package lib.image.loader;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import lib.image.loader.engine.cache.CacheStrategy;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public class ImageRequestBuilder {

    private final RequestBuilder request;

    public ImageRequestBuilder(Context context, Uri uri) {
        request = Glide.with(context).load(uri);
    }

    public void placeholder(int drawableRes) {
        request.placeholder(drawableRes);
    }

    public void error(int drawableRes) {
        request.error(drawableRes);
    }

    // the image is shown whole, scaled by the ImageView
    public void fit() {
    }

    public void setDiskCacheStrategy(CacheStrategy strategy) {
    }

    public void into(ImageView view) {
        request.into(view);
    }
}
