/*
 * Robolectric tests that drive the music player, the video and image choosers and viewers, and the
 * PDF viewer through the floating service, as a user would. Most tests call open, which runs ready
 * to clear static state left by earlier tests and grant the app's permissions, sends the app's
 * command, and then uses startedWindow. startedWindow builds the service from the last
 * started-service intent, runs that command, idles the main looper, and returns the newest window
 * whose app has the requested type. Loading happens off the main thread, so the tests poll with
 * short sleeps and looper idles, each bounded by a try count. The PdfRenderer shadow stands in for
 * the device's PDF engine by counting page objects in the file.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import com.selvalix.android.flapps.FloatingService;
import com.selvalix.android.flapps.activities.QLViewDocs;
import com.selvalix.android.flapps.docs.Viewer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MediaAppsTest.ShadowPdfRenderer.class)
public class MediaAppsTest {

    /** The device's PDF engine, which is native and which the JVM host lacks: it counts the file's page objects. */
    @Implements(PdfRenderer.class)
    public static class ShadowPdfRenderer {
        /**
         * Counted once in the constructor and returned unchanged by getPageCount.
         */
        private int pages;

        @Implementation
        protected void __constructor__(ParcelFileDescriptor fd) throws Exception {
            // ISO-8859-1 turns each byte into exactly one char, so the regex sees the raw file.
            // The \b stops "/Pages" from matching, because the "s" after "Page" is a word
            // character. In pdfViewerOpensAPdf there is one /Pages object and two /Page objects,
            // so the count is 2.
            Matcher page = Pattern.compile("/Type\\s*/Page\\b").matcher(new String(new FileInputStream(fd.getFileDescriptor()).readAllBytes(), "ISO-8859-1"));
            while (page.find()) {
                pages++;
            }
        }

        @Implementation
        protected int getPageCount() {
            return pages;
        }

        /**
         * The shadow opens nothing that needs releasing, so close has no work to do.
         */
        @Implementation
        protected void close() {
        }
    }

    /**
     * The Robolectric application that the wake lock, gallery and preferences tests use.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens an app as its launchers do (past the first run, its permissions granted); gives back its newest window's content. */
    static <T extends AppWindow> T open(Class<T> type, String id, String data) {
        // Permissions and the overlay setting must be in place before the service handles the
        // command.
        ready(id);
        // startedWindow below reads the newest started-service intent, which this command is
        // expected to leave behind.
        ServiceLauncher.sendCommand(RuntimeEnvironment.getApplication(), id, data);
        return startedWindow(type);
    }

    /** A user past the first run, with app id's permissions granted. */
    static void ready(String id) {
        Application app = RuntimeEnvironment.getApplication();
        // Static state of an earlier test's app: its windows, preferences and ad countdown holder.
        ActivesPanel.windows.clear();
        // Dropping the client and the cache makes the next Preferences read build fresh ones for
        // this test.
        PrefsProviderClient.instance = null;
        Preferences.cache.clear();
        MediaSessionHolder.instance = null;
        // The windows are overlays, so the shadow reports the draw-over-apps permission as
        // granted.
        ShadowSettings.setCanDrawOverlays(true);
        // The app's permission list holds plain objects, hence the cast before each one is
        // granted.
        for (Object permission : AlertUtil.findApp(app, id).getPermissions()) {
            shadowOf(app).grantPermissions((String) permission);
        }
    }

    /** Runs the floating service on the command the app sent it; gives back its newest window's content. */
    static <T extends AppWindow> T startedWindow(Class<T> type) {
        // The service is built on the command intent itself, so onStartCommand receives the app id
        // and data that were sent.
        ServiceController<FloatingService> service = Robolectric.buildService(FloatingService.class, lastStartedService()).create();
        // The data folder the tutorial's folder choice leaves (onCreate's reload clears the status).
        StorageUtils.cachedStatus = FolderStatus.READY;
        // This runs after create() and the status assignment, so the reload in onCreate cannot
        // undo the READY status before the command is handled. The arguments are flags 0 and start
        // id 1.
        service.startCommand(0, 1);
        // Runs the main-thread work that the command posted, so the window exists before newest
        // looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        return newest(type);
    }

    /**
     * Walks every window in forEachWindow order, keeps those whose app is of the given type, and
     * returns the last one. If none match, get(-1) throws, and the test fails.
     */
    static <T extends AppWindow> T newest(Class<T> type) {
        List<AppWindow> found = new ArrayList<>();
        ActivesPanel.forEachWindow(w -> { if (type.isInstance(w.config.app)) found.add(w.config.app); });
        return type.cast(found.get(found.size() - 1));
    }

    /** The service the app started last. */
    static Intent lastStartedService() {
        // The shadow records each started-service intent in order, so the last entry is the newest
        // one.
        List<Intent> all = shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices();
        return all.get(all.size() - 1);
    }

    /**
     * Writes content under the app's files directory, creating any missing folders, and replaces
     * an existing file of the same name.
     */
    static File file(String name, byte[] content) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(content);
        }
        return f;
    }

    /** Shows a folder in a chooser's Files tab and waits for its rows. */
    static void showFolder(FileBrowser browser, File folder) throws Exception {
        // The chooser first shows its storages list once it has them.
        for (int i = 0; i < 100 && browser.getListView().getAdapter() == null; i++) {
            // At 100 tries of 20 ms each, the wait gives up after about 2 s. The loop then
            // continues, and the assertions that follow fail instead.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Opens the storage volume that contains the folder, which makes that folder the chooser's
        // current selection.
        browser.navigateTo(new StorageVolumeProvider(RuntimeEnvironment.getApplication(), browser.getConfig()).getVolume(folder, false));
        // A selection that is still loading has no rows yet, so the loop waits until one exists
        // and its loading flag clears.
        for (int i = 0; i < 100 && (browser.getSelection() == null || browser.getSelection().getLoading()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits for the player's worker thread to open a source ending with name. */
    static void waitForSource(MusicPlayerWindow w, String name) throws Exception {
        // The player's worker thread sets source, so this loop only sleeps and does not idle the
        // main looper.
        for (int i = 0; i < 100 && !(w.player.source != null && w.player.source.endsWith(name)); i++) {
            Thread.sleep(20);
        }
        // The current source is the failure message, so a mismatch shows which file is actually
        // open.
        assertTrue(w.player.source, w.player.source.endsWith(name));
    }

    @Test
    public void musicPlayerQueuesFromItsChooserSavesTheListAndSteps() throws Exception {
        // Every source reports a 60 000 ms duration and a zero preparation delay, so the shadow
        // player can prepare the 8-byte files.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        File a = file("music/a.mp3", new byte[8]);
        File b = file("music/b.mp3", new byte[8]);
        // The player starts with a.mp3 as its only queued track.
        MusicPlayerWindow w = open(MusicPlayerWindow.class, "music_player", a.getPath());
        waitForSource(w, "a.mp3");

        // "Add files" opens the music chooser for this player; a gallery item picked there joins the queue.
        MenuItem4 add = new MenuItem4(9, "");
        // Menu id 0 selects the "Add files" action.
        add.id = 0;
        w.processContextMenu(add);
        MediaChooserPanel chooser = newest(MediaChooserPanel.class);
        // Clicking a gallery entry for b.mp3 makes the queue a, b.
        new ClickAction(chooser.listController, new BucketItem("b.mp3", b.getPath(), 2L, 0L, 8L, 0), (byte) 20).onClick(null);
        assertEquals(2, w.queue.size());

        // current.m3u8 was written and reads back in order.
        ArrayList read = w.readPlaylist(new FileInputStream(new File(w.playlistFile.getUri().getPath())));
        assertEquals(2, read.size());
        assertTrue(((TrackEntry) ((QueueItem) read.get(0)).second).document.getCurrent().getName().equals("a.mp3"));
        assertTrue(((TrackEntry) ((QueueItem) read.get(1)).second).document.getCurrent().getName().equals("b.mp3"));

        // A named stream (#EXTINF, a blank line before its URL) stays a named URL entry.
        ArrayList streams = w.readPlaylist(new java.io.ByteArrayInputStream("#EXTM3U\n#EXTINF:0, Radio One\n\nhttp://radio.example/one\n".getBytes("UTF-8")));
        assertEquals("Radio One", ((TrackEntry) ((QueueItem) streams.get(0)).second).name);
        assertEquals("http://radio.example/one", ((TrackEntry) ((QueueItem) streams.get(0)).second).url);

        // Moves from index 0 to index 1, and the worker then opens b.mp3.
        w.playNext();
        assertEquals(1, w.currentIndex);
        waitForSource(w, "b.mp3");
        w.playPrevious();
        assertEquals(0, w.currentIndex);
        waitForSource(w, "a.mp3");

        // A file tapped in the chooser's Files tab joins the queue too, and plays; the chooser
        // closes, as it is set to after a selection.
        File c = file("music/c.mp3", new byte[8]);
        // A second "Add files" opens a new chooser, and newest returns it rather than the first
        // one.
        w.processContextMenu(add);
        chooser = newest(MediaChooserPanel.class);
        showFolder(chooser.getPanelController(), c.getParentFile());
        // The chooser is checked as shown before the tap, so the later assertFalse proves that the
        // tap closed it.
        assertTrue(chooser.getWindow().rootView.isShown());
        FileManagerWindowTest.row(chooser.getPanelController(), "c.mp3").performClick();
        assertEquals(3, w.queue.size());
        assertFalse(chooser.getWindow().rootView.isShown());
        waitForSource(w, "c.mp3");
    }

    @Test
    public void musicPlayerOpenedWithAFileAddsItToTheSavedQueueAndPlaysIt() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        File a = file("music/a.mp3", new byte[8]);
        File b = file("music/b.mp3", new byte[8]);
        open(MusicPlayerWindow.class, "music_player", a.getPath()).closeWindow();
        MusicPlayerWindow w = open(MusicPlayerWindow.class, "music_player", b.getPath());
        // The saved queue (a) loads in the background; b then joins it and plays.
        for (int i = 0; i < 100 && w.queue.size() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, w.queue.size());
        waitForSource(w, "b.mp3");
    }

    @Test
    public void videoChooserListsVideosAndHandsAPickedItemToTheVideoPlayer() throws Exception {
        // Null data opens the chooser with nothing preselected.
        MediaChooserPanel chooser = open(MediaChooserPanel.class, "video_selector", null);
        File clip = file("clips/clip.mp4", new byte[1]);
        // A non-video file in the same folder, which the Files tab must leave out.
        file("clips/notes.txt", new byte[1]);
        FileBrowser browser = chooser.getPanelController();
        showFolder(browser, clip.getParentFile());
        List<String> names = new ArrayList<>();
        for (FileDirectory item : browser.getSelection().getEntries()) {
            names.add(item.getName());
        }
        assertTrue(names.toString(), names.contains("clip.mp4"));
        assertTrue(names.toString(), !names.contains("notes.txt"));

        // The picked path reaches the video player as a file URI in APPDATA.
        new ClickAction(chooser.listController, new BucketItem("v.mp4", "/sdcard/v.mp4", 1L, 0L, 1L, 0), (byte) 20).onClick(null);
        Intent next = lastStartedService();
        assertEquals("video_player", next.getStringExtra("APPID"));
        assertEquals("file:///sdcard/v.mp4", next.getStringExtra("APPDATA"));

        // A video tapped in the Files tab opens in the video player, and the chooser closes.
        chooser = open(MediaChooserPanel.class, "video_selector", null);
        browser = chooser.getPanelController();
        showFolder(browser, clip.getParentFile());
        FileManagerWindowTest.row(browser, "clip.mp4").performClick();
        next = lastStartedService();
        assertEquals("video_player", next.getStringExtra("APPID"));
        assertFalse(chooser.getWindow().rootView.isShown());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Opens the player with exactly the data that the chooser sent.
        VideoPlayerWindow player = open(VideoPlayerWindow.class, "video_player", next.getStringExtra("APPDATA"));
        assertEquals("clip.mp4", player.playlist.getCurrent().getName());
    }

    @Test
    public void videoChooserGalleryListsTheDataFolderVideosByFolderAndATapPlaysOne() throws Exception {
        // The videos go under Movies in the data folder; a.txt sits in the folder above, which
        // therefore has no videos.
        File clip = new File(TestDataFolder.give(app), "Movies/clip.mp4");
        clip.getParentFile().mkdirs();
        java.nio.file.Files.write(clip.toPath(), new byte[1]);
        java.nio.file.Files.write(new File(clip.getParentFile(), "take.mp4").toPath(), new byte[1]);
        java.nio.file.Files.write(new File(clip.getParentFile().getParentFile(), "a.txt").toPath(), new byte[1]);
        MediaChooserPanel chooser = open(MediaChooserPanel.class, "video_selector", null);
        // A folder with no videos shows no bucket; a tap on the bucket shows its videos, the sort
        // button reverses their order.
        assertEquals("Movies\n", shownGallery(chooser.listController));
        // Child 0 is the Movies bucket, the only one shown.
        chooser.listController.gridView.getChildAt(0).performClick();
        assertEquals("clip.mp4\ntake.mp4\n", shownGallery(chooser.listController));
        chooser.listController.sortButton.performClick();
        assertEquals("take.mp4\nclip.mp4\n", shownGallery(chooser.listController));
        // After the reverse, child 1 is clip.mp4, so its file URI must be the data that was sent.
        chooser.listController.gridView.getChildAt(1).performClick();
        assertEquals("file://" + clip.getPath(), lastStartedService().getStringExtra("APPDATA"));
        // The pick is handed to the video player through the service, and no activity is started.
        assertNull(shadowOf(app).getNextStartedActivity());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        VideoPlayerWindow player = open(VideoPlayerWindow.class, "video_player", lastStartedService().getStringExtra("APPDATA"));
        assertEquals("clip.mp4", player.playlist.getCurrent().getName());
    }

    /** The names a gallery's grid shows once its load is done, a line each. */
    static String shownGallery(GalleryView gallery) throws Exception {
        // The grid counts as loaded once the progress bar is hidden and at least one child is
        // present, or after about 2 s.
        for (int i = 0; i < 100 && (gallery.progressBar.isShown() || gallery.gridView.getChildCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Returns each grid item's text followed by a newline, for example "Movies\n".
        return com.selvalix.android.flapps.WindowSystemTest.texts(gallery.gridView);
    }

    @Test
    public void videoPlayerPlaysAFileAndStepsToTheNextInItsFolder() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Maps the mp4 extension to video/mp4, so lookups by extension resolve for the files in
        // this folder.
        shadowOf(android.webkit.MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4");
        File v = file("video/v.mp4", new byte[8]);
        // The second file in the folder, which the next button must step to.
        file("video/w.mp4", new byte[8]);
        // As the video chooser sends it.
        VideoPlayerWindow w = open(VideoPlayerWindow.class, "video_player", "file://" + v.getPath());
        assertEquals("v.mp4", w.playlist.getCurrent().getName());
        // With v.mp4 playing, the next button moves the playlist to w.mp4.
        w.controlsView.findViewById(com.selvalix.android.flapps.R.id.video_pn_next).performClick();
        assertEquals("w.mp4", w.playlist.getCurrent().getName());
    }

    @Test
    public void videoPlayerLetsItsWakeLockGoAfterTheSettingWasTurnedOff() throws Exception {
        File v = file("video/v.mp4", new byte[8]);
        VideoPlayerWindow w = open(VideoPlayerWindow.class, "video_player", "file://" + v.getPath());
        // The lock is taken while the window is open with the setting at its default.
        assertTrue(w.wakeLock.isHeld());
        // The setting is turned off before closing, and the close must still release the lock it
        // took earlier.
        AppSettings.getInstance().wakeLockEnabled = false;
        w.closeWindow();
        shadowOf(Looper.getMainLooper()).idle();
        // Clears the settings singleton so later tests start from the defaults.
        AppSettings.instance = null;
        assertFalse(w.wakeLock.isHeld());
    }

    @Test
    public void imageViewerStepsToTheNextImageOfItsFolder() throws Exception {
        // Real 4×4 PNG files, so the viewer can decode them.
        File a = png("pics/a.png");
        png("pics/b.png");
        shadowOf(android.webkit.MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png");
        // As the image chooser sends it.
        ImageViewer w = open(ImageViewer.class, "image_viewer", "file://" + a.getPath());
        // idleFor also advances the looper clock by 50 ms, so posts that were delayed get to run.
        for (int i = 0; i < 100 && w.item == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        // Size 2 counts the two images in the folder.
        assertEquals(2, w.item.getSize());
        // The right arrow steps from a.png to b.png.
        w.rootView.findViewById(com.selvalix.android.flapps.R.id.eb_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("b.png", w.item.getCurrent().getName());
    }

    @Test
    public void imageChooserHandsAPickedImageToTheViewer() throws Exception {
        ImageViewerPanel w = open(ImageViewerPanel.class, "image_selector", null);
        // A gallery pick of c.jpg is handed to the image viewer.
        new ClickAction(w.getItemLoader(), new BucketItem("c.jpg", "/sdcard/c.jpg", 1L, 0L, 1L, 0), (byte) 20).onClick(null);
        Intent next = lastStartedService();
        assertEquals("image_viewer", next.getStringExtra("APPID"));

        // A picture tapped in the Files tab opens in the image viewer, and the chooser closes.
        File d = png("shots/d.png");
        // A new chooser, since the first one handed its pick off.
        w = open(ImageViewerPanel.class, "image_selector", null);
        showFolder(w.getPanelController(), d.getParentFile());
        FileManagerWindowTest.row(w.getPanelController(), "d.png").performClick();
        next = lastStartedService();
        assertEquals("image_viewer", next.getStringExtra("APPID"));
        // The Files-tab tap closes the chooser after handing off the picture.
        assertFalse(w.getWindow().rootView.isShown());
        ImageViewer viewer = open(ImageViewer.class, "image_viewer", next.getStringExtra("APPDATA"));
        // The decode runs asynchronously, so the test polls until item is set.
        for (int i = 0; i < 100 && viewer.item == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        assertEquals("d.png", viewer.item.getCurrent().getName());
    }

    @Test
    public void pdfViewerOpensAPdf() throws Exception {
        // A minimal PDF with four objects: the catalog, the page tree, and two pages.
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R 4 0 R] /Count 2 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 100 100] >>", "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 100 100] >>"};
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            // Each object's byte offset, which the cross-reference table needs. Chars equal bytes
            // because the text is ASCII.
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        // One subsection of 5 entries, starting at object 0. Entry 0 is the free-list head, with
        // generation 65535.
        pdf.append("xref\n0 5\n0000000000 65535 f \n");
        for (int offset : offsets) {
            // Each entry is exactly 20 bytes: a 10-digit offset, a space, a 5-digit generation, a
            // space, "n", a space and a newline.
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        // Size 5 covers objects 0 to 4, and startxref gives the table's byte offset.
        pdf.append("trailer\n<< /Size 5 /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        File two = file("docs/two.pdf", pdf.toString().getBytes("US-ASCII"));
        // A plain path rather than a file URI.
        PdfViewerWindow w = open(PdfViewerWindow.class, "pdfviewer", two.getPath());
        assertEquals("two.pdf", w.documentName);
        // pageCount is filled in asynchronously, so the test polls up to about 2 s.
        for (int i = 0; i < 100 && w.pageCount == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, w.pageCount);
        // The pager button reads "current / total".
        assertEquals("1 / 2", w.pagerButton.getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the page image is drawn and read back
    @Config(shadows = ShadowPipe.class)
    public void viewedDocumentShowsItsPagesInThePdfViewer() throws Exception {
        // A monospaced font at \fs24, which is 12 points since RTF counts half-points. Because the
        // font is monospaced, a line's width depends only on its character count.
        StringBuilder rtf = new StringBuilder("{\\rtf1\\ansi{\\fonttbl\\f0\\fmodern Courier;}\\f0\\fs24 ");
        // 90 lines of the form "Line i of the letter", each ended by \par.
        for (int i = 1; i <= 90; i++) {
            rtf.append("Line ").append(i).append(" of the letter\\par\n");
        }
        File letter = file("docs/letter.rtf", rtf.append("}").toString().getBytes("US-ASCII"));
        // As Android does: the document service the window binds is created and handed over.
        BoundServices.offer(app);

        // Only the setup is done here; the activity sends the command itself.
        ready("pdfviewer");
        // Opens the RTF file the way another app's VIEW intent would. setup() runs the activity
        // through its lifecycle.
        Robolectric.buildActivity(QLViewDocs.class, new Intent(Intent.ACTION_VIEW, Uri.fromFile(letter)).setClass(app, QLViewDocs.class)).setup();
        // Picks up the service command that the activity started.
        PdfViewerWindow w = startedWindow(PdfViewerWindow.class);
        assertEquals("letter.rtf", w.documentName);
        Bitmap page = null;
        // Up to 500 tries of 20 ms, about 10 s, for the first page view to appear.
        for (int i = 0; i < 500 && page == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            if (w.pager.getChildCount() > 0) {
                // The page view keeps its image in a private field named bitmap, which is read by
                // reflection.
                page = ReflectionHelpers.getField(w.pager.getChildAt(0), "bitmap");
            }
        }
        // 90 lines at 40 a page.
        assertEquals(3, w.pageCount);
        assertEquals("1 / 3", w.pagerButton.getText().toString());
        // The first page shows lines 1 to 40 on white: one band of dark pixels each, where the
        // lines of one-digit numbers end a character before the others.
        assertEquals(Color.WHITE, page.getPixel(0, 0));
        // Each entry is one band of consecutive rows that contain dark pixels, holding the
        // rightmost dark x seen in that band.
        List<Integer> ends = new ArrayList<>();
        boolean inked = false;
        for (int y = 0; y < page.getHeight(); y++) {
            int end = -1;
            for (int x = 0; x < page.getWidth(); x++) {
                // A pixel counts as ink when its red channel is below 128; on white, that means
                // dark text.
                end = Color.red(page.getPixel(x, y)) < 128 ? x : end;
            }
            // An inked row right after a blank row (or at the top) starts a new band.
            if (end >= 0 && !inked) {
                ends.add(end);
            } else if (end >= 0) {
                // Further inked rows in the same band widen the band's end to the largest x found.
                ends.set(ends.size() - 1, Math.max(end, ends.get(ends.size() - 1)));
            }
            inked = end >= 0;
        }
        assertEquals(40, ends.size());
        assertEquals(ends.get(0), ends.get(8));
        assertTrue(ends.get(8) < ends.get(9));
        assertEquals(ends.get(9), ends.get(39));

        // Closing the window tells the service to let the document go: its pages are no longer served.
        String key = w.documentLoader.token;
        w.closeWindow();
        shadowOf(Looper.getMainLooper()).idle();
        // The release happens after the close, so the loop polls for up to about 5 s until no page
        // is returned.
        for (int i = 0; i < 250 && Viewer.renderPage(key, 0) != null; i++) {
            Thread.sleep(20);
        }
        assertNull(Viewer.renderPage(key, 0));
    }

    /**
     * Saves a blank 4×4 ARGB bitmap as PNG under the files directory, creating any missing
     * folders.
     */
    static File png(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }
}
