package unnamed;

import android.hardware.Camera;
import android.widget.TextView;
import android.widget.Toast;

import com.selvalix.android.flapps.R;

import java.util.Locale;

/**
 * The camera window's callbacks, chosen by kind: 0 (the window's contentHelper) turns the preview
 * again after the screen was turned, 1 (focusResetRunnable, 3 s after a tap focused the preview)
 * lets the camera choose focus and metering itself again, 2 (the recording timer's tick) shows the
 * time recorded so far as mm:ss, 3 (after showError) tells the user the camera cannot be used.
 */
public final class CameraWindowListener implements Runnable {
    public final CameraApp app;
    public final byte kind;

    public CameraWindowListener(CameraApp app, byte kind) {
        this.app = app;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                if (this.app.camera != null) {
                    this.app.setCameraOrientation(this.app.cameraId, this.app.camera);
                }
                return;
            case 1:
                try {
                    this.app.camera.cancelAutoFocus();
                    Camera.Parameters p = this.app.camera.getParameters();
                    if (p.getMaxNumFocusAreas() > 0) {
                        p.setFocusAreas(null);
                    }
                    if (p.getMaxNumMeteringAreas() > 0) {
                        p.setMeteringAreas(null);
                    }
                    this.app.camera.setParameters(p);
                } catch (Exception ignored) {
                }
                return;
            case 2: {
                if (this.app.rootView == null || this.app.recordingStartTime == 0) {
                    return;
                }
                long seconds = (System.currentTimeMillis() - this.app.recordingStartTime) / 1000;
                ((TextView) this.app.rootView.findViewById(R.id.camera_time)).setText(
                        String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
                return;
            }
            case 3:
                Toast.makeText(this.app.getContext(), R.string.app_camera_error, Toast.LENGTH_LONG).show();
                return;
        }
    }
}
