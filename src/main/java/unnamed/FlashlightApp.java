/*
 * Non-resizable floating window that switches the device torch on and off. getView inflates the
 * two buttons, finds the first camera that reports a flash, registers a TorchCallback on the main
 * looper and wires the click listeners. After that, switchTorch calls CameraManager.setTorchMode
 * with the stored camera ID. The state lives in cameraManager, torchCameraId, torchOn and
 * unavailable. setTorchState and showUnavailable keep the buttons in step with that state, and
 * switchTorch and showUnavailable also call ActivesPanel.notifyChanged(true). Until getView has
 * run, the manager and the ID are null, so switchTorch only shows the unavailable state. destroy
 * switches a lit torch off and unregisters the callback.
 */
package unnamed;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import com.selvalix.android.flapps.R;
import com.selvalix.tools.log.FaLog;

public final class FlashlightApp extends AppWindow {

    /**
     * Registered in getView and unregistered in destroy; stays null when registration throws.
     */
    public TorchCallback torchCallback;

    public ImageButton onButton;

    public ImageButton offButton;

    public CameraManager cameraManager;

    /**
     * ID of the first camera with a flash, or null when none was found or the camera list could
     * not be read; switchTorch and destroy act only when it is non-null.
     */
    public String torchCameraId;
    public boolean torchOn;
    /**
     * Set by showUnavailable; getCurrentDescription checks it before torchOn.
     */
    public boolean unavailable;

    @Override
    public boolean getIsResizable() {
        return false;
    }

    /**
     * Any exception or error inside the try, including one from setTorchMode, falls back to
     * showUnavailable, so a failed switch ends in the greyed-out state rather than the requested
     * one.
     */
    public final void switchTorch(boolean enabled) {
        CameraManager cameraManager2 = this.cameraManager;
        String str = this.torchCameraId;
        if (cameraManager2 == null || str == null) {
            showUnavailable();
        } else {
            try {
                cameraManager2.setTorchMode(str, enabled);
                // The buttons change only after setTorchMode returns without throwing.
                setTorchState(enabled);
                ActivesPanel.notifyChanged(true);
            } catch (Exception | Error e) {
                FaLog.warn("Cannot switch the torch.", e);
                showUnavailable();
            }
        }
    }

    /**
     * Exactly one button is visible. The on button shows while the torch
     * is off.
     */
    public final void setTorchState(boolean z) {
        this.torchOn = z;
        ImageButton imageButton = this.onButton;
        if (imageButton != null) {
            // 8 is View.GONE and 0 is View.VISIBLE.
            imageButton.setVisibility(z ? 8 : 0);
        }
        ImageButton imageButton2 = this.offButton;
        if (imageButton2 != null) {
            imageButton2.setVisibility(z ? 0 : 8);
        }
    }

    /**
     * Keeps the on button visible but disabled and dimmed to 30 percent alpha, hides the off
     * button, and forces torchOn to false so that destroy does not try to switch the torch off.
     */
    public final void showUnavailable() {
        this.unavailable = true;
        this.torchOn = false;
        ImageButton imageButton = this.onButton;
        if (imageButton != null) {
            imageButton.setAlpha(0.3f);
            imageButton.setEnabled(false);
            imageButton.setVisibility(View.VISIBLE);
        }
        ImageButton imageButton2 = this.offButton;
        if (imageButton2 != null) {
            imageButton2.setVisibility(View.GONE);
        }
        ActivesPanel.notifyChanged(true);
    }

    @Override
    public WindowSettings getSettings() {
        WindowSettings windowSettings = new WindowSettings(170, 95, false);
        return windowSettings;
    }

    @Override
    public String getCurrentDescription() {
        // Unavailable takes precedence over torchOn, so a window that has failed keeps the
        // unavailable text.
        if (this.unavailable) {
            String string = getContext().getString(R.string.app_flashlight_desc_unavailable);
            return string;
        }
        if (this.torchOn) {
            String string2 = getContext().getString(R.string.app_flashlight_desc_on);
            return string2;
        }
        String string3 = getContext().getString(R.string.app_flashlight_desc_off);
        return string3;
    }

    @Override
    public View getView() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService("layout_inflater");
        View viewInflate = layoutInflater.inflate(R.layout.app_12_flashlight_view, null);
        this.onButton = (ImageButton) viewInflate.findViewById(R.id.app11_button_on);
        this.offButton = (ImageButton) viewInflate.findViewById(R.id.app11_button_off);
        // The on button shows before any capability check, so the unavailable paths below only
        // need to grey it out.
        setTorchState(false);
        // Without the flash feature the method returns here with cameraManager still null, which
        // leaves switchTorch and destroy nothing to do.
        if (!getContext().getPackageManager().hasSystemFeature("android.hardware.camera.flash")) {
            showUnavailable();
            return viewInflate;
        }
        CameraManager cameraManager = (CameraManager) getContext().getSystemService("camera");
        this.cameraManager = cameraManager;
        if (cameraManager == null) {
            showUnavailable();
            return viewInflate;
        }
        String str;
        try {
            String[] cameraIdList = cameraManager.getCameraIdList();
            int length = cameraIdList.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    str = null;
                    break;
                }
                str = cameraIdList[i];
                // Boolean.TRUE.equals treats a missing characteristic (null) as no flash. For IDs
                // "0" and "1" where only "1" reports a flash, str ends as "1".
                Boolean bool = cameraManager.getCameraCharacteristics(str).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                if (Boolean.TRUE.equals(bool)) {
                    break;
                }
                i++;
            }
        } catch (Exception | Error e) {
            FaLog.warn("Cannot enumerate cameras for the torch.", e);
            str = null;
        }
        this.torchCameraId = str;
        if (str == null) {
            showUnavailable();
            return viewInflate;
        }
        TorchCallback torchCallback = new TorchCallback(this);
        this.torchCallback = torchCallback;
        try {
            cameraManager.registerTorchCallback(torchCallback, new Handler(Looper.getMainLooper()));
        } catch (Exception | Error e2) {
            FaLog.warn("Cannot watch the torch state.", e2);
            this.torchCallback = null;
        }
        // Listeners are attached only on this success path, so the greyed button left by an
        // unavailable path gets no listener here.
        this.onButton.setOnClickListener(new TorchClickListener(this, (byte) 0));
        this.offButton.setOnClickListener(new TorchClickListener(this, (byte) 1));
        return viewInflate;
    }

    @Override
    public WindowMenuAdapter getContextMenu() {
        WindowMenuAdapter windowMenuAdapter = new WindowMenuAdapter(getContext(), this, true);
        windowMenuAdapter.buildItems();
        return windowMenuAdapter;
    }

    @Override
    public void destroy() {
        CameraManager cameraManager = this.cameraManager;
        // The torch is switched off only when this window's torchOn is set; showUnavailable has
        // already cleared it.
        if (cameraManager != null && this.torchCameraId != null && this.torchOn) {
            try {
                cameraManager.setTorchMode(this.torchCameraId, false);
            } catch (Exception | Error e) {
                FaLog.warn("Cannot turn the torch off.", e);
            }
        }
        // The torch is turned off before the callback is removed, and the field is cleared even
        // when unregistering throws.
        CameraManager cameraManager2 = this.cameraManager;
        TorchCallback torchCallback = this.torchCallback;
        if (cameraManager2 != null && torchCallback != null) {
            try {
                cameraManager2.unregisterTorchCallback(torchCallback);
            } catch (Exception | Error e2) {
                FaLog.warn("Cannot stop watching the torch state.", e2);
            }
            this.torchCallback = null;
        }
    }
}
