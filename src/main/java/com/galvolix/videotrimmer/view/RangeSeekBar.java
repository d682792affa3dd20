/*
 * Stores each selected value as a fraction of the absolute range and converts only when needed.
 * toNormalized maps a value to a fraction, and toValue maps a fraction back and rounds it to an
 * Integer. toScreen and screenToNormalized map fractions to x pixels inside half-thumb margins, so
 * thumbs never hang off the ends. setRangeValues must be called before the bar draws or takes
 * touches, because both stop while the minimum is null. Dragging moves one thumb and clamps it
 * against the other, so the minimum fraction never exceeds the maximum.
 */
package com.galvolix.videotrimmer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.galvolix.videotrimmer.DrawableResources;
import com.galvolix.videotrimmer.TrimmerColors;

/**
 * A bar with two thumbs that selects a range of numbers between an absolute minimum and maximum.
 * Touches are reported to an {@link OnRangeSeekBarChangeListener}: onStartTrackingTouch on press,
 * onRangeSeekBarValuesChanged on a change of the values and onStopTrackingTouch on release.
 */
public class RangeSeekBar<T extends Number> extends View {

    public enum Thumb {
        MIN, MAX
    }

    public interface OnRangeSeekBarChangeListener<T extends Number> {
        void onStartTrackingTouch(RangeSeekBar<T> bar, Thumb thumb, T minValue, T maxValue);

        void onRangeSeekBarValuesChanged(RangeSeekBar<T> bar, Thumb thumb, T minValue, T maxValue);

        void onStopTrackingTouch(RangeSeekBar<T> bar, Thumb thumb, T minValue, T maxValue);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Drawable thumbNormal;
    private final Drawable thumbPressed;
    /**
     * Label text size: 12 sp converted to pixels.
     */
    private final float textSize;
    private T absoluteMin;
    private T absoluteMax;
    // The selected values, normalized to 0..1 of the absolute range.
    private double normalizedMin = 0d;
    private double normalizedMax = 1d;
    /**
     * The thumb being dragged, or null when none is; drawThumb also uses it to pick the pressed
     * drawable.
     */
    private Thumb pressedThumb;
    private boolean showLabelsAbove;
    /**
     * When true, listeners hear about every move; when false, they get a single values-changed
     * call on release.
     */
    private boolean notifyWhileDragging;
    private OnRangeSeekBarChangeListener<T> listener;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbNormal = context.getDrawable(DrawableResources.vtrim_seek_thumb_normal_old);
        thumbPressed = context.getDrawable(DrawableResources.vtrim_seek_thumb_pressed_old);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
    }

    /**
     * The normalized selection is not clamped again here, so the selected values scale with the
     * new range.
     */
    public void setRangeValues(T min, T max) {
        absoluteMin = min;
        absoluteMax = max;
        invalidate();
    }

    public void setSelectedMinValue(T value) {
        // Needs setRangeValues first. The result is clamped to 0..normalizedMax, so a new maximum
        // must be set before a minimum above the current maximum.
        normalizedMin = Math.max(0d, Math.min(normalizedMax, toNormalized(value)));
        invalidate();
    }

    public void setSelectedMaxValue(T value) {
        // Clamped to normalizedMin..1.
        normalizedMax = Math.min(1d, Math.max(normalizedMin, toNormalized(value)));
        invalidate();
    }

    public T getSelectedMinValue() {
        return toValue(normalizedMin);
    }

    public T getSelectedMaxValue() {
        return toValue(normalizedMax);
    }

    public void setShowLabelsAbove(boolean showLabelsAbove) {
        this.showLabelsAbove = showLabelsAbove;
        requestLayout();
        invalidate();
    }

