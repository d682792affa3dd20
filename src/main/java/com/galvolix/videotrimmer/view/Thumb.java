package com.galvolix.videotrimmer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.galvolix.videotrimmer.DrawableResources;

import java.util.ArrayList;
import java.util.List;

/**
 * One handle of a {@link RangeSeekBarView}: its index (0 left, 1 right), its position in pixels,
 * its value in percent and the bitmap drawn beside it.
 */
public class Thumb {

    private final int index;
    private final Bitmap bitmap;
    private float value;
    private float position;

    private Thumb(int index, Bitmap bitmap) {
        this.index = index;
        this.bitmap = bitmap;
    }

    static List<Thumb> createThumbs(Context context) {
        List<Thumb> thumbs = new ArrayList<>();
        thumbs.add(new Thumb(0, toBitmap(context.getDrawable(DrawableResources.vtrim_icon_select_handle_left))));
        thumbs.add(new Thumb(1, toBitmap(context.getDrawable(DrawableResources.vtrim_icon_select_handle_right))));
        return thumbs;
    }

    private static Bitmap toBitmap(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    static float getWidth(List<Thumb> thumbs) {
        return thumbs.get(0).getBitmap().getWidth();
    }

    static float getHeight(List<Thumb> thumbs) {
        return thumbs.get(0).getBitmap().getHeight();
    }

    public int getIndex() {
        return index;
    }

    public float getValue() {
        return value;
    }

    public float getPercent() {
        return value;
    }

    public void setPercent(float value) {
        this.value = value;
    }

    public float getPosition() {
        return position;
    }

    public void setPosition(float position) {
        this.position = position;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * The width of the thumb in pixels: the track of the bar starts this far in from its edge.
     */
    public int getX() {
        return bitmap.getWidth();
    }
}
