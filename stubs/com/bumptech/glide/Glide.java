// Stand-in for the image loader's entry point (an outside library, not served here): Glide.with(context) gives
// the loader, load(uri) a request for that image (see RequestBuilder).
package com.bumptech.glide;

import android.content.Context;
import android.net.Uri;

public class Glide {

    private final Context context;

    private Glide(Context context) {
        this.context = context;
    }

    public static Glide with(Context context) {
        return new Glide(context.getApplicationContext());
    }

    public RequestBuilder load(Uri uri) {
        return new RequestBuilder(context, uri);
    }
}
