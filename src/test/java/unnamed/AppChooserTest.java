package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.ListAdapter;

import com.selvalix.android.flapps.FloatingService;
import com.selvalix.android.flapps.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;

/** The catalogue's app chooser ("launcher", app 10) opened through FloatingService. */
@RunWith(RobolectricTestRunner.class)
public class AppChooserTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshProcess() {
        // Static state of the app outlives a test's sandbox: start each test as a fresh process would.
        FreshProcess.stores();
        ActivesPanel.windows.clear();
        ShadowSettings.setCanDrawOverlays(true);
    }

    /** Installs a launcher activity (MAIN, LAUNCHER) in Robolectric's package manager. */
    private void install(String pkg, String cls, String label, boolean exported) {
        ComponentName component = new ComponentName(pkg, cls);
        ActivityInfo info = shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
        info.exported = exported;
        info.nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    /** Sends APPID "launcher" to FloatingService as the app's launchers do; returns the chooser once listed. */
    private BookmarksApp openChooser() throws InterruptedException {
        Intent intent = new Intent(app, FloatingService.class).putExtra("APPID", "launcher");
        ServiceController<FloatingService> service = Robolectric.buildService(FloatingService.class, intent).create();
        // The data folder the tutorial's folder choice leaves READY (the service's start resets the cache).
        StorageUtils.cachedStatus = FolderStatus.READY;
        service.startCommand(0, 1);
        BookmarksApp chooser = (BookmarksApp) ((FloatingWindow) ActivesPanel.windows.get(ActivesPanel.windows.size() - 1)).config.app;
        for (int i = 0; i < 100 && chooser.listView == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return chooser;
    }

    /** The chooser's rows as their labels, in list order. */
    private List<String> labels(BookmarksApp chooser) {
        List<String> labels = new ArrayList<>();
        ListAdapter list = chooser.listView.getAdapter();
        for (int i = 0; i < list.getCount(); i++) {
            labels.add(((ResolveInfo) list.getItem(i)).loadLabel(app.getPackageManager()).toString());
        }
        return labels;
    }

    @Test
    public void theChooserListsTheInstalledLauncherActivities() throws Exception {
        install("org.sample.mail", "org.sample.mail.Main", "Mail", true);
        install("org.sample.maps", "org.sample.maps.Main", "Maps", true);

        // The app's own launcher activity is among them.
        assertEquals(Arrays.asList("Floating Apps", "Mail", "Maps"), labels(openChooser()));
    }

    @Test
    public void favouritesComeFirstAndActivitiesOthersCannotStartAreLeftOut() throws Exception {
        install("org.sample.mail", "org.sample.mail.Main", "Mail", true);
        install("org.sample.maps", "org.sample.maps.Main", "Maps", true);
        install("org.sample.hidden", "org.sample.hidden.Main", "Hidden", false);
        // Where the launcher tab keeps its favourites (the app's default preferences are "Settings").
        Preferences.get(app, "Settings").edit()
                .putString("app10_favourite_apps", "[\"org.sample.maps.Main@org.sample.maps\"]").commit();

        assertEquals(Arrays.asList("Maps", "Floating Apps", "Mail"), labels(openChooser()));
    }

    @Test
    public void theSearchFieldNarrowsTheListAndItsClearButtonBringsAllBack() throws Exception {
        install("org.sample.mail", "org.sample.mail.Main", "Mail", true);
        install("org.sample.maps", "org.sample.maps.Main", "Maps", true);
        BookmarksApp chooser = openChooser();

        chooser.searchField.setText("MAP");
        awaitRows(chooser, 1);
        assertEquals(Arrays.asList("Maps"), labels(chooser));

        chooser.rootView.findViewById(R.id.app28_filter_clear).performClick();
        awaitRows(chooser, 3);
        assertEquals(Arrays.asList("Floating Apps", "Mail", "Maps"), labels(chooser));
    }

    /** The filter works on a worker thread and hands its rows to the main looper. */
    private static void awaitRows(BookmarksApp chooser, int count) throws InterruptedException {
        for (int i = 0; i < 100 && chooser.listView.getAdapter().getCount() != count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void choosingAnAppStartsItAndClosesTheChooser() throws Exception {
        install("org.sample.mail", "org.sample.mail.Main", "Mail", true);
        BookmarksApp chooser = openChooser();
        shadowOf(app).clearNextStartedActivities();

        chooser.listView.getAdapter().getView(labels(chooser).indexOf("Mail"), null, chooser.listView).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("org.sample.mail/.Main", shadowOf(app).getNextStartedActivity().getComponent().flattenToShortString());
        assertFalse(ActivesPanel.windows.contains(chooser.getWindow()));
    }
}
