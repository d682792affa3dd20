/*
 * Draws a two-thumb range selector over a strip of video frames and reports the chosen range as
 * percentages. Thumb positions are pixels between minPosition and maxPosition, which onMeasure
 * sets; each thumb also keeps a percent of that span, converted by positionToPercent and
 * percentToPosition. A touch-down picks a thumb, or the band between them, through
 * getPressedThumb. Moves then shift one thumb, or both with a fixed gap through moveThumbs, and
 * every change goes out to the RangeListener list. The state shared across calls is pressedThumb,
 * lastTouchX and minGap, which stays zero until syncMinGap is called. onDraw shades the area
 * outside the selection and outlines the area inside it.
 */
package com.galvolix.videotrimmer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.galvolix.videotrimmer.TrimmerColors;
import com.galvolix.videotrimmer.TrimmerResources;
import com.galvolix.videotrimmer.listener.RangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A dual thumb {@link View} that can show a minimum and a maximum value on a given scale.
 * Listeners can be hooked up via an instance of {@link RangeListener}.
 */
public class RangeSeekBarView extends View {

  /**
   * Index 0 is the left (minimum) thumb and index 1 the right (maximum). Once the list is
   * non-empty, drawing, hit-testing and moving read both indices directly, so it must hold two
   * thumbs.
   */
  private List<Thumb> thumbs;
  /**
   * Created on the first addListener call and null until then; every notify method returns early
   * on null.
   */
  private List<RangeListener> listeners;
  private final Paint shadowPaint = new Paint();
  private final Paint linePaint = new Paint();

  private int measuredWidth;
  /**
   * -1 means nothing is pressed, 0 or 1 a single thumb, and 2 the band between the thumbs. It also
   * enlarges the drawn circle of the pressed thumb and is passed to onRangeChanged.
   */
  private int pressedThumb = -1;
  /**
   * True until the first onMeasure, which places the thumbs at 0 and 100 percent and clears it.
   */
  private boolean firstLayout;
  private float thumbWidth;
  private float thumbHeight;
  /**
   * Pixel bounds of the track, set in onMeasure. Both are zero before the first measure.
   */
  private float minPosition;
  private float maxPosition;
  /**
   * Zero until syncMinGap stores the current distance between the thumbs. Once the gap is at least
   * this, an outward drag or moveThumb shifts both thumbs together.
   */
  private float minGap;
  /**
   * X of the last touch that was applied, in view coordinates; each ACTION_MOVE computes its delta
   * from it.
   */
  private float lastTouchX;
  private int frameHeight;

  public RangeSeekBarView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RangeSeekBarView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  private float positionToPercent(float position) {
    // Linear map onto 0..100, e.g. with bounds 40 and 440, position 240 gives (200 * 100) / 400 =
    // 50. It needs onMeasure to have set distinct bounds, or the float division yields NaN or
    // infinity.
    return (position - minPosition) * 100 / (maxPosition - minPosition);
  }

  private void initView() {
    // 1. Create thumbs
    this.thumbs = Thumb.createThumbs(getContext());
    this.thumbWidth = Thumb.getWidth(thumbs);
    this.thumbHeight = Thumb.getHeight(thumbs);
    this.frameHeight = getContext().getResources().getDimensionPixelOffset(TrimmerResources.vtrim_frames_video_height);
    // 2. Prepare view
    setFocusable(true);
    setFocusableInTouchMode(true);
    firstLayout = true;
    // 3. Prepare shadow and line paints
    int shadowRegularColor = ContextCompat.getColor(getContext(), TrimmerColors.vtrim_shadow_color);
    shadowPaint.setAntiAlias(true);
    shadowPaint.setColor(shadowRegularColor);
    // An alpha of 140 out of 255 keeps the frames under the shadow visible.
    shadowPaint.setAlpha(140);
    int regularLineColor = ContextCompat.getColor(getContext(), TrimmerColors.vtrim_line_color);
    linePaint.setAntiAlias(true);
    linePaint.setColor(regularLineColor);
  }

