/*
 * Shows folders in a list by extending the base adapter. Each new row is inflated from the folder
 * item layout and tagged with a holder that caches its name view. Each bind reads that holder back
 * from the tag to set the text.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import app.ui.files.FileLayouts;
import com.galvolix.savefiledialog.ViewIds;

public class FolderListAdapter extends BaseItemAdapter<File> {


    public FolderListAdapter(Context context, List<File> items) {
        super(context, items);
    }

    @Override
    public View createView(Context context, int position, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(FileLayouts.dsd_folder_item, parent, false);
        FolderViewHolder holder = new FolderViewHolder(view);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, File item) {
        FolderViewHolder holder = (FolderViewHolder) view.getTag();
        holder.bind(item);
    }


    private class FolderViewHolder {

        TextView nameView;

        FolderViewHolder(View view) {
            nameView = view.findViewById(ViewIds.folder_name);
        }

        void bind(File file) {
            // Null items, hidden files and non-directories leave the text unchanged, so a recycled
            // row keeps the name it showed before.
            if (file != null && !file.isHidden() && file.isDirectory()) {
                nameView.setText(file.getName());
            }
        }
    }

}
