/*
 * Lists audio items from a cursor loader in a RecyclerView, with live search, pull-to-refresh and
 * an action mode for multi-selection. onActivityCreated, swipe refresh, search edits, sort changes
 * and a granted permission result all go through startMediaLoad, which checks storage permission
 * and then inits or restarts loader 1 with the current filter text. The loader callbacks swap the
 * returned cursor into the adapter and call syncSelection to drop selected ids that no longer
 * apply. Clicks read the id and path from the adapter's cursor row and either toggle selection,
 * which starts, retitles or finishes the action mode, or report the path to the host through
 * notifyPathsSelected.
 */
package media.picker.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import media.picker.lib.ColorIds;
import app.res.Drawables;
import media.picker.core.LayoutIds;
import app.res.MenuIds;
import app.res.StringIds;
import app.res.ViewIds;
import app.media2.MediaCursorLoader;

import com.galvolix.mediapicker.util.LinearLayoutManagerWithSmoothScroller;
import com.galvolix.mediapicker.view.activity.MediaPickActivity;
import com.galvolix.mediapicker.view.activity.PermissionsRequestActivity;
import com.galvolix.mediapicker.view.widget.recyclerfastscroll.RecyclerFastScroller;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.res.view.adapter.AudioAdapter;
import app.res.view.adapter.SelectableCursorAdapter;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.appcompat.view.ActionMode;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class AudioListFragment extends MediaListFragment {
    RecyclerView recyclerView;
    RecyclerFastScroller fastScroller;
    SwipeRefreshLayout refreshLayout;
    RelativeLayout loadingView;
    EditText searchEditText;
    ActionMode actionMode;
    AudioAdapter mediaAdapter;

    /**
     * Set when paths are handed to the host; onPause then closes the action mode and clears the
     * search once and resets the flag, while onDestroyView does the same clearing without
     * resetting it.
     */
    private boolean resetSearchPending;
    /**
     * Callbacks for the contextual bar shown while one or more items are selected; whether that
     * bar is open is tracked in actionMode.
     */
    private ActionMode.Callback actionModeCallback = new ActionMode.Callback() {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            getActivity().getMenuInflater().inflate(MenuIds.action_mode_menu, menu);
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Colors are restored only while attached, because getActivity() is cast and used
            // here.
            if(isAdded()){
                ((MediaPickActivity) getActivity()).animateToNormalColors();
            }
            // Whenever the mode ends, whether from back, the done item or an empty selection, the
            // adapter selection is cleared, and nulling actionMode lets the next selection start a
            // fresh mode.
            if(mediaAdapter != null) mediaAdapter.clearSelection();
            actionMode = null;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu was not changed.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem menuItem) {
            // Done hands every selected path to the host in one call.
            if (menuItem.getItemId() == ViewIds.mpick_action_done) {
                notifyPathsSelected(mediaAdapter.getSelectedPaths());
                return true;
            }
            if (menuItem.getItemId() == ViewIds.mpick_action_sort) {
                showSortDialog();
                return true;
            }
            return false;
        }
    };
    /**
     * Trimmed search text; an empty string means no filter. It is sent to the loader and also
     * decides how syncSelection prunes the selection.
     */
    private String filterText = "";
    private LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // The loading view appears only for an empty list, but the list itself is hidden on
            // every load until onLoadFinished shows it again.
            if (mediaAdapter == null || mediaAdapter.getItemCount() == 0)
                loadingView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
            mediaAdapter.setLoading(true);
            String filterStr = null;
            // With no args the query gets a null filter; startMediaLoad always passes ARG_FILTER,
            // which may be an empty string.
            if(args != null){
                filterStr = args.getString("ARG_FILTER");
            }
            // The query uses the sort index picked in the base class's sort dialog.
            return MediaCursorLoader.queryAudio(getActivity(),filterStr,getSortOrder());
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            // The isAdded check skips adapter updates once the fragment is no longer attached.
            if (!isAdded()) return;
            mediaAdapter.changeCursor(null);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            if (!isAdded()) return;
            loadingView.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            // The new cursor is swapped in first, then the selection is checked against that same
            // cursor before the loading flag is cleared.
            mediaAdapter.changeCursor(data);
            syncSelection(data);
            mediaAdapter.setLoading(false);
            // Stops the pull-to-refresh spinner that a swipe started.
            refreshLayout.setRefreshing(false);
        }

    };

    /**
     * Each handler reads column 9 of the clicked row as the item id, column 1 as its path and
     * column 0 as its title.
     */
    private SelectableCursorAdapter.ItemClickListener itemClickListener = new SelectableCursorAdapter.ItemClickListener() {
        @Override
        public boolean onItemLongClick(View clickView, int position) {
            // A negative position, such as RecyclerView.NO_POSITION, is rejected before the cursor
            // is read.
            if (position < 0) return false;
            Cursor cursor = mediaAdapter.getCursorAt(position);
            if (cursor == null) return false;
            long id = cursor.getLong(9);
            String path = cursor.getString(1);
            String title = cursor.getString(0);
            final boolean multiSelectEnabled = isMultiSelectEnabled();
            // With ARG_MULTI_SELECT set, a long press toggles the item and starts the action mode
            // on the first selection; otherwise it opens the item in the player.
            if (multiSelectEnabled) {
                mediaAdapter.toggleSelection(id, path);
                if(clickView != null) {
                    boolean unselected = !mediaAdapter.isSelected(id);
                    // The row's marker view is updated directly, so the change shows without
                    // rebinding the row.
                    clickView.findViewById(ViewIds.mpick_active).setVisibility(unselected ? View.INVISIBLE : View.VISIBLE);
                }
                int count = mediaAdapter.getSelectedCount();
                // Finishing the mode at zero runs onDestroyActionMode, which clears the selection
                // and nulls actionMode.
                if (count == 0) {
                    if (actionMode != null) {
                        actionMode.finish();
                    }
                } else {
                    if (actionMode == null) {
                        // Example: a first long press gives count 1, starts the mode and titles it
                        // "1"; a long press on a second item retitles it "2".
                        actionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(actionModeCallback);
                    }
                    actionMode.setTitle(String.valueOf(count));
                }
                return true;
            } else {
                // Opening media in single mode ends any open action mode first.
                if (actionMode != null) {
                    actionMode.finish();
                }
                return openMedia(1, path, title);
            }
        }

        @Override
        public void onItemClick(View clickView, int position) {
            if (position < 0) return;
            Cursor cursor = mediaAdapter.getCursorAt(position);
            if (cursor == null) return;
            final String path = cursor.getString(1);
            long id = cursor.getLong(9);
            // While the action mode is open a tap toggles selection like a long press; with no
            // mode a tap picks this single path at once.
            if (actionMode != null) {
                mediaAdapter.toggleSelection(id, path);
                if(clickView != null) {
                    boolean unselected = !mediaAdapter.isSelected(id);
                    clickView.findViewById(ViewIds.mpick_active).setVisibility(unselected ? View.INVISIBLE : View.VISIBLE);
                }
                int count = mediaAdapter.getSelectedCount();
                if (count == 0)
                    actionMode.finish();
                else
                    actionMode.setTitle(String.valueOf(count));
            } else {
                // This also sets resetSearchPending through the override of notifyPathsSelected
                // below.
                notifyPathsSelected(path);
            }
        }

        @Override
        public void onPlayClick(View playView, int position) {
            if (position < 0) return;
            Cursor cursor = mediaAdapter.getCursorAt(position);
            if (cursor == null) return;
            final String path = cursor.getString(1);
            long id = cursor.getLong(9);
            // While the mode is open the play control toggles selection too, so playback happens
            // only outside selection.
            if (actionMode != null) {
                mediaAdapter.toggleSelection(id, path);
                if(playView != null) {
                    boolean unselected = !mediaAdapter.isSelected(id);
                    playView.findViewById(ViewIds.mpick_active).setVisibility(unselected ? View.INVISIBLE : View.VISIBLE);
                }
                int count = mediaAdapter.getSelectedCount();
                if (count == 0)
                    actionMode.finish();
                else
                    actionMode.setTitle(String.valueOf(count));
            } else {
                // The title is read only on this branch, where it is passed to openMedia.
                String title = cursor.getString(0);
                openMedia(1, path, title);
            }
        }
    };

    /*
     * sync selection with current audios.
     */
    private void syncSelection(Cursor data) {
        // Nothing to sync without an adapter or without a selection.
        if (mediaAdapter == null || mediaAdapter.getSelectedCount() == 0)
            return;
        boolean updateRequired = false;
        // With a filter active the cursor holds only matches, so selected items hidden by the
        // search are kept and only those whose path is empty or whose file no longer exists are
        // removed.
        if(!TextUtils.isEmpty(filterText)){
            List<Long> ids = mediaAdapter.getSelectedIds();
            Iterator<Long> iterator = ids.iterator();
            while (iterator.hasNext()) {
                Long selectedId = iterator.next();
                String selectedPath = mediaAdapter.getPath(selectedId);
                if(TextUtils.isEmpty(selectedPath) || !new File(selectedPath).exists()) {
                    iterator.remove();
                    updateRequired = true;
                }
            }
        }else {
            // Without a filter, a null or empty cursor means no items remain, so the whole
            // selection goes; finishing the mode clears it through onDestroyActionMode, otherwise
            // it is cleared directly.
            if (data == null || !data.moveToFirst()) {
                if (actionMode != null) {
                    actionMode.finish();
                } else {
                    mediaAdapter.clearSelection();
                }
                return;
            }
            // Collects every id in the cursor; contains is a linear search, so pruning costs about
            // selected × rows comparisons.
            final List<Long> ids = new ArrayList<>();
            do {
                ids.add(data.getLong(9));
            } while (data.moveToNext());
            List<Long> selectedIds = mediaAdapter.getSelectedIds();
            Iterator<Long> iterator = selectedIds.iterator();
            while (iterator.hasNext()) {
                Long selectedId = iterator.next();
                // Example: selected {3, 7} against cursor ids {3, 5} removes 7 and sets
                // updateRequired, so the title becomes "1".
                if (!ids.contains(selectedId)) {
                    iterator.remove();
                    updateRequired = true;
                }
            }
        }
        if (updateRequired) {
            final int newCount = mediaAdapter.getSelectedCount();
            if (newCount == 0) {
                if (actionMode != null) {
                    actionMode.finish();
                } else {
                    mediaAdapter.clearSelection();
                }
            } else {
                if (actionMode != null) {
                    actionMode.setTitle(String.valueOf(newCount));
                }
                // Rebinding refreshes the markers of rows whose selection was removed.
                mediaAdapter.notifyDataSetChanged();
            }
        }
    }

    private boolean checkStoragePermission() {
        // Both messages embed the localized audio label and are passed to the permission activity
        // as hint and denial text.
        String hintText = getString(StringIds.mpick_permission_storage_relational,getString(StringIds.mpick_your_audio));
        String deniedText = getString(StringIds.mpick_permission_storage_perm_deny,getString(StringIds.mpick_your_audio));
        // Without permission the request activity is launched with request code 10, matched in
        // onActivityResult, and returning false stops this load.
        if (!PermissionsRequestActivity.hasStoragePermissions(getActivity())) {
            Intent intent = PermissionsRequestActivity.createIntent(getActivity(), PermissionsRequestActivity.requiredPermissions, new String[]{hintText, deniedText});
            startActivityForResult(intent, 10);
            return false;
        }
        return true;
    }

    private void startMediaLoad() {
        if (checkStoragePermission() && getActivity() != null) {
            // The filter travels in args under ARG_FILTER and is read back in onCreateLoader.
            Bundle args = new Bundle();
            args.putString("ARG_FILTER", filterText);
            LoaderManager loaderManager = ((AppCompatActivity) getActivity()).getSupportLoaderManager();
            // Loader 1 is created on first use and restarted afterwards, so a new filter or sort
            // order gets a fresh query.
            Loader<Cursor> loader = loaderManager.getLoader(1);
            if (loader == null) {
                loaderManager.initLoader(1, args, loaderCallbacks);
            } else {
                loaderManager.restartLoader(1, args, loaderCallbacks);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs once after paths were picked: ends selection and clears the search, whose text
        // watcher then reloads without a filter.
        if (resetSearchPending) {
            if(actionMode != null){
                actionMode.finish();
            }
            if(searchEditText != null && !TextUtils.isEmpty(searchEditText.getText())) {
                searchEditText.setText(null);
            }
            resetSearchPending = false;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading begins once the activity exists, since the permission check and loader manager
        // both use getActivity().
        startMediaLoad();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutIds.mpick_fragment_audio, container, false);
        recyclerView = (RecyclerView) root.findViewById(ViewIds.recycler_view);
        fastScroller = (RecyclerFastScroller) root.findViewById(ViewIds.fastscroller);
        refreshLayout = (SwipeRefreshLayout) root.findViewById(ViewIds.refresh_layout);
        loadingView = (RelativeLayout) root.findViewById(ViewIds.loading);
        searchEditText = (EditText) root.findViewById(ViewIds.ed_search);
        if(getActivity() != null) {
            refreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), ColorIds.mpick_colorAccent));
        }
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                startMediaLoad();
            }
        });
        // The layout manager is built with the application context.
        LinearLayoutManager llm = new LinearLayoutManagerWithSmoothScroller(getActivity().getApplicationContext());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(llm);
        DividerItemDecoration divider = new DividerItemDecoration(recyclerView.getContext(), llm.getOrientation());
        divider.setDrawable(ContextCompat.getDrawable(getContext(),Drawables.mpick_inset_video_divider));
        recyclerView.addItemDecoration(divider);

        // ARG_PLACE_HOLDER defaults to 0 and is handed to the adapter.
        int placeHolder = 0;
        if(getArguments() != null){
            placeHolder = getArguments().getInt("ARG_PLACE_HOLDER",0);
        }
        // The adapter starts with no cursor; onLoadFinished supplies it.
        mediaAdapter = new AudioAdapter(getActivity(), null,placeHolder);
        mediaAdapter.setEmptyView(root.findViewById(ViewIds.no_data));
        mediaAdapter.setListener(itemClickListener);
        recyclerView.setAdapter(mediaAdapter);
        // While the fast-scroll handle is held, refresh is stopped and disabled so dragging cannot
        // trigger a reload; lifting the finger re-enables it. Returning false leaves the event to
        // the scroller.
        fastScroller.setOnHandleTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setEnabled(false);
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    refreshLayout.setEnabled(true);
                }
                return false;
            }
        });
        fastScroller.attachRecyclerView(recyclerView);
        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Edits that leave the trimmed text unchanged, such as adding a trailing space, do
                // not reload.
                if(filterText.equals(s.toString().trim())){
                    return;
                }
                filterText = s.toString().trim();
                // Pull-to-refresh is allowed only while the search box is empty.
                refreshLayout.setEnabled(TextUtils.isEmpty(filterText));
                startMediaLoad();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });
        return root;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result of the permission request launched in checkStoragePermission is handled.
        if (requestCode == 10) {
            if (resultCode == Activity.RESULT_OK) {
                startMediaLoad();
            } else {
                Activity activity = getActivity();
                if (activity == null)
                    return;
                Toast toast = Toast.makeText(activity.getApplicationContext(), getString(StringIds.mpick_storage_permission_not_granted),
                        Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                activity.finish();
            }
        }
    }

    @Override
    public void notifyPathsSelected(String... path) {
        // the search is reset on the next pause
        resetSearchPending = true;
        // The base class forwards the paths to the host listener.
        super.notifyPathsSelected(path);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Same clearing as onPause for a view torn down while the flag is still set; the flag
        // itself is left unchanged.
        if (resetSearchPending) {
            if(actionMode != null){
                actionMode.finish();
            }
            if(searchEditText != null && !TextUtils.isEmpty(searchEditText.getText())) {
                searchEditText.setText(null);
            }
        }
    }

    @Override
    public void onSortChanged() {
        startMediaLoad();
    }

    @Override
    public int getMediaType() {
        // 1 marks audio, which selects audio playback and the audio wording of the base class
        // hint.
        return 1;
    }

    @Override
    public boolean isSearchable() {
        // Returning true makes the base class enable the options menu in onCreate.
        return true;
    }

    @Override
    public void onSelectionCleared() {
        // Clearing the search reloads the list unfiltered, and ending the action mode clears the
        // selection.
        if(searchEditText == null) return;
        if(!TextUtils.isEmpty(searchEditText.getText())) {
            searchEditText.setText(null);
        }
        if(actionMode != null){
            actionMode.finish();
        }
    }

    @Override
    public void onFragmentHidden() {
        // When hidden while the list is shown and not empty, the list jumps back to the top.
        if(recyclerView != null && mediaAdapter != null && recyclerView.getVisibility() == View.VISIBLE){
            if(mediaAdapter.getItemCount()>0){
                recyclerView.scrollToPosition(0);
            }
        }
    }
}
