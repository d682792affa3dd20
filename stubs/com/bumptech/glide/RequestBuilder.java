// Stand-in for the image loader's request (an outside library, not served here): decodes an image, or a frame of
// a video file, off the main thread and shows it in an ImageView; the placeholder shows meanwhile, the error
// drawable on failure and the fallback when there is no Uri. Nothing is cached.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestBuilder {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    private final Uri uri;
    private Drawable placeholder, error, fallback;

    RequestBuilder(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    public void placeholder(int placeholderId) {
        placeholder = context.getDrawable(placeholderId);
    }

    public void placeholder(Drawable placeholder) {
        this.placeholder = placeholder;
    }

    public void error(int errorId) {
        error = context.getDrawable(errorId);
    }

    public void error(Drawable error) {
        this.error = error;
    }

    public void fallback(int fallbackId) {
        fallback = context.getDrawable(fallbackId);
    }

    public void fallback(Drawable fallback) {
        this.fallback = fallback;
    }

    // No disk cache is kept, whatever the strategy.
    public void diskCacheStrategy(DiskCacheStrategy strategy) {
    }

    // Each request loads afresh, so the signature changes nothing.
    public void signature(ObjectKey signature) {
    }

    public void into(final ImageView view) {
        view.setTag(this);
        if (uri == null) {
            view.setImageDrawable(fallback);
            return;
        }
        view.setImageDrawable(placeholder);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load();
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view.getTag() != RequestBuilder.this) {
                            return;
                        }
                        if (bitmap != null) {
                            view.setImageBitmap(bitmap);
                        } else {
                            view.setImageDrawable(error);
                        }
                    }
                });
            }
        });
    }

    private Bitmap load() {
        if ("file".equals(uri.getScheme())) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(uri.getPath());
                return retriever.getFrameAtTime();
            } catch (RuntimeException e) {
                return null;
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }
}
