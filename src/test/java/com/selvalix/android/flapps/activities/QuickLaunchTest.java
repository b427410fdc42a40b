/*
 * Robolectric tests drive the app's quick-launch activities, broadcast receivers and share
 * trampolines with crafted Intents, then check what each one hands on. Most tests pop the next
 * service start queued on the application shadow and assert that it targets FloatingService with
 * the expected APPID and APPDATA extras. The share and view tests read the next started activity
 * instead. The helpers started, fasLaunch, sent, broadcast and waitFor factor out these checks and
 * the looper polling. Each started or sent call consumes one queued Intent, so the calls within a
 * test must follow the order of the launches, and two tests go on to run FloatingService itself
 * and inspect the newest window in ActivesPanel.windows.
 */
package com.selvalix.android.flapps.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.selvalix.android.flapps.FloatingService;
import com.selvalix.android.flapps.R;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;

import unnamed.ActivesPanel;
import unnamed.AlertUtil;
import unnamed.AppUtils;
import unnamed.FileUtils;
import unnamed.FmItem;
import unnamed.FolderStatus;
import unnamed.ItemType;
import unnamed.MusicPlayerWindow;
import unnamed.PrefsProviderClient;
import unnamed.ServiceLauncher;
import unnamed.StorageUtils;
import unnamed.WebWrapperApp;

@RunWith(RobolectricTestRunner.class)
public class QuickLaunchTest {

    /**
     * The test's application, whose shadow records every started service and activity; the
     * assertions pull those records one at a time, in order.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** QLRestart saves its crash time with apply(); see PreferencesTest.waitForTheClientsWrites. */
    @After
    public void waitForTheClientsWrites() throws Exception {
        PrefsProviderClient client = PrefsProviderClient.instance;
        if (client != null) {
            // Submits an empty task and blocks on its Future, so the executor's queue drains and a
            // crash-time write left by one test cannot land after the next test starts; nothing is
            // waited for when no client was ever created.
            client.executor.submit(() -> { }).get();
        }
    }

