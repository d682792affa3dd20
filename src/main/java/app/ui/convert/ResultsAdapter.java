/*
 * Shows finished conversion tasks in a RecyclerView, one row per ConvertProcess, titled with the
 * display name MediaFileUtils gives for the task's output path. Rows are coloured and labelled by
 * state: SUCCESS shows the open and share buttons, CANCEL shows a cancelled message, and every
 * other state is labelled as failed. The constructor's list is held by reference with no copy, so
 * the caller's changes to it appear only after its own notify calls. Open and share taps reach the
 * ItemActionListener set through setResultListener.
 */
package app.ui.convert;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.ids.ColorRes;
import app.ids.LayoutRes;
import app.ids.StringIds;
import app.ids.ViewIds;
import app.ids.convert.ConvertProcess;
import app.ids.util.ClickCallback;
import app.files.MediaFileUtils;

public class ResultsAdapter extends RecyclerView.Adapter<ResultsAdapter.ResultViewHolder> {

    private List<ConvertProcess> items;
    private ItemActionListener resultListener;

    public ResultsAdapter(List<ConvertProcess> items) {
        this.items = items;
    }

    @Override
    public ResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(LayoutRes.fmc_results_item, parent, false);
        return new ResultViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ResultViewHolder holder, int position) {
        // Binding by position lets bind look up the item itself and skip positions that are out of
        // range.
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setResultListener(ItemActionListener resultListener) {
        this.resultListener = resultListener;
    }

    class ResultViewHolder extends RecyclerView.ViewHolder {

        TextView titleText, statusText;
        LinearLayout actionsLayout;
        Button openButton, shareButton;

        ResultViewHolder(View itemView) {
            super(itemView);

            this.titleText = itemView.findViewById(ViewIds.process_title);
            this.actionsLayout = itemView.findViewById(ViewIds.process_actions);
            this.shareButton = itemView.findViewById(ViewIds.btn_share);
            this.openButton = itemView.findViewById(ViewIds.btn_open);
            this.statusText = itemView.findViewById(ViewIds.finish_process_status);
        }

        private void bind(int pos) {

            // A null list or out-of-range position leaves the recycled row showing whatever it
            // showed before.
            if (items == null || pos < 0 || pos >= items.size()) return;
            final ConvertProcess item = items.get(pos);

            boolean isSuccessful = item.state == ConvertProcess.ProcessStatus.SUCCESS;

            boolean isCancelled = item.state == ConvertProcess.ProcessStatus.CANCEL;

            String filename = MediaFileUtils.getDisplayName(item.path);

            final Context context = itemView.getContext();

            this.titleText.setText(filename);

            if (isSuccessful) {
                statusText.setText(null);
                statusText.setVisibility(View.INVISIBLE);
                titleText.setTextColor(ContextCompat.getColor(context, ColorRes.fmc_multi_processing_process_completed_txt_color));
                // Only a successful row exposes the open and share buttons.
                actionsLayout.setVisibility(View.VISIBLE);
            } else if (isCancelled) {
                statusText.setText(context.getString(StringIds.fmc_multi_process_cancelled));
                statusText.setVisibility(View.VISIBLE);
                actionsLayout.setVisibility(View.GONE);
                titleText.setTextColor(ContextCompat.getColor(context, ColorRes.fmc_multi_processing_process_failed_txt_color));
            } else {
                statusText.setText(context.getString(StringIds.fmc_multi_process_failed));
                statusText.setVisibility(View.VISIBLE);
                titleText.setTextColor(ContextCompat.getColor(context, ColorRes.fmc_multi_processing_process_failed_txt_color));
                actionsLayout.setVisibility(View.GONE);
            }


            // New listeners on each bind make a recycled row act on its current item, not the one
            // it showed before.
            openButton.setOnClickListener(new ItemClickListener(item));
            shareButton.setOnClickListener(new ItemClickListener(item));
        }

    }

    private class ItemClickListener extends ClickCallback {

        private ConvertProcess item;

        private ItemClickListener(ConvertProcess item) {
            this.item = item;
        }

        @Override
        public void onGuardedClick(View v) {
            int id = v.getId();

            // Only share and open are handled; taps from other views are ignored, and nothing
            // happens while no listener is set.
            if (id == ViewIds.btn_share) {
                if (resultListener != null) {
                    resultListener.onShare(item);
                }
            } else if (id == ViewIds.btn_open) {
                if (resultListener != null) {
                    resultListener.onOpen(item);
                }
            }

        }
    }

    public interface ItemActionListener {
        void onOpen(ConvertProcess item);

        void onShare(ConvertProcess item);
    }
}
