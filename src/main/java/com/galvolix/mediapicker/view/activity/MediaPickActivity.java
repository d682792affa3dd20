/*
 * Hosts a tabbed picker for either video or audio, configured entirely by the launching intent
 * built with the static factories: media type, selection mode, an optional placeholder id, an
 * optional target activity class with extras, and an optional banner ad unit id. onCreate inflates
 * the layout, which makes the toolbar base class set up its toolbar. It then marks the result
 * cancelled, adds the banner and builds the pager of tabs. Fragments report choices through
 * onPathsSelected, which either forwards the paths to the target activity or returns them as this
 * activity's result. Starting action mode and calling animateToNormalColors animate the tab strip
 * between two color sets.
 */
package com.galvolix.mediapicker.view.activity;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.appcompat.view.ActionMode;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galvolix.mediapicker.util.ActivityHelper;
import com.galvolix.mediapicker.view.widget.PagerSlidingTabStrip;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import media.picker.lib.ColorIds;
import media.picker.core.LayoutIds;
import app.ids.util.AdHelper;
import app.res.StringIds;
import app.res.ViewIds;
import media.picker.ui.AudioListFragment;
import media.picker.ui.FilePickFragment;
import media.picker.ui.MediaListFragment;
import media.picker.ui.RecordFragment;
import media.picker.ui.VideoListFragment;

