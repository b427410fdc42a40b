package unnamed;

import android.hardware.Camera;
import android.widget.Toast;

import com.selvalix.android.flapps.R;

import java.io.OutputStream;

/**
 * A picture the camera window has asked for: the JPEG goes into a new file of the "photos" folder
 * (lastPhotoFile), and the preview starts again.
 */
public final class PendingCameraTask implements Camera.PictureCallback {
    public final CameraApp app;

    public PendingCameraTask(CameraApp app) {
        this.app = app;
    }

    @Override
    public final void onPictureTaken(byte[] data, Camera camera) {
        CameraApp app = this.app;
        try {
            NoteFile file = FileUtils.createFile(app.getContext(), "photos", "photo_" + System.currentTimeMillis() + ".jpg");
            OutputStream out = file.openOutputStream();
            try {
                out.write(data);
            } finally {
                file.close();
            }
            app.lastPhotoFile = file;
        } catch (Exception e) {
            Toast.makeText(app.getContext(), R.string.app_camera_error, Toast.LENGTH_SHORT).show();
        }
        try {
            camera.startPreview();
        } catch (Exception ignored) {
        }
    }
}
