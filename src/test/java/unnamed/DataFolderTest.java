/*
 * Checks that a quick note saved in the note window is written under the folder
 * TestDataFolder.give returns. It also checks that the notes list and a reopened note read it back
 * from there. One FloatingService controller is started once, and every later command is replayed
 * on it as start id 2.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.selvalix.android.flapps.FloatingService;
import com.selvalix.android.flapps.apps.App24_Note;
import com.selvalix.android.flapps.apps.App25_Notes;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;

/** The documents go to the data folder the user chose in the tutorial. */
@RunWith(RobolectricTestRunner.class)
public class DataFolderTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Sends the command and replays the last recorded intent on the running service. It then runs
     * a second of posted main-looper work and returns the app of whichever window forEachWindow
     * visits last, or null if there is none.
     */
    private AppWindow open(ServiceController<FloatingService> service, String id, String data) {
        ServiceLauncher.sendCommand(app, id, data);
        List<Intent> started = shadowOf(app).getAllStartedServices();
        service.withIntent(started.get(started.size() - 1)).startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A one-slot array, because the lambda can only assign through an effectively final local.
        AppWindow[] last = new AppWindow[1];
        ActivesPanel.forEachWindow(w -> last[0] = w.config.app);
        return last[0];
    }

    @Test
    public void quickNoteIsSavedInTheChosenFolderAndListedFromThere() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        // Cleared so the windows open finds are only those this test opened.
        ActivesPanel.windows.clear();
        File folder = TestDataFolder.give(app);
        ServiceController<FloatingService> service = Robolectric.buildService(FloatingService.class).create().startCommand(0, 1);
        App24_Note note = (App24_Note) open(service, "quicknote", null);
        note.nameField.setText("Plan");
        new NoteJsInterface(note).save("page", "Buy a lamp");
        // The file is read only after the looper has run the close.
        note.getWindow().close();
        shadowOf(Looper.getMainLooper()).idle();

        File[] saved = new File(folder, "notes").listFiles();
        assertEquals(1, saved.length);
        // The name field comes first, then a newline, then the page text: Plan and Buy a lamp give
        // the expected content.
        assertEquals("Plan\nBuy a lamp", new String(Files.readAllBytes(saved[0].toPath()), StandardCharsets.UTF_8));
        NoteSelection listed = ((App25_Notes) open(service, "notes", null)).getNotes().get(0);
        // The list reports the file's location relative to the chosen folder, as notes/ plus the
        // file name.
        assertEquals("notes/" + saved[0].getName(), listed.file.getLocation());
        App24_Note again = (App24_Note) open(service, "quicknote", listed.file.getLocation());
        // Reopened with that location as its data, the note's first content line holds the body
        // without the name line.
        assertEquals("Buy a lamp", again.cursor.contents.get(0));
    }
}
