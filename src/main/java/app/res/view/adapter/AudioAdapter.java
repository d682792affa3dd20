/*
 * Lists audio rows from a cursor in a RecyclerView, showing title, artist, album, a selection
 * marker and album art loaded through Glide. Each bind records the row's path against its id and
 * gives each id a timestamp string, which is used as the Glide signature. When a swapped-in cursor
 * shows a known path under a different id, markChangedIds gives that id a new timestamp, so its
 * art is fetched again rather than served from the memory cache. Clicks, long clicks and
 * play-button clicks go to the ItemClickListener held by SelectableCursorAdapter, together with
 * the holder's position at click time.
 */
package app.res.view.adapter;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import media.picker.lib.ColorIds;
import app.res.Drawables;
import media.picker.core.LayoutIds;
import app.res.StringIds;
import app.res.ViewIds;
import com.galvolix.mediapicker.util.FormatUtils;

public class AudioAdapter extends SelectableCursorAdapter<AudioAdapter.AudioViewHolder> {

    /**
     * Base URI for album art; bind appends the album id, so album 42 becomes .../albumart/42.
     */
    private static final Uri albumArtUri = Uri.parse("content://media/external/audio/albumart");

    /**
     * Last id each path was bound with; it is written only in bind and read in markChangedIds.
     */
    private Map<String, Long> pathToId = new HashMap<>();
    /**
     * Per-id Glide signature string; an entry is created on the first bind of an id and replaced
     * when markChangedIds sees that id take over a known path.
     */
    private Map<Long, String> idToStamp = new HashMap<>();
    /**
     * Placeholder, error and fallback icon; 0 selects the built-in audio icon in bind.
     */
    private int defaultIconRes;

    public AudioAdapter(Context context, Cursor cursor, int defaultIconRes) {
        super(context, cursor);
        this.defaultIconRes = defaultIconRes;
    }

    // Gives a fresh image signature to ids whose path was shown before under another id.
    private boolean markChangedIds(Cursor cursor) {
        boolean changed = false;
        // Walks the whole cursor and leaves it past the last row; onBindViewHolder moves to each
        // position before binding. Example: if /m/a.mp3 was bound as id 5 and the new cursor lists
        // it as id 8, id 8 gets a new nanoTime stamp and true is returned.
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                long id = cursor.getLong(9);
                String path = cursor.getString(1);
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
        // Marking runs before the base swap, so the new stamps are in place when rows rebind; the
        // base swap also notifies.
        if (markChangedIds(newCursor)) {
            notifyDataSetChanged();
        }
        return super.swapCursor(newCursor);
    }

    @Override
    public AudioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.mpick_audio_item, parent,
                false);
        AudioViewHolder audioViewHolder = new AudioViewHolder(view);
        // The holder is stored as the view's tag, so code holding only the view can reach it.
        view.setTag(audioViewHolder);
        return audioViewHolder;
    }

    @Override
    public void bindViewHolder(AudioViewHolder holder, Cursor cursor) {
        // Binding is skipped for a finishing Activity, so no Glide load is started against it, and
        // the row keeps what it showed before.
        if (getContext() instanceof Activity && ((Activity) getContext()).isFinishing()) {
            return;
        }
        holder.bind(cursor);
    }

    class AudioViewHolder extends RecyclerView.ViewHolder {

        View itemView;

        TextView titleView, artistView, albumView;

        ImageView albumArt, playIcon;

        FrameLayout playButton, activeIndicator;

        AudioViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            albumArt = (ImageView) itemView.findViewById(ViewIds.photo);
            playIcon = (ImageView) itemView.findViewById(ViewIds.ic_play);
            titleView = (TextView) itemView.findViewById(ViewIds.tv_audio_title);
            artistView = (TextView) itemView.findViewById(ViewIds.tv_audio_artist);
            albumView = (TextView) itemView.findViewById(ViewIds.tv_audio_album);
            playButton = (FrameLayout) itemView.findViewById(ViewIds.play);
            activeIndicator = (FrameLayout) itemView.findViewById(ViewIds.mpick_active);
        }

        void bind(Cursor cursor) {
            if (cursor == null) {
                return;
            }

            // Columns used here: 0 title, 1 path, 2 artist, 3 album, 4 album id, 9 id;
            // markChangedIds reads the same path and id columns.
            String title = cursor.getString(0);
            String artistName = cursor.getString(2);
            String albumName = cursor.getString(3);
            String path = cursor.getString(1);
            long id = cursor.getLong(9);

            // An empty title falls back to the file name from the path, without its extension; an
            // artist or album equal to the literal <unknown> is shown as the localized unknown
            // string.
            title = TextUtils.isEmpty(title) ? FormatUtils.stripExtension(path) : title;
            artistName = TextUtils.equals("<unknown>", artistName) ? getContext().getString(StringIds.mpick_unknown) : artistName;
            albumName = TextUtils.equals("<unknown>", albumName) ? getContext().getString(StringIds.mpick_unknown) : albumName;

            titleView.setText(title);
            artistView.setText(artistName);
            albumView.setText(albumName);
            long albumId = cursor.getLong(4);

            // The stamp is created once per id and kept across binds, so repeated binds reuse
            // Glide's cached image; only markChangedIds replaces it.
            if (!idToStamp.containsKey(id)) {
                idToStamp.put(id, String.valueOf(System.nanoTime()));
            }

            // INVISIBLE keeps the indicator's space, so the row layout does not shift when
            // selection changes.
            if (isSelected(id)) {
                activeIndicator.setVisibility(View.VISIBLE);
            } else {
                activeIndicator.setVisibility(View.INVISIBLE);
            }

            if (!TextUtils.isEmpty(path)) {
                int iconId = AudioAdapter.this.defaultIconRes != 0 ?
                        AudioAdapter.this.defaultIconRes : Drawables.mpick_audio_icon;

                com.bumptech.glide.RequestBuilder request;
                // Art is loaded by album id, not by path; the path only decides whether a load
                // happens at all.
                request = com.bumptech.glide.Glide.with(getContext()).load(ContentUris.withAppendedId(AudioAdapter.albumArtUri, albumId));
                request.placeholder(iconId);
                request.error(iconId);
                request.fallback(iconId);
                // Disk caching is off, and the id's stamp acts as the signature, so a new stamp
                // changes the cache key and forces a reload.
                request.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);
                request.signature(new com.bumptech.glide.signature.ObjectKey(idToStamp.get(id)));
                request.into(albumArt);

                // Recorded so that a later swap can detect this path under a new id.
                AudioAdapter.this.pathToId.put(path, id);
            }

            playIcon.setColorFilter(ContextCompat.getColor(getContext(), ColorIds.mpick_ic_play_color_filter), PorterDuff.Mode.SRC_ATOP);
            // Listeners are reinstalled on every bind and read the position at click time, which
            // can be RecyclerView.NO_POSITION if the holder is no longer tied to an item.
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
        }
    }
}
