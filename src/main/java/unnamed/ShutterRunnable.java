package unnamed;

import android.view.View;

import com.selvalix.android.flapps.R;

/**
 * The end of a shutter blink, posted by ShutterBlinkCallback: kind 0 hides the blink view again,
 * kind 1 shows the camera panel again.
 */
public final class ShutterRunnable implements Runnable {
    public final ShutterBlinkCallback callback;
    public final byte kind;

    public ShutterRunnable(ShutterBlinkCallback callback, byte kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void run() {
        CameraApp owner = this.callback.owner;
        switch (this.kind) {
            case 0:
                owner.rootView.findViewById(R.id.camera_blink).setVisibility(View.GONE);
                return;
            default:
                owner.rootView.findViewById(R.id.camera_panel).setVisibility(View.VISIBLE);
                return;
        }
    }
}
