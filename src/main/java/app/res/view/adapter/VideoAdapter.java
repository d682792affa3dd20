/*
 * Lists video rows from a cursor as either a list or a two-column grid, showing title, formatted
 * size and duration, a selection marker and a thumbnail that Glide decodes from the file path.
 * setLayoutMode picks the mode, installs the matching layout manager and decoration, and
 * re-attaches the adapter; onCreateViewHolder then inflates the item layout for that mode. Each id
 * carries a timestamp used as the Glide signature. A swapped-in cursor that shows a known path
 * under a new id gives that id a new stamp, so the old thumbnail is not reused. Clicks go to the
 * inherited ItemClickListener.
 */
package app.res.view.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvolix.mediapicker.util.FormatUtils;
import com.galvolix.mediapicker.util.LinearLayoutManagerWithSmoothScroller;
import com.galvolix.mediapicker.view.widget.GridSpacingItemDecoration;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import media.picker.lib.ColorIds;
import app.res.Drawables;
import media.picker.core.LayoutIds;
import app.res.ViewIds;

public class VideoAdapter extends SelectableCursorAdapter<VideoAdapter.VideoViewHolder> {

    /**
     * Last id each path was bound with; it is written in bind.
     */
    private Map<String, Long> pathToId = new HashMap<>();
    /**
     * Per-id Glide signature, created on the first bind that has a non-empty path.
     */
    private Map<Long, String> idToStamp = new HashMap<>();
    /**
     * Created lazily on the first use of its mode and then reused, so switching modes can remove
     * the same instance it added.
     */
    private GridSpacingItemDecoration gridSpacing;
    private DividerItemDecoration divider;
    /**
     * Stays -1 until setLayoutMode runs; any value other than 1 inflates the list item layout.
     */
    private int viewMode = -1;

    public VideoAdapter(Context context, Cursor cursor) {
        super(context, cursor);
    }

    private int dpToPx(int dp) {
        // Example: 10 dp on a screen with density 2.0 gives 20 px, rounded to the nearest pixel.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics()));
    }

