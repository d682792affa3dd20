// Stand-in for androidx.recyclerview.widget.RecyclerView (the recyclerview library is not served here): shows the
// adapter's rows through a framework GridView (one column, or the span count of a GridLayoutManager), each row in a
// cell padded by the item decorations' offsets.
package androidx.recyclerview.widget;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends FrameLayout {

    final GridView list;
    private final List<ItemDecoration> decorations = new ArrayList<>();
    private final State state = new State();
    private LayoutManager layoutManager;
    private Adapter adapter;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        list = new GridView(context);
        list.setNumColumns(1);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        list.setAdapter(adapter == null ? null : new Rows(adapter));
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        list.setNumColumns(layoutManager instanceof GridLayoutManager
                ? ((GridLayoutManager) layoutManager).getSpanCount() : 1);
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        // a layout hint: the framework list needs none
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        list.invalidateViews();
    }

    public void removeItemDecoration(ItemDecoration decoration) {
        decorations.remove(decoration);
        list.invalidateViews();
    }

    public void scrollToPosition(int position) {
        list.setSelection(position);
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public int getChildAdapterPosition(View child) {
        return child.getParent() instanceof Cell ? ((Cell) child.getParent()).holder.position : -1;
    }

    public void addOnScrollListener(final OnScrollListener listener) {
        // Each call replaces the previous framework scroll listener, whereas the library keeps
        // every added listener. Here onScrolled always gets 0 for dx and dy, while the library
        // passes the scrolled distance.
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visibleCount, int totalCount) {
                listener.onScrolled(RecyclerView.this, 0, 0);
            }
        });
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return list.canScrollVertically(direction);
    }

    // Scroll amounts in rows: the first shown row, the rows shown, all rows.
    @Override
    public int computeVerticalScrollOffset() {
        return list.getFirstVisiblePosition();
    }

    @Override
    public int computeVerticalScrollExtent() {
        return list.getChildCount();
    }

    @Override
    public int computeVerticalScrollRange() {
        return list.getCount();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The decorations' onDraw runs after the rows are drawn, so it paints over them; in the
        // library onDraw paints beneath the items and onDrawOver paints above them.
        for (ItemDecoration decoration : decorations) {
            decoration.onDraw(canvas, this, state);
        }
    }

    /** The framework list's adapter: one cell per row, holding the row's view holder. */
    private class Rows extends BaseAdapter {

        private final Adapter adapter;

        Rows(Adapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getCount() {
            return adapter.getItemCount();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.observable.registerObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.observable.unregisterObserver(observer);
        }

        @Override
        @SuppressWarnings("unchecked")
        public View getView(int position, View convertView, ViewGroup parent) {
            Cell cell = (Cell) convertView;
            if (cell == null || cell.holder.viewType != adapter.getItemViewType(position)) {
                cell = new Cell(getContext());
                cell.holder = adapter.onCreateViewHolder(RecyclerView.this, adapter.getItemViewType(position));
                cell.holder.viewType = adapter.getItemViewType(position);
                cell.addView(cell.holder.itemView);
            }
            cell.holder.position = position;
            adapter.onBindViewHolder(cell.holder, position);
            Rect offsets = new Rect();
            for (ItemDecoration decoration : decorations) {
                Rect rect = new Rect();
                decoration.getItemOffsets(rect, cell.holder.itemView, RecyclerView.this, state);
                offsets.left += rect.left;
                offsets.top += rect.top;
                offsets.right += rect.right;
                offsets.bottom += rect.bottom;
            }
            cell.setPadding(offsets.left, offsets.top, offsets.right, offsets.bottom);
            return cell;
        }
    }

    static class Cell extends FrameLayout {

        ViewHolder holder;

        Cell(Context context) {
            super(context);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {

        final DataSetObservable observable = new DataSetObservable();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public long getItemId(int position) {
            return -1;
        }

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            observable.notifyChanged();
        }
    }

    public abstract static class ViewHolder {

        public final View itemView;
        int position = -1;
        int viewType;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {
    }

    public abstract static class ItemDecoration {

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }

        public void onDraw(Canvas canvas, RecyclerView parent, State state) {
        }
    }

    public static class State {
    }

    public abstract static class OnScrollListener {

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }
}
