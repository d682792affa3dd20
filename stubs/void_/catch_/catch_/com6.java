// Stand-in for the image loader's request (an outside library, not served here): decodes an image, or a frame of
// a video file, off the main thread and shows it in an ImageView; the placeholder shows meanwhile, the error
// drawable on failure and the fallback when there is no Uri. Nothing is cached.
package void_.catch_.catch_;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class com6 {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    private final Uri uri;
    private Drawable placeholder, error, fallback;

    com6(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    public void byte__2(int placeholderId) {
        placeholder = context.getDrawable(placeholderId);
    }

    public void byte__5(Drawable placeholder) {
        this.placeholder = placeholder;
    }

    public void catch__2(int errorId) {
        error = context.getDrawable(errorId);
    }

    public void catch__17(Drawable error) {
        this.error = error;
    }

    public void void__4(int fallbackId) {
        fallback = context.getDrawable(fallbackId);
    }

    public void void__5(Drawable fallback) {
        this.fallback = fallback;
    }

    // No disk cache is kept, whatever the strategy.
    public void catch__21(void_.catch_.catch_.instanceof_.native_.Lpt9 strategy) {
    }

    // Each request loads afresh, so the signature changes nothing.
    public void catch__19(void_.catch_.catch_.long_.Lpt9 signature) {
    }

    public void catch__15(final ImageView view) {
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
                        if (view.getTag() != com6.this) {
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
