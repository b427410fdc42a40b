/*
 * Exercises the file manager, text viewer, text editor, save-as dialog, clipboard history and
 * upload picker by starting FloatingService with the extras the main screen sends. Each window is
 * then driven through its list rows, popup menus and dialogs. The static helpers share the work:
 * open starts a service and finds the window by app id, idle and await let posted and threaded
 * work finish, and row and names read a FileBrowser's adapter. shownWindow, menuTitles and tapMenu
 * find dialogs and popup menus among the window manager's root views, and started pulls the intent
 * a window sent so open can replay its data.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selvalix.android.flapps.FloatingService;
import com.selvalix.android.flapps.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWebView;

/** The file manager, upload picker, save-as, clipboard history and text editor, opened through FloatingService. */
@RunWith(RobolectricTestRunner.class)
public class FileManagerWindowTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Windows an earlier test left open belong to its own application.
        ActivesPanel.windows.clear();
        TestDataFolder.give(app);
        ShadowSettings.setCanDrawOverlays(true);
        // Granted by name as plain strings, covering media, notification and both external storage
        // permissions.
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.POST_NOTIFICATIONS",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /** Opens a floating app as the main screen does (APPID, FROM_MAIN) and gives back its window's app. */
    static AppWindow open(String appId, String data) {
        // Each call builds a fresh service instance; the window is found afterwards in the static
        // window list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FloatingService.class)
                .putExtra("APPID", appId).putExtra("APPDATA", data).putExtra("FROM_MAIN", true);
        Robolectric.buildService(FloatingService.class, intent).create().startCommand(0, 1);
        idle();
        AppWindow found = null;
        // Every window is checked and the last one whose header app id matches is returned, so
        // with two windows of one app the later one wins; the result is null when none matches.
        for (Object window : ActivesPanel.windows) {
            AppWindow app = ((FloatingWindow) window).config.app;
            if (app.getHeader().getAppId().equals(appId)) {
                found = app;
            }
        }
        return found;
    }

    static void idle() {
        // Runs the main-looper tasks due within three seconds of the shadow clock, which also
        // releases delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** Waits for work the app runs on its own threads. */
    static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls up to 1000 times with 10 ms sleeps, about ten seconds, checking before each sleep.
        // On timeout it returns quietly, so the assert that follows is what fails.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Opens the file manager, its left panel in a new folder of the first storage holding these files (name, text, ...). */
    static FileManagerPanelApp openInFolder(String name, String... files) throws Exception {
        // The files array alternates name and text, so files[0] is the first file name, and its
        // appearance shows the new folder has been listed. An odd-length array throws at files[i +
        // 1].
        FileManagerPanelApp manager = (FileManagerPanelApp) open("file_browser", null);
        FileDirectory storage = (FileDirectory) manager.faLeft.getListView().getAdapter().getItem(0);
        File folder = new File(storage.getAbsolutePath(), name);
        folder.mkdirs();
        for (int i = 0; i < files.length; i += 2) {
            Files.write(new File(folder, files[i]).toPath(), files[i + 1].getBytes());
        }
        // The panel opens on the location list, so the storage row is tapped first; the new folder
        // is only listed after that.
        row(manager.faLeft, storage.getDisplayName()).performClick();
        await(() -> listed(manager.faLeft, name));
        row(manager.faLeft, name).performClick();
        await(() -> listed(manager.faLeft, files[0]));
        return manager;
    }

    static boolean listed(FileBrowser browser, String name) {
        return names(browser).contains(name);
    }

    static java.util.List<String> names(FileBrowser browser) {
        java.util.List<String> names = new java.util.ArrayList<>();
        // Every adapter item is cast to FileDirectory.
        for (int i = 0; i < browser.getListView().getAdapter().getCount(); i++) {
            names.add(((FileDirectory) browser.getListView().getAdapter().getItem(i)).getDisplayName());
        }
        return names;
    }

    /**
     * Returns a freshly built view for the matching position, so a click reaches that row's
     * listeners without needing it on screen. On a miss, the error lists every name the adapter
     * held.
     */
    static View row(FileBrowser browser, String name) {
        ListView list = browser.getListView();
        ListAdapter adapter = list.getAdapter();
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.append(((FileDirectory) adapter.getItem(i)).getDisplayName()).append(", ");
            if (name.equals(((FileDirectory) adapter.getItem(i)).getDisplayName())) {
                return adapter.getView(i, null, list);
            }
        }
        throw new AssertionError(name + " is not listed in " + browser.getCurrentLocation() + ": " + names);
    }

    /** The window on screen (a dialog, a popup menu) that shows the view of this id. */
    static View shownWindow(int id) {
        View shown = null;
        // Scans every root view the window manager tracks. The last root holding a shown view of
        // this id wins, and null comes back when none does.
        for (String name : android.view.WindowManagerGlobal.getInstance().getViewRootNames()) {
            View root = android.view.WindowManagerGlobal.getInstance().getRootView(name);
            if (root.findViewById(id) != null && root.findViewById(id).isShown()) {
                shown = root;
            }
        }
        return shown;
    }

    /** The titles of the popup menu on screen, as its rows show them. */
    static java.util.List<String> menuTitles() {
        ListView menu = shownWindow(R.id.menu_list).findViewById(R.id.menu_list);
        java.util.List<String> titles = new java.util.ArrayList<>();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // Each row is built from the adapter, and its title is read from the row's
            // menu_item_text view.
            View row = menu.getAdapter().getView(i, null, menu);
            titles.add(((TextView) row.findViewById(R.id.menu_item_text)).getText().toString());
        }
        return titles;
    }

    /** Taps the row of the popup menu on screen that shows this title. */
    static void tapMenu(String title) {
        ListView menu = shownWindow(R.id.menu_list).findViewById(R.id.menu_list);
        // The position comes from the same adapter order that menuTitles reads, and it is passed
        // as both the position and the id.
        int position = menuTitles().indexOf(title);
        assertTrue(title + " is not in " + menuTitles(), position >= 0);
        menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
        idle();
    }

    /** The next service command the app sent for this app id. */
    Intent started(String appId) {
        // Takes recorded service intents in order until one carries this APPID, consuming the ones
        // before it. If the queue runs out first, getNextStartedService returns null and the loop
        // throws.
        Intent intent = shadowOf(app).getNextStartedService();
        while (!appId.equals(intent.getStringExtra("APPID"))) {
            intent = shadowOf(app).getNextStartedService();
        }
        return intent;
    }

    /**
     * Makes folders from and to in the first storage, points the left pane at from and the right
     * pane at to, and copies a.txt across. It then deletes the copy from the right pane and checks
     * the original is still there.
     */
    @Test
    public void fileManagerCopiesAFileToTheOtherPaneAndDeletesIt() throws Exception {
        FileManagerPanelApp manager = (FileManagerPanelApp) open("file_browser", null);
        // The location list: the first storage.
        FileDirectory storage = (FileDirectory) manager.faLeft.getListView().getAdapter().getItem(0);
        File from = new File(storage.getAbsolutePath(), "from");
        File to = new File(storage.getAbsolutePath(), "to");
        from.mkdirs();
        to.mkdirs();
        Files.write(new File(from, "a.txt").toPath(), "hello".getBytes());
        // Both panes start on the location list, so each first taps the storage row.
        row(manager.faLeft, storage.getDisplayName()).performClick();
        row(manager.faRight, storage.getDisplayName()).performClick();
        idle();
        row(manager.faLeft, "from").performClick();
        row(manager.faRight, "to").performClick();
        await(() -> listed(manager.faLeft, "a.txt"));

        // The long press selects the row that the copy button then acts on.
        row(manager.faLeft, "a.txt").performLongClick();
        manager.faLeft.rootView.findViewById(R.id.app20_panel_copy).performClick();
        File copy = new File(to, "a.txt");
        // The copy runs on its own thread: the file stands before its bytes are written.
        await(() -> new String(readQuietly(copy)).equals("hello"));
        assertEquals("hello", new String(Files.readAllBytes(copy.toPath())));

        await(() -> listed(manager.faRight, "a.txt"));
        row(manager.faRight, "a.txt").performLongClick();
        manager.faRight.rootView.findViewById(R.id.app20_panel_delete).performClick();
        await(() -> !copy.exists());
        assertFalse(copy.exists());
        assertTrue(new File(from, "a.txt").exists());
    }

    /**
     * Covers a text file opened in the viewer, a zip handed to the device's apps, and New folder
     * made inside the current folder.
     */
    @Test
    public void fileManagerOpensTappedFilesAndMakesAFolderInsideAFolder() throws Exception {
        FileManagerPanelApp manager = openInFolder("lists", "todo.txt", "buy milk", "songs.zip", "zip");
        // The panel's current location is the lists folder, which is where New folder must create
        // done.
        File folder = new File(manager.faLeft.getCurrentLocation().getAbsolutePath());

        // A tapped text file: the manager asks View or Edit; View opens it in the text viewer.
        row(manager.faLeft, "todo.txt").performClick();
        idle();
        View ask = shownWindow(R.id.appd_yes);
        assertEquals("View", ((TextView) ask.findViewById(R.id.appd_yes)).getText().toString());
        assertEquals("Edit", ((TextView) ask.findViewById(R.id.appd_no)).getText().toString());
        ask.findViewById(R.id.appd_yes).performClick();
        // Choosing View sends a textviewer command; its APPDATA is replayed through a new service
        // so the viewer opens the same file.
        TextViewerApp viewer = (TextViewerApp) open("textviewer", started("textviewer").getStringExtra("APPDATA"));
        await(() -> viewer.viewerState.text != null);
        // The viewer's text ends with a newline that the file, written as buy milk, does not have.
        assertEquals("buy milk\n", viewer.viewerState.text);

        // A file no app here opens goes to the device's apps, as "Open any file" (on) says.
        row(manager.faLeft, "songs.zip").performClick();
        // The tap on songs.zip leaves the started-activity intent checked here.
        Intent outside = shadowOf(app).getNextStartedActivity();
        assertEquals(com.selvalix.android.flapps.activities.QLViewFile.class.getName(), outside.getComponent().getClassName());
        assertTrue(outside.getStringExtra("file"), outside.getStringExtra("file").endsWith("lists/songs.zip"));

        // The left panel's menu button: inside the folder New folder makes the folder there.
        manager.faLeft.rootView.findViewById(R.id.app20_panel_menu).performClick();
        idle();
        tapMenu("New folder");
        View name = shownWindow(R.id.appd_edit_text);
        ((EditText) name.findViewById(R.id.appd_edit_text)).setText("done");
        name.findViewById(R.id.appd_edit_ok).performClick();
        await(() -> listed(manager.faLeft, "done"));
        assertTrue(new File(folder, "done").isDirectory());
        assertTrue(listed(manager.faLeft, "done"));
    }

    /**
     * Checks the Sort submenu and the bookmarks menu show only their own entries, and that
     * Descending reorders the rows.
     */
    @Test
    public void fileManagerPanelSortAndBookmarksMenusListOnlyTheirOwnEntries() throws Exception {
        FileManagerPanelApp manager = openInFolder("sorted", "a.txt", "a", "b.txt", "b");

        // Sort in the panel's menu opens the sort menu: the fields, then the directions, and none
        // of the window's own entries.
        manager.faLeft.rootView.findViewById(R.id.app20_panel_menu).performClick();
        idle();
        tapMenu("Sort");
        java.util.List<String> sort = menuTitles();
        assertEquals("Name", sort.get(0));
        // Only the first title and the last two are fixed; whatever fields lie between may vary.
        assertEquals(java.util.Arrays.asList("Ascending", "Descending"), sort.subList(sort.size() - 2, sort.size()));
        assertFalse(sort.toString(), sort.contains("Maximize") || sort.contains("Save position"));
        tapMenu("Descending");
        // Descending by name puts b.txt before a.txt. Only the last two rows are compared with the
        // expected order.
        await(() -> names(manager.faLeft).indexOf("b.txt") < names(manager.faLeft).indexOf("a.txt"));
        java.util.List<String> rows = names(manager.faLeft);
        assertEquals(rows.toString(), java.util.Arrays.asList("b.txt", "a.txt"), rows.subList(rows.size() - 2, rows.size()));

        // The bookmarks button's menu: adding a bookmark, and no window entries.
        manager.faLeft.rootView.findViewById(R.id.app20_panel_bookmarks).performClick();
        idle();
        // singletonList means Add bookmark must be the menu's only entry.
        assertEquals(java.util.Collections.singletonList("Add bookmark"), menuTitles());
    }

    /**
     * Records two clips in the clipboard history, then taps the older entry to copy it back.
     */
    @Test
    public void clipboardHistoryRecordsTwoCopiesAndCopiesOneBack() {
        ClipboardPage page = (ClipboardPage) open("clipboard", null);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The service listens for clip changes up to Android 10 (the host runs 15): the change is
        // delivered to its listener as the system would.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "first"));
        ClipboardPage.Companion.getClipboardStore().onPrimaryClipChanged();
        clipboard.setPrimaryClip(ClipData.newPlainText("", "second"));
        ClipboardPage.Companion.getClipboardStore().onPrimaryClipChanged();
        idle();

        ListView list = page.listView;
        // Two clips give two rows, newest first, so row 0 holds second and row 1 holds first.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("second", ((ActiveApp) list.getAdapter().getItem(0)).text);
        list.getAdapter().getView(1, null, list).performClick();
        assertEquals("first", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /**
     * Opens a file in the editor, answers the page's save callbacks, and checks the file's new
     * text and the recent-files preference.
     */
    @Test
    public void textEditorOpensAFileSavesTheChangedTextAndKeepsItInTheRecentFiles() throws Exception {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "t.txt");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "old text".getBytes());
        TextEditorApp editor = (TextEditorApp) open("textedit", "fa-file://" + file.getAbsolutePath());
        WebView page = editor.webView;
        ShadowWebView shadowPage = shadowOf(page);
        // The editor loads its page from the app's assets before any text is sent.
        assertEquals("file:///android_asset/note/note_editor.html", shadowPage.getLastLoadedUrl());
        // The page reports that it is ready; the window then sends it the file.
        shadowPage.getWebChromeClient().onJsAlert(page, "", "INIT", new JsResult(r -> { }));
        await(() -> shadowPage.getLastLoadedUrl().contains("old text"));
        // The window pushes the text by loading a javascript: URL, so the last loaded URL carries
        // the call and its arguments.
        assertTrue(shadowPage.getLastLoadedUrl(), shadowPage.getLastLoadedUrl().startsWith("javascript:setWithScroll(false, 'old text'"));

        SaverBridge saver = (SaverBridge) shadowPage.getJavascriptInterface("saver");
        // Under the change-store id the page reports its changed text before Save is pressed.
        saver.save("change-store", "new text");
        editor.rootView.findViewById(R.id.eb_save).performClick();
        await(() -> !editor.getPendingCallbacks().isEmpty());
        // Save leaves callbacks waiting for the page. The test answers each pending id as the page
        // would, iterating over a copy of the keys in case answering removes them.
        for (String id : new java.util.ArrayList<>(editor.getPendingCallbacks().keySet())) {
            saver.save(id, "new text");
        }
        await(() -> new String(readQuietly(file)).equals("new text"));
        assertEquals("new text", new String(Files.readAllBytes(file.toPath())));
        // The file name is kept in the TEXTEDIT_RECENTS string of the General store.
        assertTrue(Preferences.get(app, "General").getString("TEXTEDIT_RECENTS", "").contains("t.txt"));
    }

    /**
     * Any failure gives empty bytes, so await can poll a file that does not yet exist or is still
     * being written.
     */
    private static byte[] readQuietly(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (Exception e) {
            return new byte[0];
        }
    }

    /**
     * Saves a new document with no file behind it; Save then opens the save-as dialog, which
     * writes draft.txt into the Documents folder.
     */
    @Test
    public void saveAsWritesANewDocumentIntoTheChosenFolder() throws Exception {
        TextEditorApp editor = (TextEditorApp) open("textedit", null);
        WebView page = editor.webView;
        // The page reports it is ready; with no file given, no text is sent back.
        shadowOf(page).getWebChromeClient().onJsAlert(page, "", "INIT", new JsResult(r -> { }));
        idle();
        SaverBridge saver = (SaverBridge) shadowOf(page).getJavascriptInterface("saver");
        saver.save("change-store", "draft text");
        editor.rootView.findViewById(R.id.eb_save).performClick();
        idle();

        View dialog = shownWindow(R.id.app20_save_name);
        // The dialog opens in the public Documents folder.
        File documents = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        ListView list = dialog.findViewById(R.id.app20_list);
        // The list is filled on another thread; waiting for its FileListAdapter means the folder
        // has loaded before Save is pressed.
        await(() -> list.getAdapter() instanceof FileListAdapter);
        ((android.widget.EditText) dialog.findViewById(R.id.app20_save_name)).setText("draft.txt");
        dialog.findViewById(R.id.app20_save_button).performClick();
        File saved = new File(documents, "draft.txt");
        // Callbacks may only appear after the dialog's save, so each poll answers every pending id
        // before checking the file.
        await(() -> {
            for (String id : new java.util.ArrayList<>(editor.getPendingCallbacks().keySet())) {
                saver.save(id, "draft text");
            }
            return new String(readQuietly(saved)).equals("draft text");
        });
        assertEquals("draft text", new String(Files.readAllBytes(saved.toPath())));
    }

    /**
     * Has the browser page ask for a file, then picks photo.txt in the upload picker and checks
     * the page receives its URI.
     */
    @Test
    public void uploadPickerAnswersThePagesFileInputWithTheChosenFile() throws Exception {
        AppWindow browser = open("browser", null);
        WebView page = find(browser.getWindow().rootView, WebView.class);
        Uri[][] chosen = new Uri[1][];
        // The callback keeps whatever array the chooser answers with in chosen[0]; the chooser
        // params passed are null.
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, value -> chosen[0] = (Uri[]) value, null);
        // The chooser sends an upload_file command, and its APPDATA is replayed so the picker
        // opens with the data the browser sent.
        FileUploadModel picker = (FileUploadModel) open("upload_file", started("upload_file").getStringExtra("APPDATA"));

        FileDirectory storage = (FileDirectory) picker.browser.getListView().getAdapter().getItem(0);
        File file = new File(storage.getAbsolutePath(), "photo.txt");
        Files.write(file.toPath(), "x".getBytes());
        row(picker.browser, storage.getDisplayName()).performClick();
        await(() -> listed(picker.browser, "photo.txt"));
        row(picker.browser, "photo.txt").performClick();
        // Tapping the file answers the page with that file's file URI.
        assertEquals(Uri.fromFile(file), chosen[0][0]);
    }

    /**
     * Searches depth first: the view itself is checked first, then each child in order. The first
     * match is returned, or null if there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