  /**
   * Updates the percent of a given thumb from its position and notifies the listeners.
   *
   * @param index int index of the thumb (0 or 1)
   */
  private void updateThumbPercent(int index) {
    // Indices outside the list are ignored. Otherwise the percent is recomputed from the pixel
    // position and sent through onThumbChanged.
    if (index < thumbs.size() && !thumbs.isEmpty()) {
      Thumb thumb = thumbs.get(index);
      float percent = positionToPercent(thumb.getPosition());
      thumb.setPercent(percent);
      notifyThumbChanged(this, index, thumb.getValue());
    }
  }

  private void drawThumbs(Canvas canvas) {
    if (!thumbs.isEmpty()) {

      final Thumb thumb1 = thumbs.get(0);
      final Thumb thumb2 = thumbs.get(1);

      // Two-pixel bars along the top and bottom of the frame strip, between the thumbs, form the
      // selection border. The next two calls draw its vertical sides just inside each thumb.
      canvas.drawRect(thumb1.getPosition(), getPaddingTop(), thumb2.getPosition(), getPaddingTop() + 2, linePaint);
      canvas.drawRect(thumb1.getPosition(), getPaddingTop() + frameHeight - 2, thumb2.getPosition(), getPaddingTop() + frameHeight, linePaint);

      canvas.drawRect(thumb1.getPosition(), getPaddingTop(), thumb1.getPosition() + 2, getPaddingTop() + frameHeight, linePaint);
      canvas.drawRect(thumb2.getPosition() - 2, getPaddingTop(), thumb2.getPosition(), getPaddingTop() + frameHeight, linePaint);

      // Handle circles use radius 14 while that thumb is pressed and 10 otherwise, so onTouchEvent
      // calls invalidate after changing pressedThumb.
      canvas.drawCircle(thumb1.getPosition(), (getPaddingTop() + frameHeight) / 2f, pressedThumb == 0 ? 14 : 10, linePaint);
      canvas.drawCircle(thumb2.getPosition(), (getPaddingTop() + frameHeight) / 2f, pressedThumb == 1 ? 14 : 10, linePaint);

      for (Thumb thumb : thumbs) {
        Bitmap bitmap = thumb.getBitmap();
        // The left bitmap ends at its thumb's position and the right one starts at its thumb's, so
        // both sit outside the selection. They are drawn below the frame strip, which is the space
        // onMeasure reserves.
        float bx = thumb.getIndex() == 0 ? thumb.getPosition() - thumbWidth : thumb.getPosition();
        canvas.drawBitmap(bitmap, bx, getPaddingTop() + frameHeight, null);
      }
    }
  }

  private void notifyRangeEnd(RangeSeekBarView rangeSeekBarView, float minValue, float maxValue) {
    if (listeners == null) return;
    for (RangeListener listener : listeners) {
      listener.onRangeEnd(rangeSeekBarView, minValue, maxValue);
    }
  }

  private void notifyThumbPressed(RangeSeekBarView rangeSeekBarView, int index, float value) {
    if (listeners == null) return;
    for (RangeListener listener : listeners) {
      listener.onThumbPressed(rangeSeekBarView, index, value);
    }
  }

