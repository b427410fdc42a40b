/*
 * On the shutter event, shows the blink view and hides the camera panel, then schedules two
 * ShutterRunnable steps on the root view.
 */
package unnamed;

import android.hardware.Camera;
import android.view.View;

import com.selvalix.android.flapps.R;

public final class ShutterBlinkCallback implements Camera.ShutterCallback {
    public final CameraApp owner;

    public ShutterBlinkCallback(CameraApp owner) {
        this.owner = owner;
    }

    @Override
    public final void onShutter() {
        CameraApp owner = this.owner;
        owner.rootView.findViewById(R.id.camera_blink).setVisibility(View.VISIBLE);
        owner.rootView.findViewById(R.id.camera_panel).setVisibility(View.INVISIBLE);
        // The steps run 150 ms and 1500 ms after the shutter, each chosen by its byte.
        owner.rootView.postDelayed(new ShutterRunnable(this, (byte) 0), 150);
        owner.rootView.postDelayed(new ShutterRunnable(this, (byte) 1), 1500);
    }
}
