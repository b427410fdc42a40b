/*
 * Robolectric tests of the utility windows, each opened through MediaAppsTest.open and fed by
 * platform shadows: the games list from cached files, the dialer, the Wi-Fi list, the countdown,
 * paint save and load, the night filter, the camera, the calculator, the compass and the measure
 * ruler. tapMenu opens a window's menu and taps an entry by title as a user would. Started
 * activities and services are read from the application's shadow queues, and the main looper is
 * idled by hand after each action.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.graphics.SurfaceTexture;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.TextureView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;

import com.selvalix.android.flapps.FloatingService;
import com.selvalix.android.flapps.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class UtilityAppsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Opens the window with no APPDATA.
     */
    private static <T extends AppWindow> T open(Class<T> type, String id) {
        return MediaAppsTest.open(type, id, null);
    }

    @Test
    public void gamesListOpensAGameAndStaysOpenWhenItsMenuSaysSo() throws Exception {
        // A list read three days ago or less is not fetched again.
        java.nio.file.Files.write(FileUtils.getFile(app, "gamezop", "list.json").toPath(),
                "[{\"code\":\"c1\",\"name\":\"Chess\",\"categories\":\"Board\",\"gamePlays\":\"7\"}]".getBytes("UTF-8"));
        // The timestamp is now, so the list written above counts as fresh under that rule.
        java.nio.file.Files.write(FileUtils.getFile(app, "gamezop", "timestamp.txt").toPath(),
                String.valueOf(System.currentTimeMillis()).getBytes("UTF-8"));
        AppListFragment games = open(AppListFragment.class, "game_gamezop");
        // The list fills through work outside the main looper, so the loop sleeps and idles up to
        // 300 times, about three seconds, until games is non-empty.
        for (int i = 0; i < 300 && games.games.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The first context menu entry is the keep-open switch; it is checked, then handed to the
        // window as a menu choice.
        MenuItem4 keepOpen = (MenuItem4) games.getContextMenu().items.get(0);
        keepOpen.checked = true;
        games.processContextMenu(keepOpen);

        ListAdapter rows = games.listView.getAdapter();
        // Rows are built with no recycled view and searched by their name text; only the "Chess"
        // row is clicked.
        for (int i = 0; i < rows.getCount(); i++) {
            android.view.View row = rows.getView(i, null, games.listView);
            android.widget.TextView name = row.findViewById(R.id.app10_nameView);
            if (name != null && "Chess".contentEquals(name.getText())) {
                row.performClick();
            }
        }
        // The game opens through a FloatingService start, not an activity.
        Intent run = MediaAppsTest.lastStartedService();
        assertEquals("game_gamezop_runner", run.getStringExtra("APPID"));
        // APPDATA joins the game code and name with "~~~", so "c1" and "Chess" give "c1~~~Chess".
        assertEquals("c1~~~Chess", run.getStringExtra("APPDATA"));
        // An identity check that the list window is still the newest of its type, so keep-open
        // left it in place.
        assertTrue(games == MediaAppsTest.newest(AppListFragment.class));
    }

    @Test
    public void dialerCallsTheTypedNumberAndBackspaceDropsADigit() {
        DialerPanel w = open(DialerPanel.class, "dialer");
        // The keys are pressed in order: 5, 5, 1, 2 gives "5512".
        for (int id : new int[] {R.id.app3_button5, R.id.app3_button5, R.id.app3_button1, R.id.app3_button2}) {
            w.rootView.findViewById(id).performClick();
        }
        w.rootView.findViewById(R.id.app3_callButton).performClick();
        // The call is an ACTION_CALL activity start with a tel: URI.
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5512", call.getDataString());
        // The called number becomes the first entry of the window's menu helper.
        assertEquals("5512", w.menuHelper.getEntries().get(0).text);

        // Backspace drops only the last digit: "5512" becomes "551".
        w.rootView.findViewById(R.id.app3_backButton).performClick();
        assertEquals("551", w.numberField.getText().toString());

        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", "call +1 555 0100 now"));
        // Paste keeps the number, with its plus sign and spaces, and drops the words around it:
        // "call +1 555 0100 now" gives "+1 555 0100".
        w.rootView.findViewById(R.id.app3_pasteButton).performClick();
        assertEquals("+1 555 0100", w.numberField.getText().toString());
    }

    @Test
    public void dialerMenuAddsTheTypedNumberAsAContact() {
        DialerPanel w = open(DialerPanel.class, "dialer");
        for (int id : new int[] {R.id.app3_button5, R.id.app3_button5, R.id.app3_button1, R.id.app3_button2}) {
            w.rootView.findViewById(id).performClick();
        }
        // Adds the typed number through the menu entry titled with the add-contact string.
        tapMenu(w, app.getString(R.string.app_dialer_addcontact));
        Intent add = MediaAppsTest.lastStartedService();
        assertEquals("addcontact", add.getStringExtra("APPID"));
        // The service gets the same command (the queue still holds the dialer's own starts).
        while (shadowOf(app).getNextStartedService() != null) {
        }
        // The contact window is opened with the command's APPDATA, as the service would open it.
        AddContactApp contact = MediaAppsTest.open(AddContactApp.class, "addcontact", add.getStringExtra("APPDATA"));
        assertEquals("5512", contact.phoneInput.getText().toString());
        // isShown also needs every parent visible, so the phone field is really on screen.
        assertTrue(contact.phoneInput.isShown());
    }

    /** Opens the window's menu and taps the entry with this title, as the user does. */
    private static void tapMenu(AppWindow w, String title) {
        // The settings button opens the window's context menu; idling lets it build its list.
        w.getWindow().rootView.findViewById(R.id.window_settings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = w.getWindow().contextMenu.view.findViewById(R.id.menu_list);
        for (int i = 0; i < list.getCount(); i++) {
            // Matches on the exact title and clicks with a null view, using i as both position and
            // id. It returns after the first match.
            if (title.equals(((MenuItem4) list.getItemAtPosition(i)).title)) {
                list.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // No entry with that title fails the test.
        throw new AssertionError("no menu entry " + title);
    }

    @Test
    public void wifiListsScanResultsWithTheConnectedNetworkFirst() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("home");
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(wifi).setConnectionInfo(info);
        // The scan order is weak, home, strong, with home weaker than strong, so the connected
        // network has to be moved to the front, not sorted there by signal.
        shadowOf(wifi).setScanResults(new ArrayList<>(Arrays.asList(scan("weak", -90), scan("home", -80), scan("strong", -40))));
        WifiWidget w = open(WifiWidget.class, "wifiman");
        // The list reads the scan results when this broadcast arrives.
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        ListAdapter list = w.networkList.getAdapter();
        assertEquals("home", ((ScanResult) list.getItem(0)).SSID);
        // All three results stay listed, including the connected one.
        assertEquals(3, list.getCount());
    }

    private static ScanResult scan(String ssid, int level) {
        ScanResult r = new ScanResult();
        r.SSID = ssid;
        // BSSID copies the SSID, so each fake result has its own BSSID.
        r.BSSID = ssid;
        r.level = level;
        return r;
    }

    @Test
    public void countdownRingsWhenItsTimeIsUp() throws Exception {
        CountdownWindow w = open(CountdownWindow.class, "countdown");
        // A two-second countdown.
        w.secondsField.setText("02");
        w.startButton.performClick();
        // Running, so closing asks first.
        assertEquals(false, w.canClose());
        // Polls up to 60 times, each with 100 ms of looper time and a 60 ms real sleep, so up to
        // six looper seconds for a two-second timer.
        long[] pattern = null;
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        for (int i = 0; i < 60 && pattern == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(60);
            pattern = shadowOf(vibrator).getPattern();
        }
        // The vibration starts at once, then alternates 750 ms on and 750 ms off.
        assertArrayEquals(new long[] {0, 750, 750, 750, 750, 750, 750}, pattern);
    }

    @Test
    public void paintSavesTwoStrokesAndLoadsThemBack() throws Exception {
        PaintApp w = open(PaintApp.class, "paint");
        stroke(w, 10, 10, 60, 60);
        stroke(w, 80, 10, 20, 90);
        assertEquals(2, w.paintView.paths.size());
        // The strokes are written to memory, the paths cleared, then read back; the count goes 2,
        // 0, 2.
        ByteArrayOutputStream fap = new ByteArrayOutputStream();
        w.writePlaylist(fap);
        w.onPlaylistCleared();
        assertEquals(0, w.paintView.paths.size());
        w.onPlaylistLoaded(w.readPlaylist(new ByteArrayInputStream(fap.toByteArray())));
        assertEquals(2, w.paintView.paths.size());
    }

    @Test
    public void paintSavesOverNoFileItCouldNotRead() throws Exception {
        PaintApp w = open(PaintApp.class, "paint");
        stroke(w, 10, 10, 60, 60);
        // The window has a saved name before it tries to load a file it cannot parse.
        w.paintWindow.saveName("mine");
        NoteFile broken = FileUtils.createFile(app, "paints", "broken.fap");
        java.nio.file.Files.write(broken.file.toPath(), "not a painting".getBytes("UTF-8"));
        w.paintWindow.loadFile(broken);
        // 25 rounds of a 20 ms sleep and an idle, about half a second, let the failed load finish.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A menu item built by hand with id 8803, handed to the window as a chosen menu entry.
        MenuItem4 save = new MenuItem4(57, "");
        save.id = 8803;
        w.processContextMenu(save);
        // The unreadable file keeps its bytes, so saving did not write over it.
        assertEquals("not a painting", new String(java.nio.file.Files.readAllBytes(broken.file.toPath()), "UTF-8"));
    }

    private static void stroke(PaintApp w, float x1, float y1, float x2, float y2) {
        // MotionEvent.obtain takes downTime, eventTime, action, x, y and metaState. The move is at
        // the midpoint, so 10,10 to 60,60 moves through 35,35.
        w.paintView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x1, y1, 0));
        w.paintView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2, 0));
        w.paintView.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    @Test
    public void nightFilterTintsTheScreenAndTheServiceRestoresIt() {
        NightFilterPlugin w = open(NightFilterPlugin.class, "nightfilter");
        w.onButton.performClick();
        assertNotNull(BlueLightFilter.overlayView);
        // The overlay is gone (as after a restart) but the setting stays: the service brings it back.
        BlueLightFilter.INSTANCE.removeFilter(null);
        assertNull(BlueLightFilter.overlayView);
        // Only creating the service, with no command, has to bring the overlay back.
        Robolectric.buildService(FloatingService.class).create();
        assertNotNull(BlueLightFilter.overlayView);
    }

    @Test
    public void cameraTakesAPhotoIntoThePhotosFolder() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // One back-facing camera with id 0 exists for the window to open.
        ShadowCamera.addCameraInfo(0, back);
        CameraApp w = open(CameraApp.class, "camera");
        TextureView surface = w.rootView.findViewById(R.id.camera_surface);
        // Robolectric has no real surface, so the listener is called directly with a 100 by 100
        // texture.
        surface.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 100, 100);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(w.camera);
        w.rootView.findViewById(R.id.camera_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(w.lastPhotoFile.file.exists());
        // The photo goes into a folder named "photos".
        assertEquals("photos", w.lastPhotoFile.file.getParentFile().getName());
    }

    @Test
    public void calculatorKeepsItsResultWhenEqualsIsPressedTwice() {
        CalculatorApp w = open(CalculatorApp.class, "calculator");
        // "1 + 2 =" gives 3. The second "=" must leave 3, not add 2 again to give 5.
        for (String key : new String[]{"1", "+", "2", "=", "="}) w.press(key);
        assertEquals("3", w.getCurrentDescription());
    }

    @Test
    public void compassTurnsToTheMagneticField() {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Both sensors exist before the window opens, so it can register for them.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        ItemModelWithCompass w = open(ItemModelWithCompass.class, "compass");
        assertTrue(w.registered);
        // Gravity along z means the device lies flat.
        w.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {0f, 0f, 9.8f}).build());
        // The field's horizontal part points along the device's y axis, which gives an azimuth of
        // 0 within 0.5.
        w.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(sensors.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)).setValues(new float[] {0f, 30f, -40f}).build());
        assertEquals(0f, w.azimuth, 0.5f);
    }

    @Test
    public void measureRulerKeepsItsCalibration() {
        MeasureTool w = open(MeasureTool.class, "measure");
        SeekBar calibrate = w.calibratePanel.findViewById(R.id.app79_calibrate_seekbar);
        // The listener is called directly with the maximum progress, which must give a calibration
        // of 1.2.
        shadowOf(calibrate).getOnSeekBarChangeListener().onProgressChanged(calibrate, MeasureTool.MAX_CALIBRATION_PROGRESS, true);
        assertEquals(1.2f, w.getCalibration(), 0.001f);
    }

    @Test
    public void measureMenuShowsAndHidesTheCalibrationAndKeepsTheChoice() {
        MeasureTool w = open(MeasureTool.class, "measure");
        String show = app.getString(R.string.app_measure_show_configuration);
        // The first tap shows the calibration panel without hiding the window, and stores
        // MEASURE_SHOW_CONFIG as true.
        tapMenu(w, show);
        assertTrue(w.calibratePanel.isShown());
        assertFalse(w.getWindow().hidden);
        assertTrue(Preferences.get(app, "General").getBoolean("MEASURE_SHOW_CONFIG", false));
        tapMenu(w, show);
        assertEquals(android.view.View.GONE, w.calibratePanel.getVisibility());
        // The default is true here, so the assertion passes only if false was stored.
        assertFalse(Preferences.get(app, "General").getBoolean("MEASURE_SHOW_CONFIG", true));
    }
}