public class MediaPickActivity extends ToolbarActivity
        implements MediaListFragment.MediaClickListener {

    /**
     * Intent extra keys; ARG_MULTI_SELECT and ARG_PLACE_HOLDER are also reused as keys in the
     * arguments bundle given to the list fragment.
     */
    private static final String ARG_MEDIA_TYPE = "ARG_MEDIA_TYPE";
    private static final String ARG_BANNER_ID = "ARG_BANNER_ID";
    private static final String ARG_TARGET_CLASS = "ARG_TARGET_CLASS";
    private static final String ARG_TARGET_EXTRAS = "ARG_TARGET_EXTRAS";
    /**
     * Put as true on the intent that onPathsSelected sends to the target activity.
     */
    private static final String ARG_RETURN_DATA = "ARG_RETURN_DATA";
    private static final String ARG_MULTI_SELECT = "ARG_MULTI_SELECT";
    private static final String ARG_PLACE_HOLDER = "ARG_PLACE_HOLDER";

    /**
     * Only these two values are accepted; setupViewPager throws IllegalArgumentException for any
     * other media type, including the -1 default it reads when the extra is absent.
     */
    private static final int MEDIA_TYPE_VIDEO = 0;
    private static final int MEDIA_TYPE_AUDIO = 1;

    /**
     * Assigned in setupViewPager; both color animations write to it, so they need setupViewPager
     * to have run first.
     */
    private PagerSlidingTabStrip tabStrip;

    /**
     * Stays null when no banner id is given or the network check fails; the lifecycle methods
     * null-check it before forwarding pause, resume and destroy.
     */
    private AdView adView;

    /**
     * A null context throws at once. targetClass and targetExtras may be null, in which case
     * onPathsSelected returns the paths to the caller instead of starting another activity. A null
     * or empty bannerId means no ad is shown.
     */
    public static Intent createIntentWithOptions(Context context, int mediaType, int placeHolderId,
                                                 Class<?> targetClass, Bundle targetExtras,
                                                 boolean multiSelect, String bannerId) {
        if(context == null) {
            throw new IllegalArgumentException("context should not be null");
        }

        Intent intent = new Intent(context, MediaPickActivity.class);
        intent.putExtra(ARG_MEDIA_TYPE, mediaType);
        intent.putExtra(ARG_TARGET_CLASS, targetClass);
        intent.putExtra(ARG_TARGET_EXTRAS, targetExtras);
        intent.putExtra(ARG_BANNER_ID, bannerId);
        intent.putExtra(ARG_MULTI_SELECT, multiSelect);
        intent.putExtra(ARG_PLACE_HOLDER, placeHolderId);

        return intent;
    }

    /**
     * Single-selection variant that delegates with multiSelect set to false.
     */
    public static Intent createIntent(Context context, int mediaType, int placeHolderId,
                                      Class<?> targetClass, Bundle targetExtras, String bannerId) {

        return createIntentWithOptions(context, mediaType, placeHolderId, targetClass, targetExtras,
                false, bannerId);
    }

    /**
     * True only when some installed activity handles the sound-recording intent; decides whether
     * the audio picker gets a record tab.
     */
    private boolean hasAudioRecorder() {
        final Intent intent = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
        return intent.resolveActivity(getPackageManager()) != null;
    }

    /**
     * Needs both an app that handles video capture and the camera system feature; either one alone
     * leaves the record tab out.
     */
    private boolean hasCamera() {
        final Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        final PackageManager packageManager = getPackageManager();
        boolean hasApp = (intent.resolveActivity(packageManager) != null);
        boolean hasFeature = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);

        return  hasApp && hasFeature;
    }


    /**
     * Builds the tabs in a fixed order: the list tab for the media type, then the file tab, then a
     * record tab if the device can record. Video on a device with a camera app gets three tabs;
     * audio without a recorder gets two.
     */
    private void setupViewPager() {
        int mediaType = getIntent().getIntExtra(ARG_MEDIA_TYPE, -1);
        tabStrip = (PagerSlidingTabStrip) findViewById(ViewIds.tabs);

        final ViewPager pager = (ViewPager) findViewById(ViewIds.pager);
        final FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager());

        Bundle args = new Bundle();

        Fragment fragment;
        final int titleId;

        // The multi-select flag goes to the list fragment of either type, while the placeholder id
        // is added below only for audio.
        args.putBoolean(ARG_MULTI_SELECT, getIntent().getBooleanExtra(ARG_MULTI_SELECT, false));

        switch (mediaType) {
            case MEDIA_TYPE_VIDEO:
                titleId = StringIds.mpick_videos;
                fragment = new VideoListFragment();
                fragment.setArguments(args);
                adapter.addFragment(fragment, getString(titleId));
                break;

            case MEDIA_TYPE_AUDIO:
                titleId = StringIds.mpick_audio;
                fragment = new AudioListFragment();
                args.putInt(ARG_PLACE_HOLDER, getIntent().
                        getIntExtra(ARG_PLACE_HOLDER, 0));
                fragment.setArguments(args);
                adapter.addFragment(fragment, getString(titleId));
                break;

            default:
                throw new IllegalArgumentException(mediaType + " is unknown data type");
        }

        // FilePickFragment gets the media type through its factory, not through the shared args
        // bundle.
        adapter.addFragment(FilePickFragment.newInstance(mediaType), getString(StringIds.mpick_other));

        if (mediaType == MEDIA_TYPE_VIDEO && hasCamera()) {
            RecordFragment recordFragment = RecordFragment.newInstance(MEDIA_TYPE_VIDEO);
            adapter.addFragment(recordFragment, getString(StringIds.mpick_record));
        } else if (mediaType == MEDIA_TYPE_AUDIO && hasAudioRecorder()) {
            RecordFragment audioRecordFragment = RecordFragment.newInstance(MEDIA_TYPE_AUDIO);
            adapter.addFragment(audioRecordFragment, getString(StringIds.mpick_record));
        }

        // A limit equal to the tab count keeps every page retained while swiping, for example 3
        // for video with a camera.
        pager.setOffscreenPageLimit(adapter.getCount());

        pager.setAdapter(adapter);
        tabStrip.setViewPager(pager);

        // On each page switch the keyboard is hidden and every fragment in the adapter is told to
        // clear its selection, so a selection made on one tab does not carry over. The cast
        // requires every tab fragment to be a MediaListFragment.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ActivityHelper.hideKeyboard(MediaPickActivity.this);

                for (Object f : adapter.getFragments()) {
                    MediaListFragment fragment = (MediaListFragment) f;
                    fragment.onSelectionCleared();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // noop
            }

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                // noop
            }
        });

        // Tapping the tab that is already selected calls onFragmentHidden on that page's fragment.
        tabStrip.setOnTabClickListener(new PagerSlidingTabStrip.OnTabClickListener() {
            @Override
            public void onTabClicked(int position) {
                if (pager.getCurrentItem() == position) {
                    MediaListFragment fragment = (MediaListFragment) adapter.getItem(position);
                    fragment.onFragmentHidden();
                }
            }
        });
    }

    /**
     * Adds the ad only when a non-empty banner id was passed and the network check passes.
     * Otherwise the container keeps its laid-out contents and adView stays null. The container is
     * emptied first, so it ends up holding just this one ad view.
     */
    private void setupBannerAd() {

        String bannerId = getIntent().getStringExtra(ARG_BANNER_ID);

        if (!TextUtils.isEmpty(bannerId)) {
            if(!isNetworkAvailable(this)) {
                return;
            }

            adView = new AdView(this);

            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(bannerId);

            final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;

            FrameLayout container = (FrameLayout) findViewById(ViewIds.banner_container);
            container.removeAllViews();
            container.addView(adView, params);
            AdHelper.loadBannerAd(adView, null);
        }
    }

    /**
     * Only when action mode actually starts, the tab strip animates from the primary color to the
     * action-mode color over 300 ms, and the status bar switches at once to the action-mode dark
     * color. A null action mode leaves all colors untouched; animateToNormalColors performs the
     * reverse.
     */
    @Override
    public ActionMode startSupportActionMode(ActionMode.Callback callback) {
        ActionMode actionMode = super.startSupportActionMode(callback);

        if (actionMode != null) {
            int colorFrom = ContextCompat.getColor(this, ColorIds.mpick_colorPrimary);
            int colorTo = ContextCompat.getColor(this, ColorIds.mpick_actionModeColorPrimary);

            ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
            colorAnimation.setDuration(300);
            colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    tabStrip.setBackgroundColor((int) animator.getAnimatedValue());
                }
            });

            // Window.setStatusBarColor exists only from API 21, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();

                if (window != null) {
                    window.setStatusBarColor(ContextCompat.getColor(this,
                            ColorIds.mpick_actionModeColorPrimaryDark));
                }
            }

            colorAnimation.start();
        }

        return actionMode;
    }

    /**
     * Listener callback from MediaListFragment. Null paths mean nothing was chosen and close the
     * picker with the cancelled result set in onCreate. With a target class, the target activity
     * is started and this one stays open; without one, this activity finishes with RESULT_OK.
     */
    @Override
    public void onPathsSelected(String... paths) {
        ActivityHelper.hideKeyboard(this);

        if (paths == null) {
            finish();
            return;
        }

        // The class arrives as a Serializable extra, as put by createIntentWithOptions.
        Class targetCls = (Class) getIntent().getSerializableExtra(ARG_TARGET_CLASS);

        if (targetCls != null) {

            Bundle targetExtras = getIntent().getBundleExtra(ARG_TARGET_EXTRAS);
            Intent targetIntent = new Intent(this, targetCls);

            if (targetExtras != null) {
                targetIntent.putExtras(targetExtras);
            }

            boolean multiSelect = getIntent().getBooleanExtra(ARG_MULTI_SELECT, false);

            // Single selection sends only the first path as the data URI, for example
            // "/sdcard/a.mp4" through Uri.parse. Multi-select sends every path as a string list
            // under the key "data".
            if (!multiSelect) {
                targetIntent.setData(Uri.parse(paths[0]));
            } else {
                ArrayList<String> pathList = new ArrayList<>(Arrays.asList(paths));
                targetIntent.putStringArrayListExtra("data", pathList);
            }

            targetIntent.putExtra(ARG_RETURN_DATA, true);
            // There is no finish here, so the picker stays behind the target activity, and its
            // result remains the cancelled default.
            startActivity(targetIntent);
            return;
        }

        // Packs the paths the same way as the forwarding branch, but hands them back as this
        // activity's result.
        Intent intent = new Intent();

        boolean multiSelect = getIntent().getBooleanExtra(ARG_MULTI_SELECT, false);

        if (!multiSelect) {
            intent.setData(Uri.parse(paths[0]));
        } else {
            ArrayList<String> pathList = new ArrayList<>(Arrays.asList(paths));
            intent.putStringArrayListExtra("data", pathList);
        }

        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Returns false when there is no active network or it is not connected. Any RuntimeException
     * during the lookup is treated as available, so the ad still loads.
     */
    boolean isNetworkAvailable(Context ctx) {
        try {

            ConnectivityManager connectivityManager
                    = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }  catch (RuntimeException e) {
            return true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ToolbarActivity overrides setContentView, so the toolbar is set up here before the ad
        // and the pager look up their views.
        setContentView(LayoutIds.mpick_activity_media);
        // Default result: leaving by back or through null paths reports RESULT_CANCELED; only
        // onPathsSelected replaces it.
        setResult(Activity.RESULT_CANCELED, null);

        // The banner is attached before the pager, so an unknown media type throws only after the
        // ad is already in place.
        setupBannerAd();
        setupViewPager();
    }

    @Override
    public void finish() {
        // Any call to finish, including those in onPathsSelected, hides the keyboard first.
        ActivityHelper.hideKeyboard(this);
        super.finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Reverse of the action-mode animation: the tab strip goes from the action-mode color back to
     * the primary color over 300 ms, and on API 21 and later the status bar is set straight to the
     * primary dark color.
     */
    public void animateToNormalColors() {
        int colorFrom = ContextCompat.getColor(this,
                ColorIds.mpick_actionModeColorPrimary);
        int colorTo = ContextCompat.getColor(this, ColorIds.mpick_colorPrimary);

        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        colorAnimation.setDuration(300);
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                tabStrip.setBackgroundColor((int) animator.getAnimatedValue());
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            if (window != null) {
                window.setStatusBarColor(ContextCompat.getColor(this, ColorIds.mpick_colorPrimaryDark));
            }
        }

        colorAnimation.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The ad view follows the activity lifecycle: it is destroyed, paused or resumed before
        // the matching super call.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (adView != null) {
            adView.resume();
        }
        super.onResume();
    }

    /**
     * Holds the tab fragments and their titles in two parallel lists filled in the same order, so
     * index i is both page i and its title.
     */
    private class FragmentAdapter<T extends Fragment>
            extends FragmentPagerAdapter {

        private final List<T> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        private List<T> getFragments() {
            return fragments;
        }

        void addFragment(T fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        /**
         * Positions at or past the end return null instead of throwing; a negative position still
         * throws from List.get.
         */
        @Override
        public T getItem(int position) {
            if (position >= fragments.size()) {
                return null;
            }

            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        /**
         * POSITION_NONE reports every page as changed on notifyDataSetChanged, so the pager would
         * query all items again.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
