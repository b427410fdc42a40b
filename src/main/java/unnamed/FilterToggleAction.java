/*
 * Toggles one of two stored switches when dispatched. Kind 0 flips quick launch; any other kind
 * flips the floating menu and also sends the matching enable or disable command to the service.
 * Each branch writes the new value to preferences, mirrors it in the AppSettings singleton, and
 * tints the icon with one of two fixed colours for on and off.
 */
package unnamed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.widget.ImageView;

public final class FilterToggleAction implements Dispatchable {

    public final byte kind;

    public final Preferences prefsStore;

    public final ImageView icon;

    public FilterToggleAction(Preferences prefsStore, ImageView imageView, byte b) {
        this.kind = b;
        this.prefsStore = prefsStore;
        this.icon = imageView;
    }

    @Override
    public final void dispatch() {
        switch (this.kind) {
            case 0: {
                boolean wasEnabled = AppSettings.getInstance().quickLaunchEnabled;
                // The new value is the negation of the in-memory AppSettings flag; the preference
                // file is overwritten with it rather than read.
                boolean z = !wasEnabled;
                PreferencesEditor editor = new PreferencesEditor(this.prefsStore);
                editor.putBoolean("qlaunch_enabled", z);
                editor.save(false);
                AppSettings.getInstance().quickLaunchEnabled = z;
                this.icon.setColorFilter(z ? -1430537285 : -1439287754, PorterDuff.Mode.SRC_IN);
                return;
            }
            default: {
                boolean wasEnabled = AppSettings.getInstance().floatingMenuEnabled;
                boolean z = !wasEnabled;
                PreferencesEditor editor = new PreferencesEditor(this.prefsStore);
                editor.putBoolean("fmenu_enabled", z);
                editor.save(false);
                AppSettings.getInstance().floatingMenuEnabled = z;
                Context context = this.icon.getContext();
                // Dereferences the context, so a null one fails here, before the service command
                // is sent.
                context.getClass();
                // The command is picked from the flag just stored, so it always matches z.
                ServiceLauncher.sendCommand(context, AppSettings.getInstance().floatingMenuEnabled ? "enable_fmenu" : "disable_fmenu");
                this.icon.setColorFilter(z ? -1430537285 : -1439287754, PorterDuff.Mode.SRC_IN);
                return;
            }
        }
    }
}
