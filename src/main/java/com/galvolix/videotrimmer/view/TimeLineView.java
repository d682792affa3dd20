/*
 * Fills a horizontal layout with square video frame tiles spanning its width. A width change
 * records the initial padding and starts a background task. The task opens the video from
 * videoUri, reads its duration, works out how many tiles fit, and extracts frames at even time
 * steps. Each frame is posted to the main thread as an ImageView. The stopped flag is checked
 * between steps so stopLoading can halt the task. setVideo must be called before the width
 * changes, because loading only starts from onSizeChanged.
 */
package com.galvolix.videotrimmer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galvolix.videotrimmer.TrimmerResources;
import com.galvolix.videotrimmer.utils.BackgroundExecutor;

import app.files.MediaFileUtils;
import app.ids.util.InputLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A {@link LinearLayout} that shows frames corresponding to the video duration
 */
public class TimeLineView extends LinearLayout {

  private MediaMetadataRetriever retriever;
  private Uri videoUri;
  /**
   * -1 means not yet captured. The first size change records the layout padding so centering
   * padding is added to it rather than piling up.
   */
  private int initialPaddingLeft = -1;
  private int initialPaddingRight = -1;
  private int thumbHeight;
  private int thumbWidth;
  private int viewWidth;

  private int frameHeight;

  /**
   * Set by stopLoading and never reset, so this instance produces no more frames after that.
   */
  private volatile boolean stopped;
  /**
   * Raised by each load. A task, or a change it posted, whose load is no longer the latest drops
   * out, so tiles of an earlier width never join the current ones.
   */
  private volatile int load;
  /**
   * Every view change from the background task is posted through this main-thread handler.
   */
  private Handler mainHandler = new Handler(Looper.getMainLooper());

  public TimeLineView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TimeLineView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  private void initView() {
    stopped = false;
    setOrientation(LinearLayout.HORIZONTAL);
    frameHeight = getContext().getResources().getDimensionPixelOffset(TrimmerResources.vtrim_frames_video_height);
  }

  private void addFrame(Bitmap bitmap, int taskLoad) {
    if (stopped) return;
    synchronized (this) {
      // The task runs off the main thread, so each tile is added on the main thread. thumbWidth
      // and thumbHeight are read when the runnable runs; a later load drops the tile first.
      mainHandler.post(new Runnable() {
        @Override
        public void run() {
          if (taskLoad != load) return;
          ImageView imageView = new ImageView(getContext());
          imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
          imageView.setImageBitmap(bitmap);
          LayoutParams params = new LayoutParams(thumbWidth, thumbHeight);
          addView(imageView, params);
        }
      });
    }
  }

  private void loadFrames() {
    if (videoUri != null && viewWidth > 0) {
      // Clears tiles and centering padding from an earlier width before loading again.
      removeAllViews();
      setPadding(initialPaddingLeft, getPaddingTop(), initialPaddingRight, getPaddingBottom());
      int taskLoad = ++load;
      // Execute the task
      BackgroundExecutor.execute(new BackgroundExecutor.BackgroundTask("", 0L, "") {
        @Override
        public void doInBackground() {
          MediaMetadataRetriever retriever = null;
          try {
            if (stopped) return;
            List<Bitmap> frameList = new ArrayList<Bitmap>();
            retriever = new MediaMetadataRetriever();
            try {
              // An unresolvable path or a failed setDataSource ends the task early; the finally
              // block still releases the retriever.
              String path = MediaFileUtils.getPathFromUri(getContext(), videoUri);
              if (TextUtils.isEmpty(path)) {
                return;
              }
              File f = new File(path);
              retriever.setDataSource(f.getAbsolutePath());
            } catch (RuntimeException re) {
              return;
            }
            if (stopped) return;
            int durationMs;
            try {
              // Duration metadata is a millisecond string. If it is not numeric, the task ends
              // with no frames.
              durationMs = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            } catch (NumberFormatException nfe) {
              return;
            }
            long durationUs = (long) durationMs * 1000;
            // Square thumbs sized to the frame height
            thumbWidth = frameHeight;
            thumbHeight = frameHeight;
            // Example: with viewWidth 1000 and frameHeight 120, 8 tiles fit with 40 pixels left
            // over. The count becomes 9 and thumbWidth 111, leaving 1000 % 111 = 1 pixel, so the
            // padding is 0.
            int thumbCount = viewWidth / thumbWidth;
            // If the view width is not a multiple of the thumb width, add one more thumb,
            // shrink the thumbs to fit and center them with padding.
            if (viewWidth % thumbWidth > 0) {
              thumbCount++;
              // Recalculate the thumb dimensions according to the available width
              thumbWidth = viewWidth / thumbCount;
              // Half the leftover width goes on each side to center the tiles.
              int padding = (viewWidth % thumbWidth) / 2;
              mainHandler.post(new Runnable() {
                @Override
                public void run() {
                  if (taskLoad != load) return;
                  setPadding(initialPaddingLeft + padding, getPaddingTop(), initialPaddingRight + padding, getPaddingBottom());
                }
              });
            }
            long interval = durationUs / thumbCount;
            for (int i = 0; i < thumbCount; i++) {
              if (stopped || taskLoad != load) return;
              // Times are in microseconds, e.g. 9000 ms over 9 tiles gives 0, 1,000,000, 2,000,000
              // and so on.
              long frameTime = i * interval;
              Bitmap frame = InputLoader.getVideoThumbnail(getContext(), MediaFileUtils.getPathFromUri(getContext(), videoUri), frameTime, thumbWidth, thumbHeight);
              frameList.add(frame);
              if (stopped) return;
              addFrame(frame, taskLoad);
            }
          } catch (Throwable e) {
            // Errors go to the default uncaught-exception handler instead of ending the task
            // quietly.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
          } finally {
            if (retriever != null) {
              try {
                retriever.release();
              } catch (Exception ex) {
                // Ignore failures while cleaning up.
              }
            }
          }
        }
      });
    }
  }

  /**
   * Stop extracting thumb
   */
  public void stopLoading() {
    stopped = true;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // Only width changes reload frames; height-only changes are ignored.
    if (w != oldw) {
      viewWidth = w;
      if (initialPaddingLeft == -1) {
        initialPaddingLeft = getPaddingLeft();
        initialPaddingRight = getPaddingRight();
      }
      loadFrames();
    }
  }

  public void setVideo(Uri data) {
    videoUri = data;
  }

}
