/*
 * Backs a list view with a replaceable list of items. Count and item lookups read that list. Each
 * row comes from two subclass hooks: createView runs only when no recycled view is passed in, and
 * bindView runs on every call with the item at that position.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseItemAdapter<T> extends BaseAdapter {

    private List<T> items;
    private Context context;

    BaseItemAdapter(Context context,
                    List<T> items) {

        this.context = context;
        this.items = items;
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public T getItem(int position) {
        // Returns null at or past the end, or when there is no list, so bindView must accept a
        // null item.
        return items != null && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = createView(context, position, parent);
        }

        bindView(convertView, context, getItem(position));

        return convertView;
    }

    public abstract View createView(Context context, int position,
                                    ViewGroup parent);

    public abstract void bindView(View view, Context context, T item);

}
