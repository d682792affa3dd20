// Stand-in for androidx.recyclerview.widget.GridLayoutManager (recyclerview is not served here): rows in
// spanCount columns, shown by the RecyclerView stand-in through the framework GridView's column count.
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {

    private final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        this.spanCount = spanCount;
    }

    public int getSpanCount() {
        return spanCount;
    }
}
