/*
 * Tests that launchers and notifications reach FloatingService as intents carrying an APPID extra
 * and, when there is data, an APPDATA extra. The shadow application records started services
 * without running them. So each test reads the recorded intent; where the service's part matters,
 * it delivers the intent to a service controller or does by hand what the service does.
 * awaitStartedService polls because the switch tile's settings commit reports on the main thread
 * only after a save off it. No static store is reset here.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.selvalix.android.flapps.FloatingService;
import com.selvalix.android.flapps.FloatingTileService;
import com.selvalix.android.flapps.FloatingTileServiceForApps;

import java.time.Duration;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void launchesSendTheFloatingServiceItsAppIdAndData() {
        // The all-apps tile gives no data, so no APPDATA extra goes out.
        Robolectric.buildService(FloatingTileServiceForApps.class).create().get().onClick();
        Intent tile = shadowOf(app).getNextStartedService();
        // The component is compared by class name, so only the target class is checked, not the
        // package of the intent.
        assertEquals("com.selvalix.android.flapps.FloatingService", tile.getComponent().getClassName());
        assertEquals("allapps", tile.getStringExtra("APPID"));
        assertFalse(tile.hasExtra("APPDATA"));

        // With data given, the launch carries it as APPDATA.
        ServiceLauncher.sendCommand(app, "notes", "notes/a.txt");
        assertEquals("notes/a.txt", shadowOf(app).getNextStartedService().getStringExtra("APPDATA"));
    }

    @Test
    public void switchTileTurnsTheServiceOffAndOnAgain() throws Exception {
        FloatingTileService tile = Robolectric.buildService(FloatingTileService.class).create().get();
        tile.onClick();
        // getBoolean defaults to true, so only a stored false passes.
        assertFalse(Preferences.get(app, "Settings").getBoolean("general_enabled", true));
        assertEquals("fa_disable", awaitStartedService().getStringExtra("APPID"));
        // After the first click the tile shows as inactive; the second click must send the
        // enabling command.
        assertEquals(android.service.quicksettings.Tile.STATE_INACTIVE, tile.getQsTile().getState());

        tile.onClick();
        assertEquals("fa_enable", awaitStartedService().getStringExtra("APPID"));
    }

    /** The editor's commit reports on the main thread after its background save. */
    private Intent awaitStartedService() throws InterruptedException {
        Intent started = null;
        // Up to 200 rounds of a 10 ms real sleep, about two seconds. The sleep lets the background
        // save finish, and the idle runs what it posted. Gives back null if nothing started, and
        // the caller's getStringExtra then throws NullPointerException.
        for (int i = 0; i < 200 && started == null; i++) {
            Thread.sleep(10);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            started = shadowOf(app).getNextStartedService();
        }
        return started;
    }

    @Test
    public void progressNotificationCancelReachesTheOperation() throws Exception {
        // The manager needs a context before start can post its notification.
        ProgressManager.INSTANCE.setContext(app);
        UUID id = ProgressManager.INSTANCE.start("Copy", true);
        ShadowNotificationManager nm = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // The progress notification is expected to be the only one posted, so it is taken at index
        // 0.
        Notification shown = nm.getAllNotifications().get(0);
        assertEquals("Copy", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Cancel", shown.actions[0].title.toString());

        // Sending the action's PendingIntent only records a started-service intent; the service
        // does not run, hence the manual cancel below.
        shown.actions[0].actionIntent.send();
        Intent cancel = shadowOf(app).getNextStartedService();
        assertEquals("cancel_process", cancel.getStringExtra("APPID"));
        // What FloatingService.handleCommand does with "cancel_process".
        ProgressManager.cancel(UUID.fromString(cancel.getStringExtra("APPDATA")));

        assertTrue(ProgressManager.isCancelled(id));
        // Once cancelled, advance reports false, the answer an operation gets when it asks to go
        // on.
        assertFalse(ProgressManager.INSTANCE.advance(id));
        // Cancelling also removed the progress notification.
        assertEquals(0, nm.size());
    }

    @Test
    public void appNotificationTurnedOffAtOnceDoesNotComeBack() {
        MediaAppsTest.ready("paint");
        ServiceController<FloatingService> service = Robolectric.buildService(FloatingService.class).create();
        // Enable and disable are delivered back to back before the main looper runs, so anything
        // the enable posted is still queued when the disable arrives.
        service.withIntent(new Intent().putExtra("APPID", "enable_notify").putExtra("APPDATA", "paint")).startCommand(0, 1);
        service.withIntent(new Intent().putExtra("APPID", "disable_notify").putExtra("APPDATA", "paint")).startCommand(0, 2);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        ShadowNotificationManager nm = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // The app notification's id comes from the same helper the app uses, so the check looks at
        // the right slot.
        assertNull(nm.getNotification(NotificationManagerHelper.getNotificationId(NotificationType.APP, "paint")));
    }
}
