/*
 * Robolectric tests that open windows through MediaAppsTest.open and drive them directly. One
 * checks that deleting a saved pick-one set closes the window showing it and removes its file. The
 * other checks that tapping the camera preview requests autofocus and that the request has ended
 * three seconds later.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.TextureView;

import com.selvalix.android.flapps.R;

import java.time.Duration;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

/** Parts nothing used to start, as the program now joins them. */
@RunWith(RobolectricTestRunner.class)
public class JoinedPartsBTest {

    @Test
    public void deletingASavedPickOneSetClosesTheWindowShowingIt() {
        GameModel set = MediaAppsTest.open(GameModel.class, "pickone-set", null);
        // The listener of kind 3 is what the test clicks before typing an item; the add button
        // then adds "red" to the new set.
        new PickOneButtonListener(set, (byte) 3).onClick(null);
        set.itemInput.setText("red");
        set.addButton.performClick();
        PickOneRecord row = new PickOneRecord();
        // The record points at the window's own file, so the delete targets the set that window
        // shows.
        row.file = set.file;
        // The pick-one list's delete, once confirmed.
        new ItemDeleteAction(new AppListItem(0, "red", "", row, item -> null, null, null, null), null, () -> Unit.INSTANCE, (byte) 1).dispatch();
        // Runs the window close that the delete posts.
        shadowOf(Looper.getMainLooper()).idle();
        // The set's window was the only one open, so an empty list means it closed.
        assertTrue(ActivesPanel.windows.isEmpty());
        assertFalse(row.file.exists());
    }

    @Test
    public void aTapOnTheCameraPreviewFocusesThereUntilTheCameraTakesOverAgain() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registers a back-facing camera with id 0 so the app has a camera to open.
        ShadowCamera.addCameraInfo(0, back);
        CameraApp w = MediaAppsTest.open(CameraApp.class, "camera", null);
        TextureView surface = w.rootView.findViewById(R.id.camera_surface);
        // The system would report the surface; here it is reported directly at 100 by 100, making
        // (50, 50) its centre.
        surface.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 100, 100);
        shadowOf(Looper.getMainLooper()).idle();
        // A down and an up at the same point with no time between make a tap.
        surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 50, 0));
        assertTrue(shadowOf(w.camera).hasRequestedAutoFocus());
        // Three seconds of fake time pass; by then the shadow camera must no longer report a focus
        // request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(shadowOf(w.camera).hasRequestedAutoFocus());
    }
}