    public void setNotifyWhileDragging(boolean notifyWhileDragging) {
        this.notifyWhileDragging = notifyWhileDragging;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    private double toNormalized(T value) {
        double range = absoluteMax.doubleValue() - absoluteMin.doubleValue();
        // A zero-width range maps every value to 0 instead of dividing by zero; on a range of
        // 0..200, the value 50 gives 0.25.
        return range == 0 ? 0d : (value.doubleValue() - absoluteMin.doubleValue()) / range;
    }

    @SuppressWarnings("unchecked")
    private T toValue(double normalized) {
        // On a range of 0..200, the fraction 0.25 gives 50.
        double v = absoluteMin.doubleValue() + normalized * (absoluteMax.doubleValue() - absoluteMin.doubleValue());
        return (T) Integer.valueOf((int) Math.round(v));
    }

    private float halfThumb() {
        return thumbNormal.getIntrinsicWidth() / 2f;
    }

    /**
     * A 300 px view with a 40 px thumb leaves 260 px of track starting at x=20, so 0.5 maps to
     * 150.
     */
    private float toScreen(double normalized) {
        return (float) (halfThumb() + normalized * (getWidth() - 2 * halfThumb()));
    }

    private double screenToNormalized(float x) {
        double width = getWidth() - 2 * halfThumb();
        // The inverse of toScreen, clamped to 0..1, and 0 when the view is too narrow for the
        // thumbs; with the sizes above, x=85 gives 65/260 = 0.25.
        return width <= 0 ? 0d : Math.max(0d, Math.min(1d, (x - halfThumb()) / width));
    }

    private float labelHeight() {
        // Labels reserve one and a half text heights above the thumbs.
        return showLabelsAbove ? textSize * 1.5f : 0f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height fits the label area, one thumb and the padding, and resolveSize lets the
        // parent's spec limit it.
        int height = (int) (labelHeight() + thumbNormal.getIntrinsicHeight()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (absoluteMin == null) return;
        // Thumbs and track are centred vertically below the label area.
        float centerY = getPaddingTop() + labelHeight() + thumbNormal.getIntrinsicHeight() / 2f;
        paint.setColor(Color.GRAY);
        // A grey full-width track is drawn first, then the selected part between the thumbs in the
        // line colour; both are 4 px tall.
        canvas.drawRect(halfThumb(), centerY - 2, getWidth() - halfThumb(), centerY + 2, paint);
        paint.setColor(getContext().getColor(TrimmerColors.vtrim_line_color));
        canvas.drawRect(toScreen(normalizedMin), centerY - 2, toScreen(normalizedMax), centerY + 2, paint);
        drawThumb(canvas, Thumb.MIN, normalizedMin, centerY);
        drawThumb(canvas, Thumb.MAX, normalizedMax, centerY);
    }

    private void drawThumb(Canvas canvas, Thumb thumb, double normalized, float centerY) {
        Drawable d = pressedThumb == thumb ? thumbPressed : thumbNormal;
        float x = toScreen(normalized);
        d.setBounds((int) (x - halfThumb()), (int) (centerY - d.getIntrinsicHeight() / 2f),
                (int) (x + halfThumb()), (int) (centerY + d.getIntrinsicHeight() / 2f));
        d.draw(canvas);
        if (showLabelsAbove) {
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.CENTER);
            // The label baseline sits one text size below the top padding, above the thumb.
            canvas.drawText(String.valueOf(toValue(normalized)), x, getPaddingTop() + textSize, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || absoluteMin == null) return false;
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is taken when the press is within one thumb width of it.
                float dMin = Math.abs(x - toScreen(normalizedMin));
                float dMax = Math.abs(x - toScreen(normalizedMax));
                // When both distances are equal, as when the thumbs overlap, a press left of them
                // takes MIN and any other press takes MAX, so overlapping thumbs can be pulled
                // apart in either direction.
                pressedThumb = Math.min(dMin, dMax) > 2 * halfThumb() ? null
                        : (dMin < dMax || (dMin == dMax && x < toScreen(normalizedMin))) ? Thumb.MIN : Thumb.MAX;
                // A press that claims no thumb falls through to the default View handling, and
                // later MOVE and UP events then return false.
                if (pressedThumb == null) return super.onTouchEvent(event);
                setPressed(true);
                // Stops scrolling parents from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this, pressedThumb, getSelectedMinValue(), getSelectedMaxValue());
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb == null) return false;
                moveTo(x);
                if (notifyWhileDragging && listener != null) {
                    listener.onRangeSeekBarValuesChanged(this, pressedThumb, getSelectedMinValue(), getSelectedMaxValue());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressedThumb == null) return false;
                // The thumb is saved because pressedThumb is cleared for the redraw, but the
                // listener still needs to know which thumb was released.
                Thumb released = pressedThumb;
                pressedThumb = null;
                setPressed(false);
                if (listener != null) {
                    // Without continuous notification, this is the only values-changed report for
                    // the whole drag.
                    if (!notifyWhileDragging) listener.onRangeSeekBarValuesChanged(this, released, getSelectedMinValue(), getSelectedMaxValue());
                    listener.onStopTrackingTouch(this, released, getSelectedMinValue(), getSelectedMaxValue());
                }
                invalidate();
                return true;
        }
        return false;
    }

    private void moveTo(float x) {
        if (pressedThumb == Thumb.MIN) {
            // Neither thumb can pass the other, so dragging one thumb past the other leaves both
            // at the same fraction.
            normalizedMin = Math.min(normalizedMax, screenToNormalized(x));
        } else {
            normalizedMax = Math.max(normalizedMin, screenToNormalized(x));
        }
        invalidate();
    }
}
