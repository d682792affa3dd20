/*
 * Base RecyclerView adapter that serves rows from a single Cursor: getItemCount and getItemId read
 * it, and onBindViewHolder moves it to the position and hands it to the subclass's bindViewHolder.
 * swapCursor and changeCursor replace the cursor, moving a DataSetObserver from the old cursor to
 * the new one so content changes and invalidation refresh the list. The dataValid flag gates every
 * read: while it is false the list reports no items and binding throws. An optional empty view is
 * shown when a swapped-in cursor has no rows, and hidden while loading.
 */
package app.res.view.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class CursorRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private boolean dataValid, loading;
    private Context context;
    private Cursor cursor;
    private View emptyView;
    private int idColumn;
    private DataSetObserver observer;

    public CursorRecyclerAdapter(Context context, Cursor cursor) {
        this.context = context;
        this.cursor = cursor;
        this.dataValid = cursor != null;
        // The constructor accepts a cursor without an _id column (index -1), whereas swapCursor
        // throws IllegalArgumentException for one.
        idColumn = dataValid ? this.cursor.getColumnIndex("_id") : -1;
        observer = new CursorDataObserver();
        if (this.cursor != null) {
            this.cursor.registerDataSetObserver(observer);
        }
    }

    public Cursor swapCursor(Cursor newCursor) {
        if (newCursor == cursor) {
            // Passing the current cursor returns null, so changeCursor does not close the cursor
            // still in use.
            return null;
        }

        Cursor oldCursor = cursor;
        if (oldCursor != null && observer != null) {
            // Unregistering stops the old cursor from changing dataValid or refreshing this list.
            oldCursor.unregisterDataSetObserver(observer);
        }

        cursor = newCursor;
        if (cursor != null) {
            if (observer != null) {
                cursor.registerDataSetObserver(observer);
            }
            idColumn = newCursor.getColumnIndexOrThrow("_id");
            dataValid = true;
        } else {
            idColumn = -1;
            dataValid = false;
        }

        notifyDataSetChanged();
        if (emptyView != null) {
            // The empty view is shown for a null or zero-row cursor; it is INVISIBLE here, but
            // GONE in setEmptyView and setLoading.
            emptyView.setVisibility(newCursor == null || newCursor.getCount() == 0 ? View.VISIBLE
                    : View.INVISIBLE);
        }

        return oldCursor;
    }

    @Override
    public void onBindViewHolder(VH viewHolder, int position) {
        if (!dataValid) {
            // Throws rather than binding from a cursor that was invalidated or never set.
            throw new IllegalStateException("this should only be called when the cursor is valid");
        }
        if (!cursor.moveToPosition(position)) {
            throw new IllegalStateException("couldn't move cursor to position " + position);
        }

        bindViewHolder(viewHolder, cursor);
    }

    public abstract void bindViewHolder(VH holder, Cursor cursor);

    @Override
    public int getItemCount() {
        if (dataValid && cursor != null) {
            return cursor.getCount();
        } else {
            return 0;
        }
    }

    public void changeCursor(Cursor cursor) {
        Cursor oldCursor = swapCursor(cursor);
        if (oldCursor != null) {
            // The replaced cursor is closed here; swapCursor returns it still open.
            oldCursor.close();
        }
    }

    @Override
    public long getItemId(int position) {
        if (dataValid && cursor != null && cursor.moveToPosition(position)) {
            return cursor.getLong(idColumn);
        } else {
            // 0 stands for "no id" when the data is invalid or the position cannot be reached.
            return 0;
        }
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        if (emptyView != null) {
            // Hidden until a cursor swap or setLoading decides, so it does not show before the
            // first load.
            emptyView.setVisibility(View.GONE);
        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        if (emptyView != null) {
            // Example: loading false with 0 items shows it; loading true hides it whatever the
            // count.
            emptyView.setVisibility(!loading && getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    public boolean isLoading() {
        return loading;
    }

    public Context getContext() {
        return context;
    }

    public Cursor getCursorAt(int position) {
        if (cursor != null) {
            // The move result is ignored, so an out-of-range position returns the cursor before
            // the first row or after the last.
            cursor.moveToPosition(position);
            return cursor;
        }
        return null;
    }

    /**
     * Marks the data valid or invalid when the cursor changes or is invalidated, and refreshes
     * the list.
     */
    private class CursorDataObserver extends DataSetObserver {

        @Override
        public void onChanged() {
            super.onChanged();
            dataValid = true;
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
            // With dataValid false, getItemCount returns 0, so the refresh empties the list
            // instead of binding from an invalid cursor.
            dataValid = false;
            notifyDataSetChanged();
        }
    }
}
