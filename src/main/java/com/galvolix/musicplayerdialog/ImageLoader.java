/*
 * Starts image requests for a Uri by creating an ImageRequestBuilder around the application
 * context.
 */
package com.galvolix.musicplayerdialog;

import android.content.Context;
import android.net.Uri;

import lib.image.loader.ImageRequestBuilder;

public class ImageLoader {

    private final Context context;

    private ImageLoader(Context context) {
        // Keeping the application context means a loader does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageRequestBuilder load(Uri uri) {
        return new ImageRequestBuilder(context, uri);
    }
}
