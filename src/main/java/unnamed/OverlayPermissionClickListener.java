/*
 * Click handler that, if granted was false when it was created, asks the host fragment to open the
 * system screen for the overlay permission; otherwise clicks do nothing.
 */
package unnamed;

import android.view.View;

public final class OverlayPermissionClickListener implements View.OnClickListener {

    public final boolean granted;
    public final WelcomeFragment host;

    public OverlayPermissionClickListener(boolean granted, WelcomeFragment host) {
        this.granted = granted;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        if (!granted) {
            host.openSettings("android.settings.action.MANAGE_OVERLAY_PERMISSION", true);
        }
    }
}
