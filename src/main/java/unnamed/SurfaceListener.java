package unnamed;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

/**
 * The camera window's preview surface: the camera opens on it once it is there and is let go when
 * it goes.
 */
public final class SurfaceListener implements TextureView.SurfaceTextureListener {
    public final CameraApp app;

    public SurfaceListener(CameraApp app) {
        this.app = app;
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        this.app.previewTexture = surface;
        this.app.openCamera(this.app.cameraId, surface);
        this.app.updateButtons();
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        this.app.stopRecording();
        this.app.releaseCamera();
        this.app.previewTexture = null;
        return true;
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
