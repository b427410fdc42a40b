/*
 * Robolectric tests for the note, notes, to-do, tally counter, pick-one, snippets and time tracker
 * windows, each opened as its launcher opens it. open calls ServiceLauncher.sendCommand, which
 * only records an intent. It hands that last recorded intent to the single FloatingService
 * controller built in setUp, idles a second and returns the newest window's content. Tests close
 * windows through the window so its close path runs, then reopen with the saved file location as
 * launch data to check what was kept. Row menus open by long press and are found among the
 * WindowManagerGlobal roots; pick also answers a delete question when one shows.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import com.selvalix.android.flapps.FloatingService;
import com.selvalix.android.flapps.R;
import com.selvalix.android.flapps.WindowSystemTest;
import com.selvalix.android.flapps.activities.QLNewNote;
import com.selvalix.android.flapps.apps.App24_Note;
import com.selvalix.android.flapps.apps.App25_Notes;
import com.selvalix.android.flapps.apps.support.Counter;
import com.selvalix.android.flapps.apps.support.PickOne;
import com.selvalix.android.flapps.apps.support.TimeTracker;
import com.selvalix.android.flapps.apps.support.Todo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;

/** The note, notes list, to-do, tally counter, pick-one, snippets and time tracker windows, opened through FloatingService. */
@RunWith(RobolectricTestRunner.class)
public class ListsWindowTest {

    /**
     * Robolectric's application, used as the context for launches, stores and system services.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One service for the whole test; every open delivers its intent here.
     */
    private ServiceController<FloatingService> service;

    @Before
    public void setUp() {
        // Makes the shadowed Settings.canDrawOverlays report true for the service.
        ShadowSettings.setCanDrawOverlays(true);
        // The service runs (its first start resets the folder state), then the data folder is
        // ready as the tutorial's folder choice leaves it.
        service = Robolectric.buildService(FloatingService.class).create().startCommand(0, 1);
        StorageUtils.cachedStatus = FolderStatus.READY;
        // The launches left before an ad screen, as on a fresh install (the stores outlive a test).
        PreferencesEditor menu = new PreferencesEditor(Preferences.get(app, "Menu"));
        menu.putInt(7, "remaining");
        menu.save(false);
        // Windows of an earlier test belong to its finished main looper.
        ActivesPanel.windows.clear();
    }

    /**
     * Collects each window's content in forEachWindow's order; open relies on a newly opened
     * window coming last.
     */
    private static List<AppWindow> windows() {
        List<AppWindow> found = new ArrayList<>();
        ActivesPanel.forEachWindow(w -> found.add(w.config.app));
        return found;
    }

    /** Opens an app as its launchers do and gives back the content of the window it opened. */
    private AppWindow open(String id, String data) {
        // Only records the launch intent in the shadow application; the next line delivers it.
        ServiceLauncher.sendCommand(app, id, data);
        List<Intent> started = shadowOf(app).getAllStartedServices();
        service.withIntent(started.get(started.size() - 1)).startCommand(0, 2);
        // A full second of fake time lets the window's posted and delayed setup run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<AppWindow> found = windows();
        return found.get(found.size() - 1);
    }