  private int getPressedThumb(float position) {
    if (thumbs.isEmpty()) return -1;
    boolean minThumbPressed = false;
    boolean maxThumbPressed = false;
    boolean moveBothThumbs = false;
    int k = -1;
    // 1. First we check if both thumbs are in the press location
    for (int i = 0; i < thumbs.size(); i++) {
      // Hit zones are asymmetric and reach outward toward where each bitmap is drawn. For example,
      // with thumbWidth 20, a left thumb at 100 is hit from 70 to 110, and a right thumb at 300
      // from 290 to 330.
      boolean pressed = position <= thumbs.get(i).getPosition() + (i == 0 ? 0.5f : 1.5f) * thumbWidth
          && position >= thumbs.get(i).getPosition() - (i == 0 ? 1.5f : 0.5f) * thumbWidth;
      if (pressed && k > -1) {
        // Both thumbs are on this location, the choice is made below
        k = -1;
        moveBothThumbs = true;
      } else if (pressed) {
        // If there is only one on this location we assign it on the k variable
        k = thumbs.get(i).getIndex();
      }
    }
    // 2. If both thumbs are on the press location, pick one by the side of the pair that was pressed
    if (moveBothThumbs) {
      // When both zones contain the press, a press at least half a width left of the left thumb
      // picks 0, and one at least half a width right of the right thumb picks 1. Anything else
      // leaves k at -1 for step 3.
      minThumbPressed = position <= thumbs.get(0).getPosition() - thumbWidth * 0.5;
      maxThumbPressed = position >= thumbs.get(1).getPosition() + thumbWidth * 0.5;
      // Assign values to k appropriately
      if (minThumbPressed) {
        k = 0;
      } else if (maxThumbPressed) {
        k = 1;
      }
    }
    // 3. Check if we pressed between the two thumbs to move both of them
    if (k == -1) {
      // A press from one thumb width left of the left thumb to one width right of the right thumb
      // grabs the band. In the example above, 80 to 320 returns 2 when no single thumb was chosen.
      moveBothThumbs = position >= thumbs.get(0).getPosition() - thumbWidth
          && position <= thumbs.get(1).getPosition() + thumbWidth;
      // Assign the appropriate value to k
      if (moveBothThumbs) k = 2;
    }
    return k;
  }

  /**
   * Moves both thumbs while keeping them gap pixels apart. With isLeft, the left thumb is the
   * anchor and the right one follows; otherwise the reverse. For example, with the left thumb at
   * 100, deltaX -30, gap 50 and minPosition 80: finalX1 is 70, clamped to 80, and finalX2 is 130.
   * Percents are set directly, so only onRangeChanged fires, not onThumbChanged.
   */
  private void moveThumbs(float deltaX, boolean isLeft, float gap) {
    final Thumb thumb1 = thumbs.get(0);
    final Thumb thumb2 = thumbs.get(1);
    float finalX1;
    float finalX2;
    if (isLeft) {
      finalX1 = thumb1.getPosition() + deltaX;
      finalX1 = finalX1 < minPosition ? minPosition : finalX1;
      finalX2 = gap + finalX1;
    } else {
      finalX2 = thumb2.getPosition() + deltaX;
      finalX2 = finalX2 > maxPosition ? maxPosition : finalX2;
      finalX1 = finalX2 - gap;
    }
    finalX1 = finalX1 < minPosition ? minPosition : finalX1;
    // Both thumbs are clamped again after the anchor is placed. Near a track edge this can leave
    // them closer than gap.
    thumb2.setPosition((finalX2 > maxPosition) ? maxPosition : finalX2);
    thumb2.setPercent(positionToPercent(thumb2.getPosition()));
    thumb1.setPosition(finalX1);
    thumb1.setPercent(positionToPercent(thumb1.getPosition()));
    notifyRangeChanged(this, thumb1.getValue(), thumb2.getValue());
    invalidate();
  }

  /**
   * Converts the thumb's stored value back to pixels. It sends no notification.
   */
  private void updateThumbPosition(int index) {
    if (index < thumbs.size() && !thumbs.isEmpty()) {
      Thumb thumb = thumbs.get(index);
      float pos = percentToPosition(thumb.getValue());
      thumb.setPosition(pos);
    }
  }

  /**
   * Shades from minPosition to the left thumb and from the right thumb to maxPosition, frameHeight
   * tall from y 0. The int casts truncate fractional pixels.
   */
  private void drawShadows(Canvas canvas) {
    if (!thumbs.isEmpty()) {
      for (Thumb th : thumbs) {
        int index = th.getIndex();
        float pos = th.getPosition();
        if (index == 0) {
          if (pos > minPosition) {
            Rect r = new Rect((int) minPosition, 0, (int) (pos), frameHeight);
            canvas.drawRect(r, shadowPaint);
          }
        } else {
          if (pos < maxPosition) {
            Rect r = new Rect((int) (pos), 0, (int) maxPosition, frameHeight);
            canvas.drawRect(r, shadowPaint);
          }
        }
      }
    }
  }

