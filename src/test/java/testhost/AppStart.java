/*
 * Starts the app's launcher activity under Robolectric as a fresh process would. Statics left by
 * earlier tests are reset, the media provider is registered, and storage and notification
 * permissions are granted through the shared Host, which also makes every MediaPlayer source
 * report 500 ms. All of this runs before the activity is built, because setup() drives its
 * lifecycle at once.
 */
package testhost;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.galvolix.savefiledialog.ExportFileDialog;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.media.FfmpegManager;
import app.media.util.ClickListener;

/** Starts the app as Android's launcher does, on the test-side host: media database, the user's "Allow", services. */
public final class AppStart {

    /**
     * Shared by every caller; its app field is read from RuntimeEnvironment only once, when
     * AppStart is first loaded.
     */
    public static final Host HOST = new Host();

    private AppStart() {
    }

    public static ActivityController<? extends Activity> launch() throws Exception {
        freshProcess();
        MediaHost.registerMediaProvider();
        HOST.grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.POST_NOTIFICATIONS).mediaDuration(500);
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launch intent's component names the activity class, which is loaded by reflection;
        // setup() takes it through create, start and resume.
        return Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class),
                launcher).setup();
    }

    /** Robolectric keeps statics from one test to the next; a new app process starts without them. */
    private static void freshProcess() throws Exception {
        Field instance = FfmpegManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Field clicks = ClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
        ExportFileDialog.storageRoot = Environment.getExternalStorageDirectory();
    }
}
