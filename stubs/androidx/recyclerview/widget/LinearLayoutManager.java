// Stand-in for androidx.recyclerview.widget.LinearLayoutManager (recyclerview is not served here): a vertical list
// of rows, shown by the RecyclerView stand-in as a one-column framework list.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int VERTICAL = 1;

    public LinearLayoutManager(Context context) {
    }

    public int getOrientation() {
        return VERTICAL;
    }
}
