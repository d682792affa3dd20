/*
 * Exercises MediaPickActivity under Robolectric against generated media registered with a fake
 * media provider. setUp creates two videos in Movies and two tones in Music, and each test opens
 * the picker through open(). When given a target activity, the picker starts it with the chosen
 * path; when given none, it hands the path back as its own result. The tests drive the picker
 * through its tabs, the search box, the sort and layout menu items, the file chooser, the capture
 * flow and the storage permission request, using views and Robolectric shadows, and
 * MediaHost.await waits for the list to reload after each change.
 */
package com.galvolix.mediapicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortadex.videoreplacemixremoveaudio.activity.SelectIntervalActivity;
import com.galvolix.mediapicker.view.activity.MediaPickActivity;
import com.galvolix.mediapicker.view.activity.PermissionsRequestActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.res.Drawables;
import app.res.StringIds;
import app.res.ViewIds;
import testhost.MediaHost;

@RunWith(RobolectricTestRunner.class)
public class MediaPickActivityTest {

    /**
     * Activity the picker is told to start with the picked file.
     */
    private static final Class<?> TARGET = SelectIntervalActivity.class;
    private File alpha, beta, one;

    @Before
    public void setUp() throws Exception {
        // Registered first, so the media made below can be queried through it.
        MediaHost.registerMediaProvider();
        alpha = MediaHost.makeMedia(Environment.DIRECTORY_MOVIES, "alpha.mp4", "testsrc=size=64x48:rate=10", 1);
        beta = MediaHost.makeMedia(Environment.DIRECTORY_MOVIES, "beta.mp4", "testsrc=size=64x48:rate=10", 2);
        one = MediaHost.makeMedia(Environment.DIRECTORY_MUSIC, "one.wav", "sine=frequency=440", 1);
        MediaHost.makeMedia(Environment.DIRECTORY_MUSIC, "two.wav", "sine=frequency=880", 2);
        // Gives the two videos different times, with alpha the later one by a minute.
        alpha.setLastModified(beta.lastModified() + 60_000);
    }

    /**
     * Builds the picker's intent and takes the activity through setup; with a null target, the
     * picker returns its pick as a result, as the other-tab test shows.
     */
    private static MediaPickActivity open(int mediaType, Class<?> target) {
        Intent intent = MediaPickActivity.createIntent(RuntimeEnvironment.getApplication(), mediaType,
                Drawables.mpick_audio_icon, target, null, "banner-id");
        return Robolectric.buildActivity(MediaPickActivity.class, intent).setup().get();
    }

    /**
     * Reads column 0 of the adapter's cursor at each position, which holds the title without its
     * extension, e.g. "alpha" for alpha.mp4.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        app.res.view.adapter.CursorRecyclerAdapter<?> adapter = (app.res.view.adapter.CursorRecyclerAdapter<?>) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            titles.add(adapter.getCursorAt(i).getString(0));
        }
        return titles;
    }

    /**
     * The recycler's first child is taken as the row container, and the first child of the chosen
     * row is what gets clicked.
     */
    private static void tapRow(RecyclerView list, int position) {
        ViewGroup rows = (ViewGroup) list.getChildAt(0);
        ((ViewGroup) rows.getChildAt(position)).getChildAt(0).performClick();
    }

    private static void openTab(Activity activity, int tab) {
        ((ViewGroup) activity.findViewById(ViewIds.tabs)).getChildAt(tab).performClick();
    }

    @Test
    public void videoListFiltersSortsRelayoutsAndStartsTheTargetWithTheTappedPath() throws Exception {
        MediaHost.grantStorage();
        MediaPickActivity picker = open(0, TARGET);
        RecyclerView list = picker.findViewById(ViewIds.recycler_view);
        MediaHost.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("alpha", "beta"), titles(list));

