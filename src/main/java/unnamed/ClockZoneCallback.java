/*
 * Adds or removes one time-zone string in the owning window's zone list, then stores the whole
 * list joined by '|' under CLOCK_ZONES in the General preferences and refreshes the window.
 */
package unnamed;

import android.text.TextUtils;

public final class ClockZoneCallback implements ResultHandler {
    // 0 adds the received zone, any other value removes it
    public final byte mode;
    public final ClockZonesWindow owner;

    /**
     * A null argument does nothing in either mode.
     */
    public final void onZoneChanged(Object linkedObject) {
        if (mode == 0) {
            if (linkedObject != null) {
                String string = (String) linkedObject;
                // Skipping a zone already listed keeps each zone at most once, and an existing
                // zone causes no save or refresh.
                if (!owner.zones.contains(string)) {
                    owner.zones.add(string);

                    Preferences prefs = Preferences.get(owner.getContext(), "General");
                    PreferencesEditor edit = new PreferencesEditor(prefs);
                    edit.putString("CLOCK_ZONES", TextUtils.join("|", owner.zones));
                    edit.save(false);

                    owner.refresh();
                }
            }
        } else {
            if (linkedObject != null) {
                String string = (String)linkedObject;

                // Saving and refreshing still happen when the zone was not in the list.
                owner.zones.remove(string);

                Preferences prefs = Preferences.get(owner.getContext(), "General");
                PreferencesEditor edit = new PreferencesEditor(prefs);
                edit.putString("CLOCK_ZONES", TextUtils.join("|", owner.zones));
                edit.save(false);

                owner.refresh();
            }
        }

    }

    public ClockZoneCallback(ClockZonesWindow owner, byte mode) {
        this.mode = mode;
        this.owner = owner;
    }
}
