/*
 * Drives the main activity through its navigation drawer under Robolectric and checks what each
 * section does: switching screens, the app detail screen, adding storage, themes, floating menu
 * items, the buddy icon colour, backups and user-made apps. setUp resets the preference client and
 * cache and gives each test a fresh data folder before starting the activity. Background work is
 * waited out by advancing the main looper with idle, by the sleep in section, or by polling with
 * await. Started services are read through lastServiceCommand, which empties the queue, so tests
 * call it once to drop earlier commands before the action they check.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceGroupAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.selvalix.android.flapps.R;
import com.selvalix.android.flapps.activities.ActivityMain;
import com.selvalix.android.flapps.activities.preferences.FaColorPreference;

import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The sections the main screen's drawer opens. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenSectionsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Given by TestDataFolder in setUp; the storage test creates the folder it picks inside it.
     */
    private File dataFolder;
    /**
     * Rebuilt in setUp for every test; section and the picker results act on it.
     */
    private ActivityMain main;

    @Before
    public void setUp() throws Exception {
        // Each test has its own files: the preference client of an earlier test would read that test's.
        PrefsProviderClient.instance = null;
        // Cached preference objects would otherwise carry values over from the previous test as
        // well.
        Preferences.cache.clear();
        dataFolder = TestDataFolder.give(app);
        // setup() takes the activity through create, start and resume; idle then runs what that
        // posted.
        main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        idle();
    }

    private static void idle() {
        // Advances the main looper's clock two seconds, running every task due in that span,
        // delayed ones included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times, 10 ms apart (about five seconds), running the main looper each
        // round so results posted from background threads are delivered. The final assert fails
        // the test if the condition never held.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Picks a drawer item and gives back the screen it shows. */
    @SuppressWarnings("unchecked")
    private <T extends Fragment> T section(int itemId) throws InterruptedException {
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(itemId));
        idle();
        // The screens load their lists on background tasks; they finish before the next step.
        Thread.sleep(300);
        idle();
        // The drawer shows its screen in the R.id.content container.
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.content);
        assertNotNull(shown);
        // The cast is unchecked, so a caller declaring the wrong fragment type fails with
        // ClassCastException at its assignment.
        return (T) shown;
    }

    private static AlertDialog dialog() {
        // The dialog Robolectric saw shown most recently; the cast fails if it is not an androidx
        // AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The name field of a dialog. */
    private static EditText field(AlertDialog dialog) {
        // Breadth-first walk from the window's decor view: the first EditText found, nearest the
        // top, is returned, and a dialog without one ends in AssertionError.
        java.util.ArrayDeque<android.view.View> views = new java.util.ArrayDeque<>();
        views.add(dialog.getWindow().getDecorView());
        while (!views.isEmpty()) {
            android.view.View view = views.poll();
            if (view instanceof EditText) {
                return (EditText) view;
            }
            if (view instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                    views.add(((android.view.ViewGroup) view).getChildAt(i));
                }
            }
        }
        throw new AssertionError("no name field");
    }

    @Test
    public void drawerOpensEverySection() throws Exception {
        // The settings screen binds the floating service (its messenger).
        shadowOf(app).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(app, com.selvalix.android.flapps.FloatingService.class), new android.os.Binder());
        // items and screens are paired by index, so both arrays must keep the same order and
        // length.
        int[] items = {R.id.menu_apps, R.id.menu_myapps, R.id.menu_qli, R.id.menu_fmenu, R.id.menu_buddy, R.id.menu_storage,
                R.id.menu_backup, R.id.menu_theme, R.id.menu_settings, R.id.menu_freeform};
        Class<?>[] screens = {MainFragmentBase.class, MyAppsFragment.class, FMenuFragment.class, FloatingMenuFragment.class,
                FmenuMainFragment.class, StorageFragment.class, BackupFragment.class, ThemeListFragment.class, SettingsFragment.class,
                FreeformFragment.class};
        // Each section is opened from the one shown before it, on the same activity, so every
        // switch in this order is exercised.
        for (int i = 0; i < items.length; i++) {
            Fragment shown = section(items[i]);
            assertEquals(screens[i], shown.getClass());
            // A non-null view shows the fragment got through view creation.
            assertNotNull(shown.getView());
        }
        // What's new is a dialog over the current screen.
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(R.id.menu_news));
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void appDetailTogglesQuickLaunchAndRunsTheApp() {
        Intent detail = new Intent(app, com.selvalix.android.flapps.activities.ActivityAppDetail.class).putExtra("app", "calculator");
        Activity screen = Robolectric.buildActivity(com.selvalix.android.flapps.activities.ActivityAppDetail.class, detail).setup().get();
        idle();
        // Drops the service commands sent while the screen started, so the next read sees only the
        // toggle's.
        lastServiceCommand();
        ((android.widget.CheckBox) screen.findViewById(R.id.checkb_main_quickl)).setChecked(false);
        // Unchecking stores false under ALLAPPS_ALLOWED_ plus the app id; the default true makes a
        // missing key fail.
        assertTrue(!Preferences.get(app, "General").getBoolean("ALLAPPS_ALLOWED_calculator", true));
        assertEquals("refresh_qlaunch", lastServiceCommand());
        screen.findViewById(R.id.checkb_run).performClick();
        // Running the app starts the service with the app id itself as the APPID extra.
        Intent run = shadowOf(app).getNextStartedService();
        assertEquals("calculator", run.getStringExtra("APPID"));
    }

    @Test
    public void storageAddedByTheFolderPickerIsListed() throws Exception {
        StorageFragment storages = section(R.id.menu_storage);
        storages.requireView().findViewById(R.id.storage_add_storage).performClick();
        // The add button must start the folder picker for a result on the main activity.
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        // The picked tree names music under the test data authority, so the folder is created
        // first in the data folder this test was given.
        new File(dataFolder, "music").mkdirs();
        Uri tree = DocumentsContract.buildTreeDocumentUri(TestDataFolder.AUTHORITY, "root:music");
        // Taken before delivering the result so the tree is already among the resolver's persisted
        // permissions when the fragment handles it.
        app.getContentResolver().takePersistableUriPermission(tree, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(tree));
        idle();
        // Handling the result opens a naming dialog; its text becomes the name the storage list
        // shows.
        AlertDialog name = dialog();
        field(name).setText("My music");
        name.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ListAdapter list = ((ListView) storages.requireView().findViewById(R.id.storage_list)).getAdapter();
        StringBuilder names = new StringBuilder();
        // Items are compared through their toString, joined one per line so the failure message
        // shows the whole list.
        for (int i = 0; i < list.getCount(); i++) {
            names.append(list.getItem(i)).append('\n');
        }
        assertTrue(names.toString(), names.toString().contains("My music"));
    }

    @Test
    public void themeCreatedIsListedAndApplied() throws Exception {
        ThemeListFragment themes = section(R.id.menu_theme);
        themes.requireView().findViewById(R.id.fab).performClick();
        AlertDialog name = dialog();
        field(name).setText("Dusk");
        name.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ListView list = themes.requireView().findViewById(R.id.list);
        // The new theme appears in the list only later, so the list is polled until a ThemeRecord
        // named Dusk is there.
        await(() -> position(list, "Dusk") >= 0);
        int at = position(list, "Dusk");
        // Clicking the row's own view picks the theme, and its id becomes CURRENT_THEME in the
        // General preferences.
        list.getAdapter().getView(at, null, list).performClick();
        ThemeRecord dusk = (ThemeRecord) list.getAdapter().getItem(at);
        assertEquals(dusk.getId(), Preferences.get(app, "General").getString("CURRENT_THEME", null));
        // No commands were drained in this test, so refresh_settings must be the last service
        // command sent since the activity started.
        assertEquals("refresh_settings", lastServiceCommand());
    }

    private static int position(ListView list, String themeName) {
        // Index of the first ThemeRecord with exactly that name, or -1; other item types in the
        // adapter are skipped.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof ThemeRecord && ((ThemeRecord) item).getName().equals(themeName)) {
                return i;
            }
        }
        return -1;
    }

    private String lastServiceCommand() {
        String last = null;
        // Empties Robolectric's queue of started services and returns the APPID extra of the last
        // one, or null when none were started; every call therefore also discards all earlier
        // commands.
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            last = next.getStringExtra("APPID");
        }
        return last;
    }

    @Test
    public void itemAddedToTheFloatingMenuIsSavedAndTheServiceRefreshes() throws Exception {
        FloatingMenuFragment menu = section(R.id.menu_fmenu);
        // ArrayUtils.loadItems reads the saved floating menu, so the count comes from storage
        // rather than from the screen.
        int before = ArrayUtils.loadItems(app, MenuId.FMENU).size();
        lastServiceCommand();
        menu.requireView().findViewById(R.id.fab).performClick();
        ListView choices = dialog().findViewById(R.id.list);
        // The fab opens a dialog whose R.id.list holds the choices; they fill in after it shows,
        // hence the wait for a non-empty adapter.
        await(() -> choices.getAdapter() != null && choices.getAdapter().getCount() > 0);
        // Clicking the first choice adds it, so the saved list must grow by exactly one.
        choices.getAdapter().getView(0, null, choices).performClick();
        idle();
        assertEquals(before + 1, ArrayUtils.loadItems(app, MenuId.FMENU).size());
        assertEquals("refresh_fmenu", lastServiceCommand());
    }

    @Test
    public void colourPickedForTheBuddyIconIsStoredAndShown() throws Exception {
        FmenuMainFragment section = section(R.id.menu_buddy);
        // The colour preference lives in a PrefsFragment among the section's child fragments;
        // get() fails the test if there is none.
        PrefsFragment buddy = (PrefsFragment) section.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof PrefsFragment).findFirst().get();
        FaColorPreference colour = buddy.findPreference("buddy_icon_color");
        RecyclerView list = buddy.getListView();
        int position = ((PreferenceGroupAdapter) list.getAdapter()).getPreferenceAdapterPosition(colour);
        // RecyclerView only has view holders for laid-out rows, so the row is scrolled into view
        // and laid out before it is looked up.
        list.scrollToPosition(position);
        idle();
        android.view.View row = list.findViewHolderForAdapterPosition(position).itemView;
        row.performClick();
        // The colour dialog: the preference's own colour first, then the palette (black first).
        ViewGroup custom = ShadowDialog.getLatestDialog().findViewById(android.R.id.custom);
        ((ViewGroup) custom.getChildAt(0)).getChildAt(1).performClick();
        // 0xFF000000 is opaque black, and it must reach both the preference object and its shared
        // preferences under the same key.
        assertEquals(0xFF000000, colour.getColor());
        assertEquals(0xFF000000, colour.getSharedPreferences().getInt("buddy_icon_color", 0));
    }

    @Test
    public void backupMadeAndRestoredBringsBackANoteAndAPreference() throws Exception {
        // A note where the notes app keeps it.
        NoteFile note = FileUtils.createFile(app, "notes", "n1.txt");
        AppUtils.writeBytes(note, "milk".getBytes(StandardCharsets.UTF_8));
        // BACKUP_MARK is a marker whose change and later return show that the preferences were
        // restored.
        new PreferencesEditor(Preferences.get(app, "General")).putString("BACKUP_MARK", "kept").commit();

        BackupFragment backup = section(R.id.menu_backup);
        backup.requireView().findViewById(R.id.bck2_backup).performClick();
        AlertDialog progress = dialog();
        // The backup shows a progress dialog; a different latest dialog means the progress one was
        // replaced and the backup finished.
        await(() -> dialog() != progress);
        NoteFile backups = FileUtils.getDocument(app, "backups");
        // Exactly one file in the backups folder: the zip just written, which the restore picks
        // below.
        assertEquals(1, backups.listFiles().size());
        Uri zip = backups.listFiles().get(0).getUri();

        // The note and the marker are changed after the backup so the restore must bring both
        // back.
        note.delete();
        new PreferencesEditor(Preferences.get(app, "General")).putString("BACKUP_MARK", "changed").commit();
        backup.requireView().findViewById(R.id.bck2_restore2).performClick();
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(zip));
        // Restore is done once the marker reads kept again; the note is then read through the same
        // handle that was deleted.
        await(() -> "kept".equals(Preferences.get(app, "General").getString("BACKUP_MARK", null)));
        assertEquals("milk", AppUtils.readUtf8(note));
    }

    @Test
    public void aBackupWithoutTheAppsSettingsIsNotRestoredAndSaysSo() throws Exception {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        // A zip whose only entry is the version file: it has a header but none of the app's
        // settings.
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("version.txt"));
            zip.write("Floating Apps Backup\n1\n".getBytes(StandardCharsets.UTF_8));
        }
        // Written as the only file in backups so listFiles().get(0) is this zip.
        AppUtils.writeBytes(FileUtils.createFile(app, "backups", "other.zip"), bytes.toByteArray());
        Uri zip = FileUtils.getDocument(app, "backups").listFiles().get(0).getUri();

        BackupFragment backup = section(R.id.menu_backup);
        backup.requireView().findViewById(R.id.bck2_restore2).performClick();
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(zip));
        // The progress dialog appears on handling the result, and the next dialog must carry the
        // restore error text.
        AlertDialog progress = dialog();
        await(() -> dialog() != progress);
        assertEquals(app.getString(R.string.backup_restore_error_restoring),
                ((android.widget.TextView) dialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void myAppIsListedOpensAndIsDeletedFromItsDetail() throws Exception {
        // The user app is written as a JSON file in the myapps folder before the section opens, so
        // the list loads it.
        File json = FileUtils.getFile(app, "myapps", "u1.json");
        Files.write(json.toPath(), "{\"id\":\"u1\",\"type\":\"url\",\"name\":\"News\",\"url\":\"https://example.org\",\"delete\":false}"
                .getBytes(StandardCharsets.UTF_8));
        MyAppsFragment myApps = section(R.id.menu_myapps);
        ListView list = myApps.requireView().findViewById(R.id.list_apps);
        assertEquals(1, list.getAdapter().getCount());
        android.view.View row = list.getAdapter().getView(0, null, list);
        lastServiceCommand();
        row.performClick();
        // Clicking the row opens the app through the service, with APPID set to widget_ plus its
        // id.
        assertEquals("widget_u1", lastServiceCommand());

        row.findViewById(R.id.toggle_edit).performClick();
        Intent edit = shadowOf(main).getNextStartedActivity();
        // Robolectric only records started activities, so the detail screen is built here from the
        // intent the edit toggle started.
        Activity detail = Robolectric.buildActivity(com.selvalix.android.flapps.activities.ActivityAppDetail.class, edit).setup().get();
        detail.findViewById(R.id.checkb_delete).performClick();
        // Deleting finishes the detail screen, and the list is empty only after refreshView
        // reloads it.
        assertTrue(detail.isFinishing());
        myApps.refreshView();
        assertEquals(0, list.getAdapter().getCount());
    }
}
