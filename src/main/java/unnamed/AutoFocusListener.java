/*
 * Receives camera autofocus results and switches on a mode byte fixed at construction; the mode 0
 * branch and the default branch both take no action.
 */
package unnamed;

import android.hardware.Camera;

public final class AutoFocusListener implements Camera.AutoFocusCallback {

    public final byte mode;

    public AutoFocusListener(byte mode) {
        this.mode = mode;
    }

     private void handleFocusA(boolean success, Camera camera) {

    }

     private void handleFocusB(boolean success, Camera camera) {

    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        switch (mode) {
            case 0:
                break;
            default:
                break;
        }
    }

}
