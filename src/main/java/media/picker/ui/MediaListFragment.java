/*
 * Shared behaviour for a pickable media list: the options menu, the sort choice, a list or grid
 * mode flag and the link to the host activity. The host must implement MediaClickListener, which
 * onAttach checks, and it receives chosen paths through notifyPathsSelected. The sort dialog
 * stores the picked index in sortOrder and calls onSortChanged, which subclasses override to
 * reload. The ARG_MULTI_SELECT argument and the subclass's isSearchable answer decide which menu
 * items appear.
 */
package media.picker.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;

import com.galvolix.musicplayerdialog.MusicPlayerDialog;
import com.galvolix.videoplayer.player.VideoPlayer;

import app.res.ArrayIds;
import app.res.Drawables;
import app.res.MenuIds;
import app.res.StringIds;
import app.res.ViewIds;

import androidx.fragment.app.Fragment;

/**
 * Base fragment for media lists: sorting, layout toggle, multi-select hint and media clicks.
 */
public abstract class MediaListFragment extends Fragment {
    private int layoutMode = 0;//implying,MODE_GRID = 1, MODE_LIST = 0;
    /**
     * Host activity, set in onAttach; a context that does not implement the interface throws
     * there.
     */
    private MediaClickListener listener;
    /**
     * Index into the sort options array, 0 by default, which subclasses read through getSortOrder.
     */
    private int sortOrder;
    /**
     * Decides only whether the change-layout menu item is visible.
     */
    private boolean multiSelect = false;

    /**
     * Shows an informational dialog with audio wording when getMediaType() is 1 and video wording
     * otherwise; it returns true, marking the item handled, even when a finishing activity skips
     * the dialog.
     */
    private boolean showMultiSelectHint() {
        if (getActivity() == null)
            return false;
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle(StringIds.mpick_multiselect_hint_alert_title);
        alert.setMessage(getString(StringIds.mpick_multiselect_hint_alert_message,getString(getMediaType() == 1? StringIds.mpick_multi_select_action_audio_txt:StringIds.mpick_multi_select_action_video_txt)));
        alert.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        Dialog dialog = alert.create();
        if (!getActivity().isFinishing()) {
            dialog.show();
        }
        return true;
    }

    public void setMultiSelect(boolean toggle) {
        // The menu is invalidated only on an actual change, so onPrepareOptionsMenu reapplies the
        // item's visibility.
        if (multiSelect != toggle) {
            multiSelect = toggle;
            if(getActivity() != null) {
                getActivity().invalidateOptionsMenu();
            }
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The change-layout item may be absent from the inflated menu, hence the lookup guard.
        if(menu.findItem(ViewIds.mpick_action_change_layout) != null) {
            menu.findItem(ViewIds.mpick_action_change_layout).setVisible(multiSelect);
            menu.findItem(ViewIds.mpick_action_change_layout)
                    .setTitle(getString((layoutMode == 0) ? StringIds.mpick_change_layout_grid: StringIds.mpick_change_layout_list));
            menu.findItem(ViewIds.mpick_action_change_layout)
                    .setIcon( (layoutMode == 0) ? Drawables.ic_action_grid : Drawables.ic_action_list );
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ViewIds.mpick_action_sort) {
            showSortDialog();
            return true;
        }
        if (item.getItemId() == ViewIds.mpick_action_multiselect) {
            return showMultiSelectHint();
        }
        if (item.getItemId() == ViewIds.mpick_action_change_layout) {
            // Switches between list (0) and grid (1); if canChangeLayout refuses, the mode, title
            // and icon stay as they were.
            int newMode = layoutMode == 0 ? 1 : 0;
            boolean toggled = canChangeLayout(newMode);
            if(toggled){
                layoutMode = newMode;
                item.setTitle( getString((layoutMode == 0) ? StringIds.mpick_change_layout_grid:StringIds.mpick_change_layout_list));
                item.setIcon( (layoutMode == 0) ? Drawables.ic_action_grid : Drawables.ic_action_list );
            }
            return toggled;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host without the interface fails at attach with a descriptive exception.
            listener = (MediaClickListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnMediaClickListener");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(MenuIds.media_sort_menu, menu);
        // The multi-select hint item appears only when ARG_MULTI_SELECT is true.
        menu.findItem(ViewIds.mpick_action_multiselect).setVisible(isMultiSelectEnabled());
        if(menu.findItem(ViewIds.mpick_action_change_layout) != null) {
            menu.findItem(ViewIds.mpick_action_change_layout)
                    .setTitle(getString((layoutMode == 0) ? StringIds.mpick_change_layout_grid: StringIds.mpick_change_layout_list));
            menu.findItem(ViewIds.mpick_action_change_layout)
                    .setIcon( (layoutMode == 0) ? Drawables.ic_action_grid : Drawables.ic_action_list );
        }
    }

    public void notifyPathsSelected(String... path) {
        if (listener != null) {
            listener.onPathsSelected(path);
        }
    }

    // media type 0 = video, 1 = audio
    boolean openMedia(int mediaType, String path, String title){
        // Example: type 1 shows the music player for the path and returns true; an unknown type
        // such as 2 returns false without playing. The title is used only for video.
        switch (mediaType){
            case 0:
                VideoPlayer.play(getActivity(), path,title);
                break;
            case 1:
                MusicPlayerDialog.show(getActivity(), path);
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Hook called after the sort index changes; empty here.
     */
    public void onSortChanged() {
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public int getMediaType() {
        // The default of -1 matches neither media type, so the hint uses video wording.
        return -1;
    }

    public abstract boolean isSearchable();

    /**
     * False when there are no arguments or the flag is missing.
     */
    public boolean isMultiSelectEnabled() {
        Bundle args = getArguments();
        if(args != null){
            return args.getBoolean("ARG_MULTI_SELECT",false);
        }
        return false;
    }

    public void onSelectionCleared() {
    }

    public void onFragmentHidden() {
    }

    public void showSortDialog() {
        AlertDialog.Builder sortDialogBuilder = new AlertDialog.Builder(
                getActivity());

        // The current order is pre-checked; picking any option dismisses the dialog, stores its
        // index and calls onSortChanged, even if the same option is picked again.
        int checkedIndex = sortOrder;
        sortDialogBuilder
                .setSingleChoiceItems(getResources().getStringArray(ArrayIds.mpick_sort_options), checkedIndex,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                sortOrder = which;
                                onSortChanged();
                            }
                        });
        sortDialogBuilder.setTitle(StringIds.mpick_sort);
        sortDialogBuilder.setCancelable(true);
        sortDialogBuilder.create().show();
    }

    public interface MediaClickListener {
        void onPathsSelected(String... paths);
    }

    /**
     * By default every layout change is allowed.
     */
    public boolean canChangeLayout(int newMode){
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only searchable lists take part in the options menu.
        setHasOptionsMenu(isSearchable());
    }
}
