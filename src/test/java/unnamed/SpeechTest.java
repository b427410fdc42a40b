/*
 * Robolectric tests of the search window's microphone, run through SpeechRecognitionService and
 * Robolectric's shadow speech recognizer. setUp resets the stores and MediaUtils.speechListener.
 * openSearch starts FloatingService with APPID "search" and takes the newest window.
 * startListening clicks the microphone, takes the queued start of SpeechRecognitionService and
 * runs that intent in a real service instance. Each test then fires a recognizer result or error
 * and advances the main looper so delayed work can run.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.view.View;

import com.selvalix.android.flapps.FloatingService;
import com.selvalix.android.flapps.SpeechRecognitionService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSpeechRecognizer;

@RunWith(RobolectricTestRunner.class)
public class SpeechTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Each test starts from its own app's stores.
        FreshProcess.stores();
        // No recognition pass of an earlier test is still running.
        MediaUtils.speechListener = null;
    }

    /**
     * Drains the started-service queue until it finds a start of the given service. Starts of
     * other services taken on the way are consumed and lost. If the queue runs empty first, it
     * throws AssertionError.
     */
    private Intent nextStarted(Class<?> service) {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent().getClassName().equals(service.getName())) {
                return intent;
            }
        }
        throw new AssertionError("No start of " + service.getName());
    }

    /** Opens the search window as a launcher's Intent to FloatingService does. */
    private SearchBrowserApp openSearch() {
        // The overlay and RECORD_AUDIO grants are set before the service is built, so both are in
        // place when the window opens.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Intent open = new Intent(app, FloatingService.class).putExtra("APPID", "search");
        org.robolectric.android.controller.ServiceController<FloatingService> floating =
                Robolectric.buildService(FloatingService.class, open).create();
        // The data folder the tutorial's folder choice leaves tested READY.
        StorageUtils.cachedStatus = FolderStatus.READY;
        // Flags 0 and startId 1; Robolectric does not run the command by itself, so the test calls
        // it.
        floating.startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The last entry in ActivesPanel.windows is taken to be the window this command just
        // opened.
        FloatingWindow window = (FloatingWindow) ActivesPanel.windows.get(ActivesPanel.windows.size() - 1);
        return (SearchBrowserApp) window.config.app;
    }

    private SpeechRecognitionService startListening(SearchBrowserApp search) {
        // The click does not start listening directly; it queues a start of
        // SpeechRecognitionService.
        search.micButton.performClick();
        Intent command = nextStarted(SpeechRecognitionService.class);
        assertEquals("start", command.getStringExtra("COMMAND"));
        // The captured intent is replayed into a built service, because a queued start in
        // Robolectric creates no service instance.
        return Robolectric.buildService(SpeechRecognitionService.class, command).create().startCommand(0, 1).get();
    }

    @Test
    public void theSearchWindowsMicrophoneSearchesForWhatTheRecognizerHeard() {
        SearchBrowserApp search = openSearch();
        SpeechRecognitionService service = startListening(search);

        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Collections.singletonList("red cats")));
        // The shadow of the recognizer the service created last is the one whose callbacks the
        // test fires.
        ShadowSpeechRecognizer recognizer = Shadow.extract(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        recognizer.triggerOnResults(results);
        // After a result the service stops itself, with no stopService from outside.
        assertTrue(shadowOf(service).isStoppedBySelf());

        // The looper clock moves 1100 ms so that work posted with a delay after the result runs
        // before the browser start is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Intent browser = nextStarted(FloatingService.class);
        assertEquals("browser", browser.getStringExtra("APPID"));
        // The query is URL-encoded in APPDATA, so the space in "red cats" becomes "+". The APPDATA
        // value is also the failure message, so a mismatch shows what was sent.
        assertTrue(browser.getStringExtra("APPDATA"), browser.getStringExtra("APPDATA").contains("red+cats"));
    }

    @Test
    public void aRecognizerErrorTurnsTheWindowBackToTextSearchAndTheMicrophoneCanStartAgain() {
        SearchBrowserApp search = openSearch();
        SpeechRecognitionService service = startListening(search);
        // While listening, the text search field is hidden.
        assertEquals(View.GONE, search.searchField.getVisibility());

        ShadowSpeechRecognizer recognizer = Shadow.extract(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        recognizer.triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        assertTrue(shadowOf(service).isStoppedBySelf());
        // 2100 ms of looper time lets delayed work after the error bring the text field back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(View.VISIBLE, search.searchField.getVisibility());

        // A second start must again queue a "start" command, which startListening asserts, so the
        // error left the microphone usable.
        startListening(search);
    }
}
