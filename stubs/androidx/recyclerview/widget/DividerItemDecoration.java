// Stand-in for androidx.recyclerview.widget.DividerItemDecoration (recyclerview is not served here): leaves room
// under each row of a vertical list and draws the divider drawable there.
package androidx.recyclerview.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    private Drawable divider;

    public DividerItemDecoration(Context context, int orientation) {
        this.orientation = orientation;
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
    }

    public void setDrawable(Drawable drawable) {
        divider = drawable;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Horizontal lists get no offset and no divider, unlike androidx, which puts the divider
        // at each item's right edge.
        outRect.set(0, 0, 0, divider == null || orientation != LinearLayoutManager.VERTICAL ? 0 : divider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (divider == null || orientation != LinearLayoutManager.VERTICAL) {
            return;
        }
        for (int i = 0; i < parent.list.getChildCount(); i++) {
            View row = parent.list.getChildAt(i);
            int bottom = parent.list.getTop() + row.getBottom();
            divider.setBounds(row.getLeft(), bottom - divider.getIntrinsicHeight(), row.getRight(), bottom);
            divider.draw(canvas);
        }
    }
}
