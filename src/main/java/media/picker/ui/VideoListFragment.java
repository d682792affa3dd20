/*
 * Lists the device's videos from the media store in a RecyclerView. The user returns one path with
 * a tap, or several through a contextual action mode. Loading uses a LoaderManager loader with id
 * 2, restarted for search-text changes, sort changes and pull-to-refresh, and only after storage
 * permission is confirmed. Each finished load swaps the adapter's cursor and removes selected ids
 * that are no longer valid. The first selection starts the action mode and a count of zero
 * finishes it, which clears the selection; after paths are handed on, the next pause or resume
 * clears the search and the action mode.
 */
package media.picker.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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
import androidx.recyclerview.widget.RecyclerView;

import com.galvolix.mediapicker.view.activity.MediaPickActivity;
import com.galvolix.mediapicker.view.activity.PermissionsRequestActivity;
import com.galvolix.mediapicker.view.widget.recyclerfastscroll.RecyclerFastScroller;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import media.picker.lib.ColorIds;
import media.picker.core.LayoutIds;
import app.res.MenuIds;
import app.res.StringIds;
import app.res.ViewIds;
import app.media2.MediaCursorLoader;
import app.res.view.adapter.SelectableCursorAdapter;
import app.res.view.adapter.VideoAdapter;
import androidx.appcompat.view.ActionMode;
import androidx.loader.content.Loader;
import androidx.loader.app.LoaderManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class VideoListFragment extends MediaListFragment {

    /**
     * Inflates the contextual menu with the done and sort actions.
     */
    private ActionMode.Callback actionModeCallback =
            new ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    getActivity().getMenuInflater().inflate(MenuIds.action_mode_menu, menu);
                    return true;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {
                    // Reverting the colors needs the hosting activity, so it runs only while the
                    // fragment is attached. Clearing the selection and nulling actionMode happen
                    // in every case, so the next selection starts a new mode.
                    if (isAdded()) {
                        ((MediaPickActivity) getActivity()).animateToNormalColors();
                    }
                    if (adapter != null) {
                        adapter.clearSelection();
                    }
                    actionMode = null;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    // Returning false tells the framework the menu was not changed.
                    return false;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    // Done passes all selected paths at once; sort opens the sort dialog and keeps
                    // the action mode open.
                    if (item.getItemId() == ViewIds.mpick_action_done) {
                        notifyPathsSelected(adapter.getSelectedPaths());
                        return true;
                    } else if (item.getItemId() == ViewIds.mpick_action_sort) {
                        showSortDialog();
                        return true;
                    }
                    return false;
                }
            };
    private SelectableCursorAdapter.ItemClickListener itemListener
            = new SelectableCursorAdapter.ItemClickListener() {

        @Override
        public boolean onItemLongClick(View v, int position) {
            if (position < 0) {
                return false;
            }

            Cursor cursor = adapter.getCursorAt(position);
            if (cursor == null) {
                return false;
            }
            // Rows are read by column index: 9 is the id used as the selection key, 4 the file
            // path that is returned, and 0 the title passed to openMedia. These indexes must match
            // the projection used by MediaCursorLoader.queryVideo.
            final long id = cursor.getLong(9);
            final String path = cursor.getString(4);
            final String title = cursor.getString(0);

            // With multi-select on, a long press toggles the row and drives the action mode. The
            // first selected item starts the mode, and each later change sets its title to the
            // count; selecting a third row, for example, shows 3. Removing the last item finishes
            // the mode, and onDestroyActionMode then clears the selection. With multi-select off,
            // any open mode is finished and the video is opened for preview.
            if (isMultiSelectEnabled()) {
                adapter.toggleSelection(id, path);

                // track the number of selected items
                final int numSelected = adapter.getSelectedCount();

                if (v != null) {
                    final boolean isSelected = adapter.isSelected(id);
                    View imgActive = v.findViewById(ViewIds.mpick_active);
                    imgActive.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
                }

                // finish actionmode if there are no selected items
                if (numSelected == 0) {
                    if (actionMode != null) actionMode.finish();
                } else {
                    if (actionMode == null) {
                        actionMode = ((AppCompatActivity) getActivity())
                                .startSupportActionMode(actionModeCallback);
                    }
                    actionMode.setTitle(String.valueOf(numSelected));
                }

                return true;
            } else {
                if (actionMode != null) actionMode.finish();
            }
            return openMedia(0, path, title);
        }

        @Override
        public void onItemClick(View v, int position) {

            if (position < 0) {
                return;
            }

            Cursor cursor = adapter.getCursorAt(position);
            if (cursor == null) {
                return;
            }

            final String path = cursor.getString(4);
            final long id = cursor.getLong(9);
            // While the action mode is open, a tap only toggles selection; otherwise the tap
            // returns this single path at once.
            if (actionMode != null) {
                adapter.toggleSelection(id, path);

                if (v != null) {
                    final boolean isSelected = adapter.isSelected(id);
                    View imgActive = v.findViewById(ViewIds.mpick_active);
                    imgActive.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
                }

                int numSelected = adapter.getSelectedCount();
                if (numSelected == 0) {
                    actionMode.finish();
                } else {
                    actionMode.setTitle(String.valueOf(numSelected));
                }

                return;
            }

            notifyPathsSelected(path);
        }

        @Override
        public void onPlayClick(View v, int position) {
            Cursor cursor = adapter.getCursorAt(position);
            if (cursor == null) {
                return;
            }

            final String path = cursor.getString(4);
            final long id = cursor.getLong(9);

            // The play control also toggles selection while the action mode is open, and plays the
            // video only when it is closed.
            if (actionMode != null) {
                adapter.toggleSelection(id, path);

                if (v != null) {
                    final boolean isSelected = adapter.isSelected(id);
                    View imgActive = v.findViewById(ViewIds.mpick_active);
                    imgActive.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
                }

                int numSelected = adapter.getSelectedCount();
                if (numSelected == 0) {
                    actionMode.finish();
                } else {
                    actionMode.setTitle(String.valueOf(numSelected));
                }

                return;
            }

            final String title = cursor.getString(0);
            openMedia(0, path, title);
        }
    };
    /**
     * Set when paths are handed on. It tells onPause and onResume to finish the action mode and
     * clear the search field; only onResume clears it again.
     */
    private boolean resetSearchPending;
    /**
     * Trimmed search text, where empty means no filter. loadMedia sends it to the loader, and
     * updateSelection uses it to choose how stale selections are found.
     */
    private String filter = "";
    private LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // The loading view appears only when nothing is listed yet, so reloading a filled list
            // just hides the list. setLoading(true) also makes canChangeLayout refuse until the
            // load finishes.
            if (adapter == null || adapter.getItemCount() == 0)
                loadingView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
            adapter.setLoading(true);
            // The filter comes from the arguments given to initLoader or restartLoader, so each
            // load uses the text that was current when it was started.
            String filter = args != null ? args.getString("ARG_FILTER") : null;
            return MediaCursorLoader.queryVideo(getActivity(), filter, getSortOrder());
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
            // A load can finish after the fragment is detached; in that case the views are left
            // untouched.
            if (!isAdded()) {
                return;
            }
            loadingView.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter.changeCursor(cursor);
            // The selection is pruned against the new cursor before loading is cleared. Stopping
            // the spinner ends any pull-to-refresh started by a swipe.
            updateSelection(cursor);
            adapter.setLoading(false);

            Log.i("onLoadFinishedCalled", "true");
            refreshLayout.setRefreshing(false);

        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            if (!isAdded()) {
                return;
            }
            // Releases the adapter's use of the old cursor.
            adapter.changeCursor(null);
        }
    };

    RecyclerView recyclerView;
    RecyclerFastScroller fastScroller;
    SwipeRefreshLayout refreshLayout;
    RelativeLayout loadingView;
    EditText searchField;

    ActionMode actionMode;
    VideoAdapter adapter;

    /**
     * With a search filter the cursor holds only matching rows, so a selected id missing from it
     * may still be valid. Each such id is removed only when its stored path is empty or the file
     * is gone. Without a filter, an empty cursor removes everything; otherwise any selected id not
     * among the cursor's column 9 values is removed. For example, with selected ids 5 and 8 and
     * cursor ids 5 and 7, id 8 is removed, the count becomes 1 and the title becomes 1.
     */
    private void updateSelection(Cursor cursor) {
        if (adapter == null || adapter.getSelectedCount() == 0) return;
        boolean modified = false;
        if (!TextUtils.isEmpty(filter)) {
            for (Iterator<Long> itr = adapter.getSelectedIds().iterator(); itr.hasNext(); ) {
                Long id = itr.next();
                String path = adapter.getPath(id);
                if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                    itr.remove();
                    modified = true;
                }
            }
        } else if (cursor == null || !cursor.moveToFirst()) {
            // Finishing the action mode clears the selection through onDestroyActionMode, so the
            // direct clear is needed only when no mode is open.
            if (actionMode != null)
                actionMode.finish();
            else adapter.clearSelection();
            return;
        } else {
            List<Long> currentIds = new ArrayList<>();
            do {
                currentIds.add(cursor.getLong(9));
            } while (cursor.moveToNext());

            for (Iterator<Long> itr = adapter.getSelectedIds().iterator(); itr.hasNext(); ) {
                final Long currentId = itr.next();
                if (!currentIds.contains(currentId)) {
                    itr.remove();
                    modified = true;
                }
            }
        }
        if (modified) {
            int selectedCount = adapter.getSelectedCount();
            if (selectedCount == 0) {
                if (actionMode != null) actionMode.finish();
                else adapter.clearSelection();
            } else {
                if (actionMode != null) actionMode.setTitle(String.valueOf(selectedCount));
                // Rebinds the rows so removed items lose their check overlay.
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns true only when storage permission is already held. Otherwise it opens the permission
     * screen under request code 11, passing rationale and denial messages for videos, and returns
     * false; the load then resumes from onActivityResult.
     */
    private boolean checkStoragePermission() {
        final String rationaleMsg = getString(
                StringIds.mpick_permission_storage_relational,
                getString(StringIds.mpick_your_video));
        final String permDeniedMsg = getString(
                StringIds.mpick_permission_storage_perm_deny,
                getString(StringIds.mpick_your_video));

        if (!PermissionsRequestActivity.hasStoragePermissions(getActivity())) {
            startActivityForResult(
                    PermissionsRequestActivity.createIntent(getActivity(),
                            PermissionsRequestActivity.requiredPermissions,
                            new String[]{
                                    rationaleMsg,
                                    permDeniedMsg
                            }), 11);
        } else {
            return true;
        }
        return false;
    }

    private void loadMedia() {
        if (checkStoragePermission()) {
            if (getActivity() == null) return;
            Bundle bundle = new Bundle();
            bundle.putString("ARG_FILTER", filter);
            // Loader id 2 is created on the first call and restarted on later calls. initLoader on
            // an existing loader keeps its old arguments, so it would ignore a new filter or sort
            // order.
            LoaderManager loaderManager = ((AppCompatActivity) getActivity()).getSupportLoaderManager();
            Loader<Cursor> loader = loaderManager.getLoader(2);
            if (loader == null) {
                loaderManager.initLoader(2, bundle, loaderCallbacks);
            } else {
                loaderManager.restartLoader(2, bundle, loaderCallbacks);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs only after picked paths were handed on. Clearing the search text also reloads the
        // unfiltered list through the text watcher.
        if (resetSearchPending) {
            if (actionMode != null) {
                actionMode.finish();
            }

            if (searchField != null && !TextUtils.isEmpty(searchField.getText()))
                searchField.setText(null);

            resetSearchPending = false;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the first load, which may go through the permission screen first, and turns on
        // multi-select so long presses select items.
        loadMedia();
        setMultiSelect(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.mpick_fragment_videos, container, false);
        recyclerView = (RecyclerView) view.findViewById(ViewIds.recycler_view);
        fastScroller = (RecyclerFastScroller) view.findViewById(ViewIds.fastscroller);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(ViewIds.refresh_layout);
        loadingView = (RelativeLayout) view.findViewById(ViewIds.loading);
        searchField = (EditText) view.findViewById(ViewIds.ed_search);

        // The adapter starts with no cursor; the loader supplies one.
        adapter = new VideoAdapter(getActivity(), null);
        adapter.setEmptyView(view.findViewById(ViewIds.no_data));
        adapter.setListener(itemListener);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), ColorIds.mpick_colorAccent));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMedia();
            }
        });

        recyclerView.setHasFixedSize(true);
        // Applies layout mode 0 now that the adapter exists; this is skipped if the adapter
        // reports it is loading.
        canChangeLayout(0);
        fastScroller.setOnHandleTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // While the fast-scroll handle is held, pull-to-refresh is turned off so dragging
                // does not start a refresh. Returning false lets the scroller still handle the
                // touch.
                if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setEnabled(false);
                } else if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP) {
                    refreshLayout.setEnabled(true);
                }
                return false;
            }
        });
        fastScroller.attachRecyclerView(recyclerView);

        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Comparing the trimmed text skips reloads for edits that only add or remove outer
                // spaces, such as typing "cat " after "cat". Pull-to-refresh is allowed only while
                // no filter is set.
                if (filter.equals(s.toString().trim())) return;
                filter = s.toString().trim();
                refreshLayout.setEnabled(TextUtils.isEmpty(filter));
                loadMedia();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the permission result is handled here. A grant retries the load; a refusal shows a
        // message and closes the hosting activity.
        if (requestCode == 11) { // permission view result

            if (resultCode == Activity.RESULT_OK) { // unlocked
                loadMedia();
            } else {
                if (getActivity() == null)
                    return;
                Toast toast = Toast.makeText(
                        getActivity().getApplicationContext(),
                        getString(StringIds.mpick_storage_permission_not_granted),
                        Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                getActivity().finish();
            }
        }
    }

    @Override
    public void notifyPathsSelected(String... paths) {
        // Marks that the search and action mode must be reset on the next pause or resume, then
        // passes the paths to the superclass.
        resetSearchPending = true;
        super.notifyPathsSelected(paths);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Unlike onResume, this leaves the flag set, so onResume repeats the reset and then clears
        // the flag.
        if (resetSearchPending) {
            if (actionMode != null) {
                actionMode.finish();
            }

            if (searchField != null && !TextUtils.isEmpty(searchField.getText()))
                searchField.setText(null);
        }
    }


    @Override
    public void onSortChanged() {
        loadMedia();
    }

    @Override
    public int getMediaType() {
        // 0 is the video type, matching the video branch of FilePickFragment and RecordFragment.
        return 0;
    }

    @Override
    public boolean isSearchable() {
        return true;
    }

    @Override
    public void onSelectionCleared() {
        // Clearing the search text triggers a reload through the text watcher, and ending the
        // action mode clears the adapter's selection.
        if (searchField == null) return;
        if (!TextUtils.isEmpty(searchField.getText())) searchField.setText(null);
        if (actionMode != null) {
            actionMode.finish();
        }
    }


    @Override
    public void onFragmentHidden() {
        // Scrolls back to the top only when the list is shown and has items.
        if (recyclerView != null && adapter != null && recyclerView.getVisibility() == View.VISIBLE && adapter.getItemCount() > 0) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public boolean canChangeLayout(int mode) {
        // Refuses layout changes before the adapter exists or while a load is running, and reports
        // this to the caller with false.
        if (adapter == null || adapter.isLoading())
            return false;

        adapter.setLayoutMode(recyclerView, mode);
        return true;
    }
}
