/*
 * Reacts to broadcasts by calling into an AliveService. The kind fixed at construction chooses the
 * reaction; the received intent is never read. Kind 0 asks the service to update its screen size.
 * Kind 1 logs that the user is away and hides the buddy if it is visible. Any other kind logs that
 * the user is present and calls showBuddy, again only when getBuddyVisible() is true.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selvalix.android.flapps.alive.AliveService;
import com.selvalix.tools.log.FaLog;

public final class UserPresenceReceiver extends BroadcastReceiver {
    public final byte kind;
    public final AliveService service;

    public UserPresenceReceiver(AliveService service, byte kind) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Failures inside the service calls are ignored
        switch (kind) {
            case 0:
                try {
                    service.updateScreenSize();
                } catch (Exception e) {
                }
                return;

            case 1:
                try {
                    FaLog.info("### USER AWAY");
                    if (service.getBuddyVisible()) {
                        service.hideBuddy();
                    }
                } catch (Exception e) {
                }
                return;

            default:
                try {
                    FaLog.info("### USER PRESENT");
                    if (service.getBuddyVisible()) {
                        service.showBuddy();
                    }
                } catch (Exception e) {
                }
                return;
        }
    }
}
