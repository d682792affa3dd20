/*
 * Backs an AdapterView list of conversion tasks, one row per ConvertProcess, showing title, status
 * text, colour and the open, share or cancel buttons chosen by the task's state. The adapter keeps
 * its own list: setItems and addItems store results of ConvertProcess.copyOf, and updateItem
 * writes new field values into the stored item with the same id, so rows change only through these
 * calls. Mutations and indexed reads take one shared lock and then call notifyDataSetChanged,
 * which makes the list redraw rows through getView and the holder's bind. Button taps go through a
 * per-row listener to the ActionListener set by setActionListener, passing that row's stored item.
 */
package app.ui.convert;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import app.ids.ColorRes;
import app.ids.LayoutRes;
import app.ids.StringIds;
import app.ids.ViewIds;
import app.logging.AppLog;
import app.ids.convert.ConvertProcess;
import app.ids.util.ClickCallback;

public class ProcessAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<ConvertProcess> items;
    /**
     * Guards the list in setItems, addItems, updateItem, getItem and getItemId; change
     * notifications are sent while it is still held.
     */
    private final Object lock = new Object();
    /**
     * May be null, and clicks are then dropped; it is read at click time, so setting it after rows
     * are bound still takes effect.
     */
    private ActionListener actionListener;

    public ProcessAdapter(Context context, List<ConvertProcess> items) {

        inflater = LayoutInflater.from(context);

        // A null list starts empty; otherwise the elements go into a new ArrayList, so later adds
        // or removes on the caller's list do not reach the adapter.
        this.items = (items == null) ?
                new ArrayList<>() :
                new ArrayList<>(items);
    }

    public void setItems(List<ConvertProcess> items) {
        synchronized (lock) {
            // A null list empties the current list in place instead of replacing it.
            if (items == null) {
                this.items.clear();
            } else {
                // Replaces the list wholesale, dropping every previous item, including values
                // written by updateItem.
                this.items = copiesOf(items);
            }

            notifyDataSetChanged();
        }
    }

    /**
     * Scans in list order and returns the first RUNNING item, or null when none is running.
     */
    public ConvertProcess findRunningItem(){
        for (ConvertProcess item:this.items){
            if (item.state == ConvertProcess.ProcessStatus.RUNNING){
                return item;
            }
        }
        return null;
    }

    public void addItems(List<ConvertProcess> items) {
        synchronized (lock) {
            // Null input is ignored and sends no change notification.
            if (items == null) return;
            // Appends without checking ids, so adding a task already present gives two rows with
            // the same id, and updateItem then changes only the first.
            this.items.addAll(copiesOf(items));
            notifyDataSetChanged();
        }
    }

    /** The list keeps copies: the service's own tasks change only through its messages. */
    private static List<ConvertProcess> copiesOf(List<ConvertProcess> items) {
        List<ConvertProcess> copies = new ArrayList<>();
        for (ConvertProcess item : items) copies.add(ConvertProcess.copyOf(item));
        return copies;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void updateItem(ConvertProcess item) {
        synchronized (lock) {
            // A null update is ignored without redrawing.
            if (item == null) return;

            for (ConvertProcess it : this.items) {
                // Matches by id rather than by reference, since the stored objects are copies;
                // null entries are skipped.
                if (it != null && it.id == item.id) {
                    AppLog.info("MultiConvertActivity", "updateProgress updated.id = "+item.id);
                    // Copies six fields onto the stored item and stops at the first match.
                    it.title = item.title;
                    it.progress = item.progress;
                    it.state = item.state;
                    it.duration = item.duration;
                    it.path = item.path;
                    it.message = item.message;
                    break;
                }
            }

            // Runs even when no id matched, so an unknown id still triggers a redraw.
            notifyDataSetChanged();

        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ConvertProcess getItem(int position) {
        synchronized (lock) {
            // Positions outside 0 to size-1 give null instead of throwing; bind then leaves the
            // recycled row as it was.
            if (position >= 0 && position < items.size()) {
                return items.get(position);
            }
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        synchronized (lock) {
            if (position >= 0 && position < items.size()) {
                // The id is just the position, so it shifts when rows are inserted before it;
                // out-of-range positions give -1.
                return position;
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ItemViewHolder holder;

        // A new row inflates the layout and stores a holder as the view's tag; a recycled view
        // reuses that holder, so the findViewById lookups run once per row view.
        if (convertView == null) {
            convertView = inflater.inflate(LayoutRes.ffmpeg_process_item, parent, false);
            holder = new ItemViewHolder(convertView);

            convertView.setTag(holder);

        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        holder.bind(getItem(position));
        return convertView;
    }

    private class ItemViewHolder {

        private AppCompatTextView titleText, statusText;
        private FrameLayout actionsLayout, cancelContent;
        private LinearLayout successOptions;
        private Button openButton, shareButton, cancelButton;
        private View itemView;
        private AppCompatImageView symbolImage;

        ItemViewHolder(View itemView) {
            // A null view leaves every field null; bind checks itemView and then does nothing.
            if (itemView == null) return;
            this.itemView = itemView;
            this.titleText = itemView.findViewById(ViewIds.process_title);
            this.statusText = itemView.findViewById(ViewIds.finish_process_status);
            this.actionsLayout = itemView.findViewById(ViewIds.process_actions);
            this.successOptions = itemView.findViewById(ViewIds.success_options);
            this.cancelContent = itemView.findViewById(ViewIds.cancel_content);
            this.cancelButton = itemView.findViewById(ViewIds.btn_cancel);
            this.shareButton = itemView.findViewById(ViewIds.btn_share);
            this.openButton = itemView.findViewById(ViewIds.btn_open);
            this.symbolImage = itemView.findViewById(ViewIds.current_symbol);
        }

        void bind(final ConvertProcess item) {
            if (item == null || itemView == null) return;

            // Listeners are replaced on each bind because a recycled row may now show another
            // item; each listener carries the item it was bound with.
            openButton.setOnClickListener(new ActionClickListener(item));
            shareButton.setOnClickListener(new ActionClickListener(item));
            cancelButton.setOnClickListener(new ActionClickListener(item));

            final Context con = itemView.getContext();

            titleText.setText(item.title);

            ConvertProcess.ProcessStatus currentStatus = item.state;

            // Reset on every bind, since a recycled row may still carry a disabled button or
            // visible symbol from an earlier RUNNING item; only RUNNING changes them below.
            cancelButton.setEnabled(true);
            symbolImage.setVisibility(View.GONE);

            switch (currentStatus) {
                case SUCCESS:
                    statusText.setText(null);
                    statusText.setVisibility(View.INVISIBLE);
                    titleText.setTextColor(ContextCompat.getColor(itemView.getContext(), ColorRes.fmc_multi_processing_process_completed_txt_color));
                    // A success row shows the open/share group and hides the cancel group inside
                    // the actions area.
                    cancelContent.setVisibility(View.GONE);
                    successOptions.setVisibility(View.VISIBLE);
                    actionsLayout.setVisibility(View.VISIBLE);
                    break;
                // An out-of-space error is shown exactly like a failure.
                case NO_LEFT_SPACE_ERROR:
                case FAIL:
                    statusText.setText(con.getString(StringIds.fmc_multi_process_failed));
                    titleText.setTextColor(ContextCompat.getColor(itemView.getContext(), ColorRes.fmc_multi_processing_process_failed_txt_color));
                    // Failed and cancelled rows hide the whole actions area, so its inner cancel
                    // and success groups keep whatever visibility the recycled view had.
                    actionsLayout.setVisibility(View.GONE);
                    statusText.setVisibility(View.VISIBLE);
                    break;
                case CANCEL:
                    statusText.setText(con.getString(StringIds.fmc_multi_process_cancelled));
                    actionsLayout.setVisibility(View.GONE);
                    statusText.setVisibility(View.VISIBLE);
                    titleText.setTextColor(ContextCompat.getColor(itemView.getContext(), ColorRes.fmc_multi_processing_process_failed_txt_color));
                    break;
                case RUNNING:
                    symbolImage.setVisibility(View.VISIBLE);

                    // Truncated percentage of progress over duration: 450 of 500 gives 90, 500 of
                    // 500 gives 100; a duration of zero or less gives 0 instead of dividing by
                    // zero.
                    int progressPercentage = item.duration > 0 ? (int) (((float) item.progress / (float) item.duration) * 100) : 0;

                    // At 100 percent or more cancelling is switched off, so 500 of 500 disables
                    // the button while 450 of 500 leaves it on.
                    if (progressPercentage >= 100) {
                        cancelButton.setEnabled(false);
                    } else {
                        cancelButton.setEnabled(true);
                    }

                    // falls through: a running item uses the pending layout
                case PENDING:
                    // Pending and running rows show the cancel group and hide the open/share
                    // group; the status text is hidden but keeps its earlier text.
                    statusText.setVisibility(View.INVISIBLE);
                    actionsLayout.setVisibility(View.VISIBLE);
                    cancelContent.setVisibility(View.VISIBLE);
                    successOptions.setVisibility(View.GONE);
                    titleText.setTextColor(ContextCompat.getColor(itemView.getContext(), ColorRes.fmc_multi_pending_processing_txt_color));
                    break;

            }
        }

    }

    private class ActionClickListener extends ClickCallback {
        private ConvertProcess item;

        private ActionClickListener(ConvertProcess item) {
            this.item = item;
        }

        @Override
        public void onGuardedClick(View v) {
            int id = v.getId();

            // One listener class serves all three buttons by checking the tapped view's id; any
            // other view id does nothing.
            if (id == ViewIds.btn_cancel) {
                if (actionListener != null) {
                    actionListener.onCancel(item);
                }
            } else if (id == ViewIds.btn_share) {
                if (actionListener != null) {
                    actionListener.onShare(item);
                }
            } else if (id == ViewIds.btn_open) {
                if (actionListener != null) {
                    actionListener.onOpen(item);
                }
            }

        }
    }

    /**
     * Each callback receives the adapter's stored item for the row, reflecting the latest
     * updateItem call.
     */
    public interface ActionListener {
        void onOpen(ConvertProcess item);

        void onShare(ConvertProcess item);

        void onCancel(ConvertProcess item);
    }

}
