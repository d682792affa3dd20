/*
 * Provides a vertical fast-scroll track with a 48 dp grey handle that both follows and drives a
 * RecyclerView. Touching or dragging the handle maps the finger's height on the track to an
 * adapter position and jumps to it. Scroll events from the attached list move the handle to match
 * the list's scroll offset. Touches scroll nothing until attachRecyclerView has been called.
 */
package com.galvolix.mediapicker.view.widget.recyclerfastscroll;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerFastScroller extends FrameLayout {

    private final View handle;
    private RecyclerView recyclerView;
    private OnTouchListener handleTouchListener;

    public RecyclerFastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        handle = new View(context);
        handle.setBackgroundColor(Color.GRAY);
        int height = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                getResources().getDisplayMetrics()));
        addView(handle, new LayoutParams(LayoutParams.MATCH_PARENT, height, Gravity.TOP));
        handle.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (handleTouchListener != null) {
                    // The extra listener only observes: its return value is ignored and the event
                    // is always consumed.
                    handleTouchListener.onTouch(v, event);
                }
                int action = event.getActionMasked();
                if (recyclerView != null && recyclerView.getAdapter() != null
                        && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE)) {
                    int[] location = new int[2];
                    getLocationOnScreen(location);
                    // The raw Y minus the track's top on screen gives the finger's place on the
                    // track, clamped to 0..1; 150 px into a 600 px track is 0.25, which for 101
                    // items scrolls to position 25.
                    float fraction = Math.max(0, Math.min(1, (event.getRawY() - location[1]) / getHeight()));
                    int count = recyclerView.getAdapter().getItemCount();
                    recyclerView.scrollToPosition(Math.round(fraction * Math.max(0, count - 1)));
                }
                return true;
            }
        });
    }

    public void attachRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // The handle travels over the track height minus its own height, so it stays
                // inside the track; a list that cannot scroll keeps it at the top.
                int range = rv.computeVerticalScrollRange() - rv.computeVerticalScrollExtent();
                float fraction = range > 0 ? (float) rv.computeVerticalScrollOffset() / range : 0;
                handle.setTranslationY(fraction * (getHeight() - handle.getHeight()));
            }
        });
    }

    public void setOnHandleTouchListener(OnTouchListener listener) {
        handleTouchListener = listener;
    }
}