  /**
   * When the left thumb moves left by deltaX and the resulting gap would exceed minGap, the right
   * thumb is set minGap to the right of the left thumb's new position. The right-thumb case
   * mirrors this. The moved thumb is reported through setThumbPosition, which fires
   * onThumbChanged.
   */
  private void pushOtherThumb(Thumb thumb1, Thumb thumb2, float deltaX, boolean isLeft) {
    if (isLeft && deltaX < 0) {
      float gap = thumb2.getPosition() - (thumb1.getPosition() + deltaX);
      if (gap > minGap) {
        thumb2.setPosition(deltaX + thumb1.getPosition() + minGap);
        setThumbPosition(1, thumb2.getPosition());
      }
    } else if (!isLeft && deltaX > 0) {
      float gap = thumb2.getPosition() + deltaX - thumb1.getPosition();
      if (gap > minGap) {
        thumb1.setPosition(thumb2.getPosition() + deltaX - minGap);
        setThumbPosition(0, thumb1.getPosition());
      }
    }
  }

  /**
   * Notifies the listeners that the minimum and/or maximum values have changed.
   *
   * @param rangeSeekBarView {@link RangeSeekBarView} instance
   * @param minValue Minimum selected value
   * @param maxValue Maximum selected value
   */
  private void notifyRangeChanged(RangeSeekBarView rangeSeekBarView, float minValue, float maxValue) {
    if (listeners == null) return;
    for (RangeListener listener : listeners) {
      // Listeners receive the current pressedThumb: 2 for a band drag, or -1 when the change came
      // from moveThumb with no touch active.
      listener.onRangeChanged(rangeSeekBarView, pressedThumb, minValue, maxValue);
    }
  }

  private void notifyThumbChanged(RangeSeekBarView rangeSeekBarView, int index, float value) {
    if (listeners == null) return;
    for (RangeListener listener : listeners) {
      listener.onThumbChanged(rangeSeekBarView, index, value);
    }
  }

  private float percentToPosition(float percent) {
    // Inverse of positionToPercent, e.g. 50 percent with bounds 40 and 440 gives 40 + 0.5 * 400 =
    // 240.
    return minPosition + (percent / 100) * (maxPosition - minPosition);
  }

  /**
   * The common path that moves one thumb, recomputes its percent, notifies onThumbChanged and
   * redraws.
   */
  private void setThumbPosition(int index, float position) {
    thumbs.get(index).setPosition(position);
    updateThumbPercent(index);
    invalidate();
  }

  private void notifyThumbReleased(RangeSeekBarView rangeSeekBarView, int index, float value) {
    if (listeners == null) return;
    for (RangeListener listener : listeners) {
      listener.onThumbReleased(rangeSeekBarView, index, value);
    }
  }

  /**
   * Sets the {@link Thumb} percent and moves the thumb to the matching position.
   *
   * @param index 0 or 1 to determine if we are changing percentage of the minimum or
   *              the maximum thumb respectively
   * @param value percent between 0 and 100
   */
  public void setThumbPercent(int index, float value) {
    // Unlike setThumbPosition, this path sends no listener notification.
    thumbs.get(index).setPercent(value);
    updateThumbPosition(index);
    invalidate();
  }

  /**
   * Sets the minimum gap to the current distance between the thumbs and notifies the listeners
   * of the values of both thumbs.
   */
  public void syncMinGap() {
    // Uses the current thumb distance as the gap that later drags and moveThumb keep. Both thumb
    // values are then reported through onThumbReleased.
    minGap = thumbs.get(1).getPosition() - thumbs.get(0).getPosition();
    notifyThumbReleased(this, 0, thumbs.get(0).getValue());
    notifyThumbReleased(this, 1, thumbs.get(1).getValue());
  }

