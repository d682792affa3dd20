package testhost;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The part of Android that Robolectric leaves to the caller: started services run in one real instance each,
 * the main looper turns while background threads work, the user allows permissions, MediaPlayer knows durations.
 */
public class Host {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private int startId;

    public Host grant(String... permissions) {
        shadowOf(app).grantPermissions(permissions);
        return this;
    }

    /** Every data source MediaPlayer opens plays for the given time. */
    public Host mediaDuration(int millis) {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(millis, 0));
        return this;
    }

    /** A service that stopped itself is destroyed; then each recorded startService/startForegroundService Intent goes to its service. */
    @SuppressWarnings("unchecked")
    public void deliverServices() throws Exception {
        services.values().removeIf(controller -> {
            if (!shadowOf(controller.get()).isStoppedBySelf()) return false;
            controller.destroy();
            return true;
        });
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> controller = services.get(name);
            if (controller == null) {
                controller = Robolectric.buildService((Class<? extends Service>) Class.forName(name)).create();
                services.put(name, controller);
            }
            controller.withIntent(intent).startCommand(0, ++startId);
        }
    }

    /** Delivers services and runs the main looper, its clock keeping pace with real time, until the condition holds. */
    public void runUntil(BooleanSupplier condition, long timeoutMillis) throws Exception {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            deliverServices();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("host: condition not reached in " + timeoutMillis + " ms");
            Thread.sleep(20);
        }
    }

    public <T extends Service> T service(Class<T> cls) {
        ServiceController<? extends Service> controller = services.get(cls.getName());
        return controller == null ? null : cls.cast(controller.get());
    }
}
