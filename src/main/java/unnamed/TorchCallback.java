package unnamed;

import android.hardware.camera2.CameraManager;

/**
 * Follows the flashlight's torch: a change of its camera's torch (also from another app) sets the
 * buttons; the camera becoming unavailable shows the window as unavailable.
 */
public final class TorchCallback extends CameraManager.TorchCallback {
    public final FlashlightApp app;

    public TorchCallback(FlashlightApp app) {
        this.app = app;
    }

    @Override
    public void onTorchModeChanged(String cameraId, boolean enabled) {
        if (cameraId.equals(this.app.torchCameraId)) {
            this.app.setTorchState(enabled);
            ActivesPanel.notifyChanged(true);
        }
    }

    @Override
    public void onTorchModeUnavailable(String cameraId) {
        if (cameraId.equals(this.app.torchCameraId)) {
            this.app.showUnavailable();
        }
    }
}
