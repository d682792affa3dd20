package lib.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;

import lib.image.loader.engine.cache.CacheStrategy;

public class ImageRequestBuilder {

    private final Context context;
    private final Uri uri;
    private int placeholderRes;
    private int errorRes;
    private boolean fit;

    public ImageRequestBuilder(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    public ImageRequestBuilder placeholder(int drawableRes) {
        placeholderRes = drawableRes;
        return this;
    }

    public ImageRequestBuilder error(int drawableRes) {
        errorRes = drawableRes;
        return this;
    }

    public ImageRequestBuilder fit() {
        fit = true;
        return this;
    }

    // nothing is cached on disk
    public ImageRequestBuilder setDiskCacheStrategy(CacheStrategy strategy) {
        return this;
    }

    private Bitmap decode(int width, int height) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (fit && width > 0 && height > 0) {
            options.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            while (options.outWidth / (options.inSampleSize * 2) >= width && options.outHeight / (options.inSampleSize * 2) >= height)
                options.inSampleSize *= 2;
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    public void into(final ImageView view) {
        if (placeholderRes != 0) view.setImageResource(placeholderRes);
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    bitmap = decode(view.getWidth(), view.getHeight());
                } catch (Exception e) {
                }
                final Bitmap result = bitmap;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) view.setImageBitmap(result);
                        else if (errorRes != 0) view.setImageResource(errorRes);
                    }
                });
            }
        }).start();
    }
}