        ((EditText) picker.findViewById(ViewIds.ed_search)).setText("bet");
        MediaHost.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("beta"), titles(list));
        ((EditText) picker.findViewById(ViewIds.ed_search)).setText("%");
        MediaHost.await(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, picker.findViewById(ViewIds.no_data).getVisibility());
        ((EditText) picker.findViewById(ViewIds.ed_search)).setText("");
        MediaHost.await(() -> list.getAdapter().getItemCount() == 2);

        shadowOf(picker).clickMenuItem(ViewIds.mpick_action_sort);
        // Picks the third entry of the sort dialog, which puts beta before alpha.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 2, 2);
        MediaHost.await(() -> titles(list).get(0).equals("beta"));
        assertEquals(Arrays.asList("beta", "alpha"), titles(list));

        shadowOf(picker).clickMenuItem(ViewIds.mpick_action_change_layout);
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);

        // Waits until the grid has both rows laid out, since the tap needs the row views.
        MediaHost.await(() -> ((ViewGroup) list.getChildAt(0)).getChildCount() == 2);
        // After the sort, position 1 is alpha, so the target must start with alpha's absolute path
        // as its data and with ARG_RETURN_DATA set.
        tapRow(list, 1);
        Intent started = shadowOf(picker).getNextStartedActivity();
        assertEquals(TARGET.getName(), started.getComponent().getClassName());
        assertEquals(alpha.getAbsolutePath(), started.getDataString());
        assertTrue(started.getBooleanExtra("ARG_RETURN_DATA", false));
    }

    @Test
    public void otherTabPicksTheFileTheChooserAnswers() {
        MediaHost.grantStorage();
        // With no target, the picked file goes back to the caller through setResult.
        MediaPickActivity picker = open(1, null);
        openTab(picker, 1);
        picker.findViewById(ViewIds.select_file).performClick();
        IntentForResult chooser = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());

        // Answers the chooser with a file URI for one.wav, which the picker must turn into an
        // absolute path in its own result.
        shadowOf(picker).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(one)));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(one.getAbsolutePath(), shadowOf(picker).getResultIntent().getDataString());
    }

    @Test
    public void recordTabAppearsWithACaptureAppAndItsVideoIsPicked() {
        MediaHost.grantStorage();
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        camera.activityInfo.applicationInfo = new ApplicationInfo();
        shadowOf(pm).addResolveInfoForIntent(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), camera);
        // With a capture app resolving and the camera feature reported, the picker shows three
        // tabs.
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        MediaPickActivity picker = open(0, TARGET);
        assertEquals(3, ((ViewGroup) picker.findViewById(ViewIds.tabs)).getChildCount());

        openTab(picker, 2);
        picker.findViewById(ViewIds.record).performClick();
        IntentForResult chooser = shadowOf(picker).getNextStartedActivityForResult();
        Uri captured;
        // Looks up beta's row id in the video store and builds its content URI, the form a capture
        // app returns.
        try (Cursor c = picker.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id"}, "_data = ?", new String[]{beta.getAbsolutePath()}, null)) {
            c.moveToFirst();
            captured = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, c.getString(0));
        }
        shadowOf(picker).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(captured));
        // The picker resolves the content URI back to beta's file path and starts the target with
        // it.
        assertEquals(beta.getAbsolutePath(), shadowOf(picker).getNextStartedActivity().getDataString());
    }

    /**
     * Checks that the request went to PermissionsRequestActivity and builds that activity from the
     * same intent.
     */
    private static PermissionsRequestActivity askForStorage(MediaPickActivity picker, IntentForResult request) {
        assertEquals(PermissionsRequestActivity.class.getName(), request.intent.getComponent().getClassName());
        return Robolectric.buildActivity(PermissionsRequestActivity.class, request.intent).setup().get();
    }

    @Test
    public void allowingStoragePermissionShowsTheList() throws Exception {
        // Storage is not granted here, so opening the picker starts a permission request for a
        // result before any list is shown.
        MediaPickActivity picker = open(0, TARGET);
        IntentForResult request = shadowOf(picker).getNextStartedActivityForResult();
        PermissionsRequestActivity asking = askForStorage(picker, request);
        assertTrue(Arrays.asList(shadowOf(asking).getLastRequestedPermission().requestedPermissions)
                .contains(android.Manifest.permission.READ_EXTERNAL_STORAGE));

        MediaHost.grantStorage();
        // Results of 0 mean PERMISSION_GRANTED, so the request activity reports RESULT_OK.
        asking.onRequestPermissionsResult(1, PermissionsRequestActivity.requiredPermissions, new int[]{0, 0});
        assertEquals(Activity.RESULT_OK, shadowOf(asking).getResultCode());
        // Passing RESULT_OK back to the picker makes it load the list, which then holds both
        // videos.
        shadowOf(picker).receiveResult(request.intent, Activity.RESULT_OK, null);
        RecyclerView list = picker.findViewById(ViewIds.recycler_view);
        MediaHost.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void refusingStoragePermissionClosesThePickerWithItsMessage() {
        MediaPickActivity picker = open(1, null);
        IntentForResult request = shadowOf(picker).getNextStartedActivityForResult();
        PermissionsRequestActivity asking = askForStorage(picker, request);

        // Results of -1 mean PERMISSION_DENIED, so the request activity cancels and finishes.
        asking.onRequestPermissionsResult(1, PermissionsRequestActivity.requiredPermissions, new int[]{-1, -1});
        assertEquals(Activity.RESULT_CANCELED, shadowOf(asking).getResultCode());
        assertTrue(asking.isFinishing());
        shadowOf(picker).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        // The picker shows the not-granted message as a toast and closes.
        assertEquals(picker.getString(StringIds.mpick_storage_permission_not_granted), ShadowToast.getTextOfLatestToast());
        assertTrue(picker.isFinishing());

        // asked again after the refusal, with no rationale to show: the way to the settings
        askForStorage(picker, request);
        // The settings dialog shows the second entry of the request's messages extra.
        String[] messages = request.intent.getStringArrayExtra("messages");
        assertEquals(messages[1], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