  /**
   * Move thumb to percent value.
   *
   * @param thumb minimum or maximum thumb (0 or 1 respectively)
   * @param percent a value between 0 and 100.
   */
  public void moveThumb(int thumb, float percent) {
    // Out-of-range thumb indices, or a null list, are silently ignored.
    if (thumb >= 0 && thumbs != null && thumb < thumbs.size()) {
      Thumb thumb1 = thumbs.get(thumb);
      Thumb thumb2 = thumbs.get(thumb == 0 ? 1 : 0);
      float pos = percentToPosition(percent);
      float oldPosition = thumb1.getPosition();
      // The target is clamped so the thumb never crosses the other one.
      if ((thumb == 0 && pos > thumb2.getPosition())
          || (thumb == 1 && pos < thumb2.getPosition())) {
        pos = thumb2.getPosition();
      }
      float diff = Math.abs(pos - thumb2.getPosition());
      // If the target is farther than minGap from the other thumb, both thumbs shift by the
      // distance from the old position, keeping minGap, through moveThumbs. Otherwise only this
      // thumb moves, with onThumbChanged.
      if (diff > minGap) {
        moveThumbs(pos - oldPosition, thumb == 0, minGap);
      } else {
        setThumbPosition(thumb, pos);
      }
    }
  }

  /**
   * Add listener to listen for start and end seeking events.
   *
   * @param listener listener
   */
  public void addListener(RangeListener listener) {
    if (listeners == null) listeners = new ArrayList<>();
    listeners.add(listener);
  }

  /**
   * @return the two {@link Thumb} instances, one for the minimum value and one for the maximum
   * value
   */
  public List<Thumb> getThumbs() {
    return thumbs;
  }