    /**
     * Pops the next queued service start and requires its component to be FloatingService; with
     * nothing queued the Intent is null and the call fails before the assertion runs.
     */
    private Intent started() {
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(FloatingService.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Builds a QLFALaunch Intent with fasType and internal, adds url only when given, runs
     * onCreate alone, and returns the service start that QLFALaunch produced.
     */
    private Intent fasLaunch(String type, String internal, String url) {
        Intent intent = new Intent(app, QLFALaunch.class).putExtra("fasType", type).putExtra("internal", internal);
        if (url != null) {
            intent.putExtra("url", url);
        }
        Robolectric.buildActivity(QLFALaunch.class, intent).create();
        return started();
    }

    @Test
    public void shortcutsAndIconsSendTheirCommandToTheFloatingService() {
        // Shortcut Intents pass APPID and APPDATA through unchanged to the service command.
        Robolectric.buildActivity(QLShortcut.class, new Intent(app, QLShortcut.class).putExtra("APPID", "notes").putExtra("APPDATA", "notes/a.txt")).create();
        Intent shortcut = started();
        assertEquals("notes", shortcut.getStringExtra("APPID"));
        assertEquals("notes/a.txt", shortcut.getStringExtra("APPDATA"));

        // QLApp forwards only the APPID, with no data.
        Robolectric.buildActivity(QLApp.class, new Intent(app, QLApp.class).putExtra("APPID", "calculator")).create();
        assertEquals("calculator", started().getStringExtra("APPID"));

        // A whitespace-only url produces no APPDATA at all, so blank input counts as absent.
        assertNull(fasLaunch("myApp", "notes", "  ").getStringExtra("APPDATA"));
        // Tool entries map by their internal name: 09_startService becomes its own
        // fa_service_start command, while 05_closeAll is sent as process_tool with the tool name
        // as its data.
        assertEquals("fa_service_start", fasLaunch("tools", "09_startService", null).getStringExtra("APPID"));
        Intent tool = fasLaunch("tools", "05_closeAll", null);
        assertEquals("process_tool", tool.getStringExtra("APPID"));
        assertEquals("05_closeAll", tool.getStringExtra("APPDATA"));
    }

    @Test
    public void sharedTextBecomesANoteOpenedInQuickNote() throws Exception {
        // Both subject and text have line breaks; the expected file shows the subject's break
        // turned into a space and the subject placed as the first line above the body.
        Intent send = new Intent(Intent.ACTION_SEND).setClass(app, QLNewNote.class).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "milk\neggs").putExtra(Intent.EXTRA_SUBJECT, "Shop\nlist");
        Robolectric.buildActivity(QLNewNote.class, send).setup();
        Intent note = started();
        assertEquals("quicknote", note.getStringExtra("APPID"));
        // APPDATA is a path under the notes folder; stripping the notes/ prefix leaves the file
        // name to read back through FileUtils.createFile.
        String name = note.getStringExtra("APPDATA").substring("notes/".length());
        assertEquals("Shop list\nmilk\neggs", AppUtils.readUtf8(FileUtils.createFile(app, "notes", name)));
    }

    /** Delivers a broadcast to the receivers the manifest declares for it, as Android does. */
    private void broadcast(Intent intent) throws Exception {
        // Receivers are resolved from the manifest by the Intent's action and data, built through
        // their no-argument constructors and called synchronously, so any service start they make
        // is queued before this method returns.
        for (ResolveInfo info : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            ((BroadcastReceiver) Class.forName(info.activityInfo.name).getDeclaredConstructor().newInstance()).onReceive(app, intent);
        }
    }

    @Test
    public void receiversStartTheServiceAndRefreshItsMenu() throws Exception {
        // Boot completion starts the service with the start command, and a package install asks it
        // to refresh its floating menu.
        broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals("start", started().getStringExtra("APPID"));

        broadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:org.example")));
        assertEquals("refresh_fmenu", started().getStringExtra("APPID"));
    }

    @Test
    public void restartAfterACrashRelaunchesTheServiceOnlyOnceIn15Seconds() {
        // The PROCESS extra names the service process that crashed.
        Intent restart = new Intent(app, QLRestart.class).putExtra("PROCESS", "com.selvalix.android.flapps:service");
        Robolectric.buildActivity(QLRestart.class, restart).create();
        assertEquals("start", started().getStringExtra("APPID"));
        // The second launch comes at once, well inside 15 seconds of the crash time the first one
        // saved, so no service start is queued.
        Robolectric.buildActivity(QLRestart.class, restart).create();
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void shortcutScreenReturnsAShortcutThatOpensTheChosenApp() {
        // setup runs the screen through onResume so its views exist; ACTION_CREATE_SHORTCUT asks
        // the activity to return a shortcut as its result.
        QLFAShortcut screen = Robolectric.buildActivity(QLFAShortcut.class, new Intent(Intent.ACTION_CREATE_SHORTCUT)).setup().get();
        Drawable icon = new BitmapDrawable(app.getResources(), Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // What the item dialog's pick does.
        ((EditText) screen.labelView.getValue()).setText("Browser");
        screen.refreshIconViews(new FmItem(1L, ItemType.FLOATING_APP, "browser", null, null, null, "Browser", icon, null, null, null, null, null, null), true);
        ((EditText) screen.overlayView.getValue()).setText("example.org");
        // Create sets the activity result instead of starting anything, which is why the result
        // code and result Intent are read next.
        screen.findViewById(R.id.shortcutCreate).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("Browser", result.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        assertNotNull(result.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON));
        Intent launch = result.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(QLFALaunch.class.getName(), launch.getComponent().getClassName());
        Robolectric.buildActivity(QLFALaunch.class, launch).create();
        Intent browser = started();
        assertEquals("browser", browser.getStringExtra("APPID"));
        assertEquals("https://example.org", browser.getStringExtra("APPDATA"));
    }

    @Test
    public void shortcutPickerFiltersByTheShownNamesAndClosesOnAPick() throws Exception {
        QLFAShortcut screen = Robolectric.buildActivity(QLFAShortcut.class, new Intent(Intent.ACTION_CREATE_SHORTCUT)).setup().get();
        // The screen opens the picker itself; its list loads in the background.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView rows = picker.findViewById(R.id.list);
        // The count is polled because the list is filled by background work that delivers its
        // result on the main looper.
        waitFor(() -> rows.getCount() > 0);
        // The unfiltered count, used later both to show that the filter narrowed the list and that
        // reopening restores it.
        int all = rows.getCount();
        ((EditText) picker.findViewById(R.id.filter)).setText("calc");
        waitFor(() -> rows.getCount() < all);
        // Laid out as the dialog's next frame does.
        rows.measure(0, 0);
        // Without measure and layout the ListView has no child views, so getChildCount would be
        // zero and the row checks below would pass vacuously.
        rows.layout(0, 0, rows.getWidth(), rows.getHeight());
        assertTrue(rows.getChildCount() > 0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            String shown = ((TextView) rows.getChildAt(i)).getText().toString();
            // The match ignores case and is made on the shown label: every visible row's
            // lowercased text must contain calc.
            assertTrue(shown, shown.toLowerCase().contains("calc"));
        }
        TextView row = (TextView) rows.getChildAt(0);
        // The click handler runs on the main looper; once idled, it must have dismissed the picker
        // and copied the row's label and icon into the screen.
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(picker.isShowing());
        assertEquals(row.getText().toString(), ((EditText) screen.labelView.getValue()).getText().toString());
        assertNotNull(screen.getTargetIconView().getDrawable());

        // Opened again, the picker lists every item once more.
        screen.findViewById(R.id.shortcutSelector).performClick();
        ListView again = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        // The reopened picker must reach the full count again, so the earlier filter text does not
        // carry into the new list.
        waitFor(() -> again.getCount() == all);
    }

    /** Runs the main looper until the condition holds, as background work ends on it. */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws Exception {
        // At most 300 rounds of a 10 ms sleep plus a looper idle, about three seconds; the sleep
        // gives background threads time to post, and the final assert fails the test if the
        // condition still does not hold.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void viewedPicturesAndDocumentsOpenTheirWindow() throws Exception {
        Uri picture = Uri.parse("content://org.example.gallery/pictures/1");
        // The resolver shadow serves three fixed bytes for the shared picture URI, so the copy can
        // be compared byte for byte.
        shadowOf(app.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        Robolectric.buildActivity(QLViewImage.class, new Intent(Intent.ACTION_SEND).setClass(app, QLViewImage.class)
                .setType("image/png").putExtra(Intent.EXTRA_STREAM, picture)).setup();
        Intent image = started();
        assertEquals("image_viewer", image.getStringExtra("APPID"));
        // The picture is copied into the shared folder under cacheDir, and APPDATA holds the
        // absolute path of that copy.
        File copy = new File(image.getStringExtra("APPDATA"));
        assertEquals(new File(app.getCacheDir(), "shared"), copy.getParentFile());
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(copy.toPath()));

        Robolectric.buildActivity(QLViewDocs.class, new Intent(Intent.ACTION_VIEW, Uri.parse("file:///sdcard/a.docx")).setClass(app, QLViewDocs.class)).setup();
        Intent docs = started();
        assertEquals("pdfviewer", docs.getStringExtra("APPID"));
        // Documents are not copied: the original URI is passed on with a docs:: prefix.
        assertEquals("docs::file:///sdcard/a.docx", docs.getStringExtra("APPDATA"));
    }

    @Test
    public void trampolinesHandTheirContentToOtherApps() {
        Robolectric.buildActivity(QLOpenURL.class, new Intent(app, QLOpenURL.class).putExtra("URL", "file:///sdcard/a.html")).setup();
        assertNull(shadowOf(app).getNextStartedActivity());
        Robolectric.buildActivity(QLOpenURL.class, new Intent(app, QLOpenURL.class).putExtra("URL", "https://example.org/")).setup();
        assertEquals(Uri.parse("https://example.org/"), shadowOf(app).getNextStartedActivity().getData());

        Robolectric.buildActivity(QLShareFile.class, new Intent(app, QLShareFile.class).putExtra("file", "/sdcard/Notes/a.txt")).setup();
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://" + app.getPackageName() + ".provider.uri/"
                + Base64.encodeToString("/sdcard/Notes/a.txt".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP) + "/a.txt", uri.toString());
    }

    @Test
    public void homeScreenIconIsSwitchedOnFromTheAppsDetailsAndOpensTheApp() throws Exception {
        // The launcher component that ticking the normal-app box for game-2048 is expected to
        // enable.
        ComponentName icon = new ComponentName(app.getPackageName(), "com.selvalix.android.flapps.icon.game_2048");
        ActivityAppDetail details = Robolectric.buildActivity(ActivityAppDetail.class, new Intent(app, ActivityAppDetail.class).putExtra("app", "game-2048")).setup().get();
        CheckBox normalApp = details.findViewById(R.id.checkb_main_normalapp);
        assertFalse(normalApp.isChecked());
        // Clicking the unchecked box switches the launcher component to the enabled state in the
        // package manager.
        normalApp.performClick();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager().getComponentEnabledSetting(icon));
        // Drops any service starts the details screen queued, so started() next reads only the
        // icon launch.
        shadowOf(app).clearStartedServices();

        // The Intent carries no APPID extra, yet the service command must name game-2048, so QLApp
        // has to resolve the app from the launching component.
        Robolectric.buildActivity(QLApp.class, new Intent(Intent.ACTION_MAIN).setComponent(icon)).create();
        assertEquals("game-2048", started().getStringExtra("APPID"));
    }

    @Test
    public void addActionShowsItsNoticeAndOkOpensTheWebPage() throws Exception {
        QLAddAction action = Robolectric.buildActivity(QLAddAction.class, new Intent(app, QLAddAction.class)).setup().get();
        // The notice comes from a timer 100 ms after the start.
        long end = System.currentTimeMillis() + 5000;
        // Waits up to five seconds of wall time, sleeping 20 ms and idling the main looper each
        // round so the dialog the timer posts gets shown.
        while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.uno_text), ((TextView) notice.findViewById(android.R.id.message)).getText().toString());
        // Pressing OK must open a web page through an ACTION_VIEW activity and finish QLAddAction.
        notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
        assertTrue(action.isFinishing());
    }

    @Test
    public void uriProviderStreamsTheFileASharedUriNames() throws Exception {
        File file = new File(app.getFilesDir(), "shared.txt");
        Files.write(file.toPath(), "hello".getBytes(StandardCharsets.UTF_8));
        Robolectric.buildActivity(QLShareFile.class, new Intent(app, QLShareFile.class).putExtra("file", "fa-file://" + file.getPath())).create();
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("shared.txt", uri.getLastPathSegment());
        // Opening the URI through the content resolver reaches the app's own provider, which must
        // stream the file's bytes back.
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            assertEquals("hello", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void playlistLinkOpensTheYouTubeApp() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/playlist?list=PL1")).addCategory(Intent.CATEGORY_BROWSABLE);
        // The manifest must route a browsable playlist link to QLViewYTPlaylist before the
        // activity itself is run.
        ResolveInfo handler = app.getPackageManager().resolveActivity(view, 0);
        assertEquals(QLViewYTPlaylist.class.getName(), handler.activityInfo.name);
        Robolectric.buildActivity(QLViewYTPlaylist.class, view.setClass(app, QLViewYTPlaylist.class)).setup();
        Intent open = started();
        assertEquals("youtube", open.getStringExtra("APPID"));
        assertEquals("https://www.youtube.com/playlist?list=PL1", open.getStringExtra("APPDATA"));

        // The service opens the YouTube window on the link.
        ShadowSettings.setCanDrawOverlays(true);
        ServiceController<FloatingService> service = Robolectric.buildService(FloatingService.class, open).create();
        StorageUtils.cachedStatus = FolderStatus.READY;
        service.startCommand(0, 1);
        // The newest window is last in ActivesPanel.windows; its config.app is the web wrapper
        // whose WebView must have loaded the playlist link.
        WebWrapperApp youtube = (WebWrapperApp) ((unnamed.FloatingWindow) ActivesPanel.windows.get(ActivesPanel.windows.size() - 1)).config.app;
        assertEquals("youtube", youtube.getHeader().getAppId());
        assertEquals("https://www.youtube.com/playlist?list=PL1", shadowOf(youtube.webView).getLastLoadedUrl());
    }

    /**
     * Pops the next started activity and requires a plain-text ACTION_SEND; the three share tests
     * that follow use it.
     */
    private Intent sent() {
        Intent send = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        return send;
    }

    @Test
    public void shareUrlSendsTheWindowsAddress() {
        Robolectric.buildActivity(QLShareURL.class, new Intent(app, QLShareURL.class).putExtra("URL", "https://example.org/a")).setup();
        assertEquals("https://example.org/a", sent().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareTextSendsTheText() {
        Robolectric.buildActivity(QLShareText.class, new Intent(app, QLShareText.class).putExtra("text", "milk")).setup();
        assertEquals("milk", sent().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareVcfSendsTheCardWithTheContactsName() {
        Robolectric.buildActivity(QLShareVCF.class, new Intent(app, QLShareVCF.class).putExtra("VCF", "BEGIN:VCARD").putExtra("NAME", "Ann")).setup();
        Intent send = sent();
        assertEquals("BEGIN:VCARD", send.getStringExtra(Intent.EXTRA_TEXT));
        // The subject is the localized details string, then a colon and a space, then the NAME
        // extra, giving the string followed by ": Ann".
        assertEquals(app.getString(R.string.app_contacts_share_vcf_details) + ": Ann", send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void viewFileOpensTheFileThroughTheUriProvider() {
        // As the file manager opens a picked package file.
        Robolectric.buildActivity(QLViewFile.class, new Intent(app, QLViewFile.class).putExtra("file", "/sdcard/a.apk")
                .putExtra("mime", "application/vnd.android.package-archive")).setup();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The view Intent keeps the given MIME type and uses the same provider URI scheme as
        // sharing.
        assertEquals("application/vnd.android.package-archive", view.getType());
        assertEquals("content://" + app.getPackageName() + ".provider.uri/"
                + Base64.encodeToString("/sdcard/a.apk".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP) + "/a.apk", view.getData().toString());
        // The read grant lets the receiving app open a URI that the provider serves.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void mediaButtonPausesTheOpenMusicPlayer() throws Exception {
        // Every media source reports a duration of 60000 ms, so the shadow player can prepare and
        // start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        File track = new File(app.getFilesDir(), "a.mp3");
        Files.write(track.toPath(), new byte[8]);
        // The player opened as its launchers do, past the first run with its permissions granted.
        ShadowSettings.setCanDrawOverlays(true);
        for (Object permission : AlertUtil.findApp(app, "music_player").getPermissions()) {
            shadowOf(app).grantPermissions((String) permission);
        }
        // sendCommand queues a service start, and that exact Intent is then fed into a
        // FloatingService built by Robolectric.
        ServiceLauncher.sendCommand(app, "music_player", track.getPath());
        ServiceController<FloatingService> service = Robolectric.buildService(FloatingService.class, shadowOf(app).getNextStartedService()).create();
        StorageUtils.cachedStatus = FolderStatus.READY;
        service.startCommand(0, 1);
        MusicPlayerWindow player = (MusicPlayerWindow) ((unnamed.FloatingWindow) ActivesPanel.windows.get(ActivesPanel.windows.size() - 1)).config.app;
        // Playback starts asynchronously, so up to 100 rounds of 20 ms are allowed before
        // asserting that it plays.
        for (int i = 0; i < 100 && !player.player.playing; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(player.player.playing);

        // A play/pause key-down delivered through the manifest's receivers must pause the playing
        // window.
        broadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)));
        assertTrue(player.isPaused);
    }
}