    // Gives a fresh image signature to ids whose path was shown before under another id.
    private boolean markChangedIds(Cursor cursor) {
        boolean changed = false;
        // Same rule as the audio list, but the path is read from column 4: a path last bound as id
        // 3 that now comes with id 7 gives id 7 a new stamp and returns true.
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                long id = cursor.getLong(9);
                String path = cursor.getString(4);
                if (pathToId.containsKey(path) && pathToId.get(path) != id) {
                    idToStamp.put(id, String.valueOf(System.nanoTime()));
                    changed = true;
                }
            } while (cursor.moveToNext());
        }
        return changed;
    }

    @Override
    public Cursor swapCursor(Cursor newCursor) {
        // Stamps are refreshed before the base swap, so rebinding rows already use them.
        if (markChangedIds(newCursor)) {
            notifyDataSetChanged();
        }
        return super.swapCursor(newCursor);
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(this.viewMode == 1 ? LayoutIds.mpick_grid_video_item : LayoutIds.mpick_video_item, parent, false);
        VideoViewHolder videoViewHolder = new VideoViewHolder(view);
        view.setTag(videoViewHolder);
        return videoViewHolder;
    }

    // Mode 1 uses the grid item layout and a grid layout manager, mode 0 the list item layout
    // and a linear one.
    public void setLayoutMode(RecyclerView recyclerView, int mode) {
        // Any other mode, or a null RecyclerView, leaves everything unchanged.
        if ((mode == 0 || mode == 1) && recyclerView != null) {
            this.viewMode = mode;
            RecyclerView.ItemDecoration decoration;
            LinearLayoutManager layoutManager;

            if (mode == 1) {
                layoutManager = new GridLayoutManager(getContext(), 2);
                if (gridSpacing == null) {
                    gridSpacing = new GridSpacingItemDecoration(2, dpToPx(10), true);
                }
                // The other mode's decoration is removed before this one is added, so list
                // dividers are not drawn in the grid and grid spacing is not applied to the list.
                recyclerView.removeItemDecoration(divider);
                decoration = this.gridSpacing;
            } else {
                // The list manager is built with the application context.
                layoutManager = new LinearLayoutManagerWithSmoothScroller(getContext().getApplicationContext());
                if (divider == null) {
                    divider = new DividerItemDecoration(recyclerView.getContext(), layoutManager.getOrientation());
                    // If the divider drawable cannot be loaded, the DividerItemDecoration keeps
                    // its default drawable.
                    Drawable drawable = ContextCompat.getDrawable(getContext(), Drawables.mpick_inset_video_divider);
                    if (drawable != null) {
                        divider.setDrawable(drawable);
                    }
                }

                recyclerView.removeItemDecoration(gridSpacing);
                decoration = divider;
            }

            recyclerView.addItemDecoration(decoration);
            recyclerView.setLayoutManager(layoutManager);
            // Re-attaching the adapter after the layout manager is set makes RecyclerView lay the
            // rows out again for the new mode.
            recyclerView.setAdapter(this);
        }
    }

    @Override
    public void bindViewHolder(VideoViewHolder holder, Cursor cursor) {
        holder.bind(cursor);
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {

        View itemView;
        TextView titleView, sizeView, durationView;

        ImageView thumbnail, playIcon;

        FrameLayout playButton, activeIndicator;

        VideoViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            sizeView = (TextView) itemView.findViewById(ViewIds.video_size);
            durationView = (TextView) itemView.findViewById(ViewIds.video_duration);
            titleView = (TextView) itemView.findViewById(ViewIds.video_title);
            thumbnail = (ImageView) itemView.findViewById(ViewIds.photo);
            playButton = (FrameLayout) itemView.findViewById(ViewIds.play);
            playIcon = (ImageView) itemView.findViewById(ViewIds.ic_play);
            activeIndicator = (FrameLayout) itemView.findViewById(ViewIds.mpick_active);

            // Alpha 70 of 255, about 27% opacity, for the duration label's background.
            durationView.getBackground().setAlpha(70);
        }

        void bind(Cursor cursor) {
            // Columns used here: 0 name, 4 path, 6 size, 7 duration, 9 id.
            long id = cursor.getLong(9);
            long size = cursor.getLong(6);
            long duration = cursor.getLong(7);
            String displayName = cursor.getString(0);
            String path = cursor.getString(4);

            // An empty name falls back to the file name from the path, without its extension.
            displayName = TextUtils.isEmpty(displayName) ? FormatUtils.stripExtension(path) : displayName;

            sizeView.setText(FormatUtils.formatFileSize(size));
            durationView.setText(FormatUtils.formatDuration(duration));
            titleView.setText(displayName);

            if (VideoAdapter.this.isSelected(id)) {
                activeIndicator.setVisibility(View.VISIBLE);
            } else {
                activeIndicator.setVisibility(View.INVISIBLE);
            }

            // Without a path, no image is requested and no stamp or path mapping is recorded for
            // the row.
            if (!TextUtils.isEmpty(path)) {
                if (!idToStamp.containsKey(id)) {
                    idToStamp.put(id, String.valueOf(System.nanoTime()));
                }

                com.bumptech.glide.RequestBuilder request;
                request = com.bumptech.glide.Glide.with(getContext()).load(Uri.fromFile(new File(path)));
                // A null placeholder, error and fallback leave the view without a drawable while
                // loading or on failure.
                request.placeholder(null);
                request.error(null);
                request.fallback(null);
                request.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);
                // The stamp as signature sets the cache key; with disk caching off, a new stamp
                // forces a fresh decode.
                request.signature(new com.bumptech.glide.signature.ObjectKey(idToStamp.get(id)));
                request.into(thumbnail);

                // Recorded so markChangedIds can see this path reappear under another id.
                pathToId.put(path, id);
            }

            // Reinstalled on each bind; the position is read at click time.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ItemClickListener listener = getListener();
                    if (listener != null) {
                        listener.onItemClick(itemView, getAdapterPosition());
                    }
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ItemClickListener listener = getListener();
                    // A long click is consumed only when a listener exists and returns true.
                    return listener != null && listener.onItemLongClick(itemView, getAdapterPosition());
                }
            });
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ItemClickListener listener = getListener();
                    if (listener != null) {
                        listener.onPlayClick(itemView, getAdapterPosition());
                    }
                }
            });

            // The play icon tint is reapplied on every bind.
            playIcon.setColorFilter(ContextCompat.getColor(getContext(), ColorIds.mpick_ic_play_color_filter), PorterDuff.Mode.SRC_ATOP);
        }
    }
}
