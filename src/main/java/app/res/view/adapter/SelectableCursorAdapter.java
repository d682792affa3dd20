/*
 * Adds multi-selection and click callbacks to the cursor adapter. Selection is kept by id, apart
 * from the cursor, with a path stored for each selected id, so it survives cursor swaps.
 * Subclasses call isSelected while binding and getListener from their click handlers.
 */
package app.res.view.adapter;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galvolix.mediapicker.view.widget.WidgetAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class SelectableCursorAdapter<VH extends RecyclerView.ViewHolder>
        extends CursorRecyclerAdapter<VH>
        implements WidgetAdapter {

    /**
     * Kept as an ordered list, so getSelectedPaths returns paths in the order the items were
     * selected.
     */
    private List<Long> selectedIds = new ArrayList<>();
    private Map<Long, String> selectedPaths = new HashMap<>();
    private ItemClickListener listener;

    public SelectableCursorAdapter(Context context, Cursor cursor) {
        super(context, cursor);
    }

    public String[] getSelectedPaths() {
        String[] paths = new String[selectedIds.size()];
        int i = 0;
        for (Long id : selectedIds) {
            paths[i] = selectedPaths.get(id);
            i++;
        }
        return paths;
    }

    public boolean isSelected(long id) {
        // Does a linear scan of the list and is called once per bind.
        return selectedIds.contains(id);
    }

    public String getPath(long fileId) {
        return selectedPaths.get(fileId);
    }

    public void toggleSelection(long id, String path) {
        // Negative ids and empty paths are ignored, so every selected id has a non-empty path.
        if (id < 0 || TextUtils.isEmpty(path)) {
            return;
        }

        // No refresh is issued here; a row's indicator changes on its next bind.
        if (selectedIds.contains(id)) {
            // The cast to Long makes remove() drop the value rather than the element at index id.
            selectedIds.remove((Long) id);
            selectedPaths.remove((Long) id);
        } else {
            selectedIds.add(id);
            selectedPaths.put(id, path);
        }
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public int getSelectedCount() {
        return selectedIds.size();
    }

    public void clearSelection() {
        // With nothing selected, no refresh is issued, but the paths map is still cleared.
        if (selectedIds.isEmpty()) {
            selectedPaths.clear();
            return;
        }
        selectedIds.clear();
        selectedPaths.clear();
        notifyDataSetChanged();
    }

    public List<Long> getSelectedIds() {
        // Returns the live list, so a caller's changes alter the selection itself.
        return selectedIds;
    }

    public ItemClickListener getListener() {
        return listener;
    }

    public interface ItemClickListener {

        void onItemClick(View view, int position);

        void onPlayClick(View view, int position);

        boolean onItemLongClick(View view, int position);
    }
}