    private void close(AppWindow window) {
        // Closing through the window itself, not the list, runs its close path, which saves what
        // tests check after reopening.
        window.getWindow().close();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the rows that the window's list shows; the list must be on screen. */
    private static List<String> shownRows(AppWindow window) {
        // Several list windows share the app28_list id, so one helper reads the notes, to-dos,
        // counters and pick-one sets lists.
        android.widget.ListView rows = window.getWindow().rootView.findViewById(R.id.app28_list);
        // Fails the test at once when the list is not on screen, rather than returning no rows.
        assertTrue(rows.isShown());
        List<String> texts = new ArrayList<>();
        // A ListView's children are only the rows it has built, so this reads the rows actually
        // shown.
        for (int i = 0; i < rows.getChildCount(); i++) {
            texts(rows.getChildAt(i), texts);
        }
        return texts;
    }

    /**
     * Depth-first collection of the text of every shown TextView, subclasses such as buttons and
     * edit fields included. A hidden view is skipped together with its whole subtree.
     */
    private static void texts(android.view.View view, List<String> found) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts(((android.view.ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    @Test
    public void noteIsSavedOnClosingAndListedInTheNotesWindow() {
        App24_Note note = (App24_Note) open("quicknote", null);
        note.nameField.setText("Plan");
        // What the note page sends back through its "saver" bridge.
        new NoteJsInterface(note).save("page", "Buy a lamp");
        // Closing is what saves the note here; nothing saves it before.
        close(note);

        App25_Notes notes = (App25_Notes) open("notes", null);
        // The saved note is the only one, so it is first in the list.
        NoteSelection listed = notes.getNotes().get(0);
        assertEquals("Plan", listed.title);
        // Reopening with the listed file's location must load the saved text.
        App24_Note again = (App24_Note) open("quicknote", listed.file.getLocation());
        assertEquals("Buy a lamp", again.cursor.contents.get(0));
        // The page's "INIT" alert gets the note's text sent into the page.
        shadowOf(again.webView).getWebChromeClient().onJsAlert(again.webView, "", "INIT", new android.webkit.JsResult(null));
        List<String> sent = new ArrayList<>();
        // Tasks run one at a time and the last evaluated script is recorded after each, since a
        // later task would overwrite the value the shadow keeps.
        while (!shadowOf(Looper.getMainLooper()).isIdle()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            sent.add(shadowOf(again.webView).getLastEvaluatedJavascript());
        }
        assertTrue(sent.contains("set(true, 'Buy a lamp')"));
    }

    @Test
    public void notesListFiltersDuplicatesPinsAndDeletes() {
        for (String title : new String[]{"Plan", "Recipe"}) {
            NoteCursor note = new NoteCursor(app);
            note.title = title;
            // Both notes are saved straight to storage before the notes window opens, so the
            // window must read them from there.
            note.save();
        }
        App25_Notes notes = (App25_Notes) open("notes", null);
        List<String> shown = shownRows(notes);
        assertTrue(shown.contains("Plan") && shown.contains("Recipe"));
        android.widget.ListView rows = notes.getWindow().rootView.findViewById(R.id.app28_list);
        NotesFragment adapter = (NotesFragment) rows.getAdapter();
        // "reci" must match "Recipe" and not "Plan", so the test expects one row and a filter that
        // ignores case.
        notes.filterInput.setText("reci");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, adapter.getCount());
        NoteSelection recipe = adapter.getItem(0);

        // One menu action on the Recipe note is reused below with different action codes on the
        // same item.
        NoteMenuAction picked = new NoteMenuAction(new NotesMenu(adapter, recipe, (byte) 0), (byte) 1);
        MenuItem4 item = new MenuItem4(17, "");
        item.action = 1;
        picked.invoke(item);
        // After action 1 the test expects three notes: the two saved ones plus a copy.
        assertEquals(3, notes.getNotes().size());
        item.action = 3;
        picked.invoke(item);
        // After action 3 the test expects the Recipe file to be pinned.
        assertTrue(AppUtils.isPinnedNote(app, recipe.file));
        // Deleting without asking first, as the option allows.
        Preferences.get(app, "General").edit().putBoolean("notes_ask_before_deletion", false).commit();
        item.action = 2;
        picked.invoke(item);
        // Runs the delete work posted by action 2 before checking the file.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(recipe.file.exists());
    }

    @Test
    public void sharedTextBecomesANoteThatOpens() {
        Intent share = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "Call Ann")
                .putExtra(Intent.EXTRA_SUBJECT, "Today\n");
        Robolectric.buildActivity(QLNewNote.class, share).setup();
        List<Intent> started = shadowOf(app).getAllStartedServices();
        Intent launch = started.get(started.size() - 1);
        assertEquals("quicknote", launch.getStringExtra("APPID"));
        service.withIntent(launch).startCommand(0, 3);
        shadowOf(Looper.getMainLooper()).idle();
        // setUp emptied the window list, so the shared note's window is the only one.
        App24_Note note = (App24_Note) windows().get(0);
        assertEquals("Today", note.cursor.title);
        assertEquals("Call Ann", note.cursor.contents.get(0));
    }

    @Test
    public void todoListIsSavedAndReadBackSortedWithTheTickedItemLast() {
        TodoWindow todo = (TodoWindow) open("todo", null);
        for (String text : new String[]{"milk", "bread"}) {
            // Each round opens the item editor, types the text and confirms with OK, adding "milk"
            // and then "bread".
            new AddItemAction(todo).onClick(null);
            todo.editText.setText(text);
            todo.okButton.performClick();
        }
        todo.nameEdit.setText("Shop");
        // After reloading, bread is the ticked item, so bread is the item at index 0 here.
        todo.todo.getItems().get(0).setChecked(true);
        todo.itemAdapter.refresh();
        // Read before closing; reopening with this location loads the same file.
        String location = todo.file.getLocation();
        close(todo);

        TodoWindow again = (TodoWindow) open("todo", location);
        List<Todo.Item> items = again.todo.getItems();
        assertEquals("Shop", again.nameEdit.getText().toString());
        assertEquals("milk", items.get(0).getContent());
        assertEquals("bread", items.get(1).getContent());
        assertTrue(items.get(1).isChecked());
        // Each item is written with a box, [ ] open or [*] ticked, and a blank line separates
        // items.
        assertEquals("[ ] milk\n\n[*] bread", again.todo.getTodoAsHumanText());
    }

    @Test
    public void todosOverviewShowsTheSavedListsAndOpensOne() {
        TodoWindow todo = (TodoWindow) open("todo", null);
        // The list is left open and never closed; the overview must still show it under this name.
        todo.nameEdit.setText("Trip");

        ClearableFieldHolder lists = (ClearableFieldHolder) open("todos", null);
        assertTrue(shownRows(lists).contains("Trip"));
        android.widget.ListView rows = lists.getWindow().rootView.findViewById(R.id.app28_list);
        // Tapping a row only records a launch, whose APPDATA must be the list's file location.
        rows.performItemClick(null, 0, 0);
        List<Intent> started = shadowOf(app).getAllStartedServices();
        assertEquals(todo.file.getLocation(), started.get(started.size() - 1).getStringExtra("APPDATA"));
    }

    @Test
    public void countersOverviewShowsTheSavedCountersAndItsMenuSwitchesTheQuestion() {
        TallyCounterWindow counter = (TallyCounterWindow) open("tally-counter", null);
        counter.nameEdit.setText("Birds");

        RefreshableLayer counters = (RefreshableLayer) open("tally-counters", null);
        assertTrue(shownRows(counters).contains("Birds"));
        // The counters overview's menu switches off the question before a row's delete.
        MenuItem4 ask = (MenuItem4) counters.getContextMenu().items.get(0);
        // Unchecking the first menu item and processing it must store false; the read defaults to
        // true, so only a stored false passes.
        ask.checked = false;
        counters.processContextMenu(ask);
        assertEquals(false, Preferences.get(app, "General").getBoolean("tally_ask_before_deletion", true));
    }

    @Test
    public void tallyCounterCountsAndSharesItsItems() {
        TallyCounterWindow counter = (TallyCounterWindow) open("tally-counter", null);
        new CounterAddClickListener(counter).onClick(null);
        counter.valueEdit.setText("Cars");
        // Plus ten and then minus one from zero leave 9, the value checked next.
        counter.listView.getRootView().findViewById(R.id.app51_plus_ten).performClick();
        counter.listView.getRootView().findViewById(R.id.app51_minus_one).performClick();
        assertEquals("9", counter.valueText.getText().toString());
        counter.okButton.performClick();
        String location = counter.counterFile.getLocation();
        close(counter);

        TallyCounterWindow again = (TallyCounterWindow) open("tally-counter", location);
        // The item's value comes back as 9.0 from the saved counter file.
        assertEquals(9.0, again.counter.getItems().get(0).getValue(), 0);
        // The share entry of the window menu.
        for (Object item : again.getContextMenu().items) {
            if (((MenuItem4) item).type == 5) {
                again.processContextMenu((MenuItem4) item);
            }
        }
        // Sharing starts an activity whose "text" extra must carry the item's name.
        Intent share = shadowOf(app).getNextStartedActivity();
        assertTrue(share.getStringExtra("text").contains("Cars"));
    }

    @Test
    public void pickOnePicksOneOfTheSavedChoices() {
        GameModel set = (GameModel) open("pickone-set", null);
        for (String text : new String[]{"red", "blue"}) {
            // Each round opens the item input, types a choice and adds it, so the set holds "red"
            // and "blue".
            new PickOneButtonListener(set, (byte) 3).onClick(null);
            set.itemInput.setText(text);
            set.addButton.performClick();
        }
        String location = set.file.getLocation();
        close(set);

        GameModel again = (GameModel) open("pickone-set", location);
        assertEquals(2, again.pickOne.getItems().size());
        again.pickButton.performClick();
        String picked = again.resultView.getText().toString();
        // The pick is random, so either saved choice passes.
        assertTrue(picked.equals("red") || picked.equals("blue"));
    }

    @Test
    public void snippetIsCopiedAndKeptAndOpensByItsLaunchData() {
        SnippetsWindow snippets = (SnippetsWindow) open("snippets", null);
        // Opens an empty edit panel for a new snippet.
        snippets.showEditPanel(null);
        snippets.labelEdit.setText("Mail");
        snippets.contentEdit.setText("me@example.com");
        snippets.rootView.findViewById(R.id.snippets_ok).performClick();
        snippets.copy(snippets.snippets.getItems().get(0));
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("me@example.com", clip.getPrimaryClip().getItemAt(0).getText().toString());
        close(snippets);

        // The launch data "index:sha1(label)" opens that snippet for editing.
        SnippetsWindow again = (SnippetsWindow) open("snippets", "0:" + StorageUtils.sha1Hex("Mail"));
        // Opening by launch data must not add a snippet; only the saved one is there.
        assertEquals(1, again.snippets.getItems().size());
        assertEquals("me@example.com", again.contentEdit.getText().toString());
    }

    @Test
    public void timeTrackerRunsOneTaskAtATime() {
        TimeTrackerPanel panel = (TimeTrackerPanel) open("timetracker", null);
        for (String name : new String[]{"Write", "Read"}) {
            new AddTaskListener(panel).onClick(null);
            panel.nameEdit.setText(name);
            panel.rootView.findViewById(R.id.app78_ok).performClick();
        }
        TimeTracker tracker = panel.tracker;
        // Starting the second task must stop the first, so at most one runs.
        tracker.start(tracker.getTasks().get(0));
        tracker.start(tracker.getTasks().get(1));
        assertFalse(tracker.getTasks().get(0).isRunning());
        assertTrue(tracker.getTasks().get(1).isRunning());
        // Saved explicitly before closing the panel.
        panel.saveTracker();
        close(panel);

        // Opened with no data, yet the two tasks return, so the tracker reads one fixed file.
        TimeTrackerPanel again = (TimeTrackerPanel) open("timetracker", null);
        assertEquals(2, again.tracker.getTasks().size());
        assertTrue(again.tracker.getTasks().get(1).isRunning());
        // 3 723 456 ms is 3 723 s, that is 1 h 2 min 3 s, shown as 1:02:03 with the 456 ms
        // dropped.
        assertEquals("1:02:03", TimeTrackerPanel.formatDuration(3_723_456L));
    }

    /** The list of the menu window an anchored popup opened last. */
    private static ListView shownMenu() {
        // Scans every root view for a menu list and keeps the last one whose adapter is marked
        // shown; null if none. Every menu_list found must use a WindowMenuAdapter, or the cast
        // throws.
        ListView shown = null;
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            ListView list = windows.getRootView(name).findViewById(R.id.menu_list);
            if (list != null && ((WindowMenuAdapter) list.getAdapter()).shown) {
                shown = list;
            }
        }
        return shown;
    }

    @Test
    public void timeTrackerRowMenuResetsTheTask() throws Exception {
        // Writes the tracker file before the panel opens; its stored total of 3 723 456 ms must
        // show as 1:02:03.
        AppUtils.writeBytes(FileUtils.createFile(app, "timetracker", "timetracker.json"),
                "{\"tasks\":[{\"name\":\"Write\",\"totalMillis\":3723456,\"startedAt\":0}]}".getBytes("UTF-8"));
        TimeTrackerPanel panel = (TimeTrackerPanel) open("timetracker", null);
        TextView time = panel.taskList.getChildAt(0).findViewById(R.id.app78_row_time);
        assertEquals("1:02:03", time.getText().toString());

        panel.taskList.getChildAt(0).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView menu = shownMenu();
        assertEquals("Edit\nReset time\nDelete\n", WindowSystemTest.texts(menu));
        // Index 1 is the "Reset time" entry of the menu checked above.
        menu.performItemClick(menu.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        // The row is looked up again, since the list may have rebuilt its row views.
        time = panel.taskList.getChildAt(0).findViewById(R.id.app78_row_time);
        assertEquals("0:00:00", time.getText().toString());
        // A fresh TimeTracker reads the file, showing the reset was saved and not only shown.
        assertEquals(0, new TimeTracker(app).getTasks().get(0).getElapsedMillis());
    }

    /** Long-presses a row of the window's list as the user does and gives back the menu it opened. */
    private static ListView rowMenu(AppWindow window, int row) {
        ListView rows = window.getWindow().rootView.findViewById(R.id.app28_list);
        // A long press on the row opens its menu as a popup window.
        rows.getChildAt(row).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shownMenu();
    }

    /** Picks the menu's item at index, then answers "yes" to the delete question when one is shown. */
    private static void pick(ListView menu, int index) {
        // The item's position and id are both given as the index.
        menu.performItemClick(menu.getChildAt(index), index, index);
        shadowOf(Looper.getMainLooper()).idle();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        // Looks through every root view for a shown "yes" button, checks the question text first,
        // then confirms.
        for (String name : windows.getViewRootNames()) {
            android.view.View yes = windows.getRootView(name).findViewById(R.id.appd_yes);
            if (yes != null && yes.isShown()) {
                assertTrue(WindowSystemTest.texts(windows.getRootView(name)).contains("Do you really want to delete it?"));
                yes.performClick();
            }
        }
        // 100 ms of fake time lets delayed work after the choice run, such as the list refreshing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Duplicates the only row (title) through its menu, then deletes one of the two after the question. */
    private void duplicateThenDeleteFirstRow(AppWindow window, String title, String folder) {
        ListView menu = rowMenu(window, 0);
        // The menu must offer exactly two entries, so index 0 duplicates and index 1 deletes.
        assertEquals("Duplicate\nDelete\n", WindowSystemTest.texts(menu));
        pick(menu, 0);
        assertEquals(2, Collections.frequency(shownRows(window), title));

        pick(rowMenu(window, 0), 1);
        assertEquals(1, Collections.frequency(shownRows(window), title));
        // One file left in the storage folder proves the delete removed a file and not only a row.
        assertEquals(1, FileUtils.getDocument(app, folder).listFiles().size());
    }

    @Test
    public void todosRowMenuDuplicatesAndDeletesAListAfterAsking() {
        Todo trip = new Todo(app);
        trip.setName("Trip");
        trip.save();
        // Turns the question on so the delete in pick must go through it.
        Preferences.get(app, "General").edit().putBoolean("todo_ask_before_deletion", true).commit();
        duplicateThenDeleteFirstRow(open("todos", null), "Trip", "todos");
    }

    @Test
    public void countersRowMenuDuplicatesAndDeletesACounterAfterAsking() {
        Counter birds = new Counter(app);
        birds.setName("Birds");
        birds.save();
        Preferences.get(app, "General").edit().putBoolean("tally_ask_before_deletion", true).commit();
        duplicateThenDeleteFirstRow(open("tally-counters", null), "Birds", "counters");
    }

    /** The rows of the pick-one sets list once it shows count sets (its folder is read off the main thread). */
    private static List<String> shownSets(BookmarkPickerPage sets, int count) throws InterruptedException {
        // Up to 200 rounds, each a 10 ms real sleep for the background read and 100 ms of fake
        // time, until the adapter holds count rows. If that never happens, shownRows still reads
        // whatever is shown.
        for (int i = 0; i < 200 && (sets.listView.getAdapter() == null || sets.listView.getAdapter().getCount() != count); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return shownRows(sets);
    }

    @Test
    public void pickOneSetsRowMenuDuplicatesAndDeletesASetAfterAskingAndClosesItsWindow() throws Exception {
        PickOne colours = new PickOne(app);
        colours.setName("Colours");
        colours.add("red");
        colours.save();
        BookmarkPickerPage sets = (BookmarkPickerPage) open("pickone", null);
        assertEquals(1, Collections.frequency(shownSets(sets, 1), "Colours"));
        ListView menu = rowMenu(sets, 0);
        assertEquals("Duplicate\nDelete\n", WindowSystemTest.texts(menu));
        pick(menu, 0);
        assertEquals(2, Collections.frequency(shownSets(sets, 2), "Colours"));

        // The set of the first row is open in its window, which closes when the set is deleted.
        PickerItem first = (PickerItem) sets.listView.getAdapter().getItem(0);
        // Opening with "pickone/" plus the file name shows the first row's set in its own window.
        GameModel set = (GameModel) open("pickone-set", "pickone/" + first.file.getName());
        pick(rowMenu(sets, 0), 1);
        assertEquals(1, Collections.frequency(shownSets(sets, 1), "Colours"));
        assertFalse(first.file.exists());
        // Deleting the set must also close the window opened on it.
        assertFalse(windows().contains(set));
    }
}
