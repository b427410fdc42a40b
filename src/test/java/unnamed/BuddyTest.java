package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.selvalix.android.flapps.FloatingService;
import com.selvalix.android.flapps.alive.AliveService;
import com.selvalix.android.flapps.alive.code.AliveAction;
import com.selvalix.android.flapps.alive.code.AliveFlip;
import com.selvalix.android.flapps.alive.code.AliveFutureAction;
import com.selvalix.android.flapps.alive.code.AliveImpls;
import com.selvalix.android.flapps.alive.code.AliveScript;
import com.selvalix.android.flapps.alive.code.AliveState;
import com.selvalix.android.flapps.alive.code.AliveStepType;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BuddyTest {

    private static final String CODE = "{\"type\":\"bottomer1\",\"scale\":2,"
            + "\"dragging\":{\"phase\":\"drag\",\"count\":2},\"staying\":{\"phase\":\"stay\",\"count\":2},"
            + "\"phases\":[{\"type\":\"stand\",\"phase\":\"stand\",\"count\":3,\"weight\":1},"
            + "{\"type\":\"slow_fall\",\"phase\":\"fall\",\"count\":2,\"weight\":1}]}";

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Each test starts from its own app's stores.
        PrefsProviderClient.instance = null;
        Preferences.cache.clear();
        AppSettings.instance = null;
    }

    private ServiceController<AliveService> start(String command) {
        Intent intent = new Intent(app, AliveService.class).putExtra("Command", command);
        return Robolectric.buildService(AliveService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void aBuddyArchiveShowsAsFailedToLoadAndTheServiceStops() throws Exception {
        File archive = new File(app.getExternalFilesDir(null), "buddy-data/cat.buddy");
        archive.getParentFile().mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(archive))) {
            zip.putNextEntry(new ZipEntry("code.json"));
            zip.write(CODE.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        new PreferencesEditor(Preferences.get(app, "Buddy")).putString("selectedId", "cat").save(true);

        // The floating service's startup asks the buddy to start.
        Robolectric.buildService(FloatingService.class).create().startCommand(0, 1);
        Intent start = shadowOf(app).getNextStartedService();
        while (!start.getComponent().getClassName().equals(AliveService.class.getName())) {
            start = shadowOf(app).getNextStartedService();
        }
        assertEquals("Start", start.getStringExtra("Command"));
        AliveService service = Robolectric.buildService(AliveService.class, start).create().startCommand(0, 1).get();
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_SCREEN_OFF)));
        // The archive's cipher is not in this build, so the buddy cannot load.
        assertEquals("Error occured while loading Buddy data.", ShadowToast.getTextOfLatestToast());
        assertNull(service.getBuddy());
        assertFalse(service.getBuddyVisible());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void endTurnsTheBuddyOffInBothStoresAndLaterCommandsStop() {
        new PreferencesEditor(Preferences.get(app, "Buddy")).putString("selectedId", "cat").save(true);
        start("End");
        assertFalse(Preferences.get(app, "Buddy").getBoolean("buddy_enabled", true));
        assertFalse(Preferences.get(app, "Settings").getBoolean("buddy_enabled", true));

        start("Start");
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void aBottomerScriptFallsToTheBottomEdgeThenStands() throws Exception {
        AliveScript script = AliveImpls.INSTANCE.findImplementation(new JSONObject(CODE));
        assertEquals(2f, AliveImpls.INSTANCE.findScale(new JSONObject(CODE)), 0f);
        AliveState state = new AliveState(100f, 300f, 50f, 50f, 1f, 1f, 1f, 1f, 0f, 1000f, 2000f, 1f, new AliveFlip(false));
        List<AliveFutureAction> actions = new ArrayList<>();

        script.computeNextStep(actions, state, 1f, AliveStepType.NORMAL);
        assertEquals(2, actions.size());
        AliveAction fall = actions.get(0).process(state);
        assertEquals("fall", fall.getPhase().getType());
        assertEquals("stand", actions.get(1).process(state).getPhase().getType());

        actions.clear();
        script.computeNextStep(actions, state, 1f, AliveStepType.DRAGGING);
        assertEquals("drag", actions.get(0).process(state).getPhase().getType());
    }
}