  @Override
  protected void onDraw(final Canvas canvas) {
    super.onDraw(canvas);
    drawShadows(canvas);
    drawThumbs(canvas);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Width comes from the parent's spec, with the suggested minimum plus horizontal padding as
    // the wanted size.
    measuredWidth = resolveSizeAndState(getPaddingLeft() + getPaddingRight() + getSuggestedMinimumWidth(),
        widthMeasureSpec, 1);
    int measuredHeight = (int) thumbHeight;
    // Height covers the frame strip plus the thumb bitmaps drawn below it, plus vertical padding.
    measuredHeight = resolveSizeAndState(getPaddingBottom() + getPaddingTop() + measuredHeight + frameHeight,
        heightMeasureSpec, 1);
    setMeasuredDimension(measuredWidth, measuredHeight);
    // The track is inset by one thumb width on each side so the outward bitmaps stay inside the
    // view. For example, width 500, thumbWidth 30 and padding 10 each give bounds 40 and 460.
    minPosition = thumbWidth + getPaddingLeft();
    maxPosition = measuredWidth - thumbWidth - getPaddingRight();
    if (firstLayout) {
      // Place the thumbs at 0 and 100 percent
      for (int i = 0; i < thumbs.size(); i++) {
        Thumb thumb = thumbs.get(i);
        thumb.setPercent(i * 100);
        thumb.setPosition(percentToPosition(thumb.getValue()));
      }
      firstLayout = false;
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    // getX is in view coordinates, like the thumb positions it is compared with below.
    final float x = ev.getX();
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        lastTouchX = x;
        // 1. Retrieve pressed thumb
        pressedThumb = getPressedThumb(lastTouchX);
        // Only a single-thumb press fires onThumbPressed. A band press or a miss is consumed
        // silently.
        if (pressedThumb != 2 && pressedThumb != -1) {
          if (pressedThumb == -1) {
            Thumb thumb1 = thumbs.get(0);
            Thumb thumb2 = thumbs.get(1);
            if (x < thumb1.getPosition() && x >= minPosition) {
              if (!(thumb2.getPosition() - x <= minGap)) {
                return true;
              }
              setThumbPosition(0, x);
              pressedThumb = 0;
            } else {
              if (!(x > thumb2.getPosition()) || !(x <= maxPosition) || !(x - thumb1.getPosition() <= minGap)) {
                return true;
              }
              setThumbPosition(1, x);
              pressedThumb = 1;
            }
          }
          // 2. Notify that we have started the seeking
          Thumb active = thumbs.get(pressedThumb);
          notifyThumbPressed(this, pressedThumb, active.getValue());
          invalidate();
        }
        return true;
      case MotionEvent.ACTION_MOVE:
        // Moves after a missed touch-down are ignored.
        if (pressedThumb == -1) return true;
        // 2. Retrieve the difference between current and previous position
        final float deltaX = x - lastTouchX;
        if (pressedThumb == 2) {
          // The range between the thumbs was pressed: move both thumbs together
          float delta = thumbs.get(1).getPosition() - thumbs.get(0).getPosition();
          moveThumbs(deltaX, deltaX < 0, delta);
          lastTouchX = x;
          return true;
        }
        // 3. Now retrieve thumbs
        Thumb thumb = thumbs.get(pressedThumb);
        Thumb otherThumb = thumbs.get(pressedThumb == 0 ? 1 : 0);
        // 4. Move the thumb to the position.
        float newPos = thumb.getPosition() + deltaX;
        // First check that the gap between the position
        // of both thumbs is sufficiently large.
        float oldGap = Math.abs(thumb.getPosition() - otherThumb.getPosition());
        // An outward drag with the gap at or above minGap moves both thumbs. Inward drags, or
        // drags with a smaller gap, move one thumb.
        boolean minGapReached = oldGap >= minGap;
        if (pressedThumb == 0) {
          if (deltaX < 0 && minGapReached) {
            // Moving the lower thumb to the left while the gap is at least the minimum:
            // move both thumbs keeping the minimum gap.
            moveThumbs(deltaX, true, minGap);
            lastTouchX = x;
            return true;
          }
          // The clamping branches leave lastTouchX unchanged, so the next delta is still measured
          // from the earlier touch point.
          if (newPos >= otherThumb.getPosition()) {
            // Don't allow the left thumb to pass the right thumb. Set the
            // new position of the left thumb.
            thumb.setPosition(otherThumb.getPosition());
          } else if (newPos <= minPosition) {
            // Don't allow the left thumb to go past the left.
            thumb.setPosition(minPosition);
          } else {
            pushOtherThumb(thumb, otherThumb, deltaX, true);
            // Then move the current thumb.
            thumb.setPosition(thumb.getPosition() + deltaX);
            lastTouchX = x;
          }
        } else {
          // Moving the upper thumb to the right while the gap is at least the minimum:
          if (deltaX > 0 && minGapReached) {
            moveThumbs(deltaX, false, minGap);
            lastTouchX = x;
            return true;
          }
          // We are not moving the other thumb. So we have to make sure that
          // the rhs thumb (i.e. the one currently being interacted with) does
          // not get past the lhs thumb:
          if (newPos <= otherThumb.getPosition()) {
            // Don't allow the rhs thumb to pass the lhs thumb, so make its
            // value equal to the lhs thumb.
            thumb.setPosition(otherThumb.getPosition());
          } else if (newPos >= maxPosition) {
            // Don't allow the right thumb to go past the right extremity.
            thumb.setPosition(maxPosition);
          } else {
            pushOtherThumb(otherThumb, thumb, deltaX, false);
            // just move the current thumb.
            thumb.setPosition(thumb.getPosition() + deltaX);
            lastTouchX = x;
          }
        }
        // Runs for every single-thumb move, so listeners receive onThumbChanged with the final
        // clamped position.
        setThumbPosition(pressedThumb, thumb.getPosition());
        invalidate();
        return true;
      case MotionEvent.ACTION_UP:
        if (pressedThumb == -1) return true;
        // 1. Notify the listeners
        if (pressedThumb != 2) {
          Thumb thumb1 = thumbs.get(pressedThumb);
          notifyThumbReleased(this, pressedThumb, thumb1.getValue());
          // 2. Reset the pressed thumb
          pressedThumb = -1;
          invalidate();
        } else {
          notifyRangeEnd(this, thumbs.get(0).getValue(), thumbs.get(1).getValue());
          pressedThumb = -1;
        }
        return true;
      case MotionEvent.ACTION_CANCEL:
        // Cancel returns false without clearing pressedThumb.
        return false;
    }
    return false;
  }
}
