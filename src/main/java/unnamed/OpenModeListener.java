package unnamed;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.selvalix.android.flapps.activities.ActivityAppDetail;

/**
 * The detail screen's two open modes of an app (AppInfo) or a custom app (AppDescriptor): kind 0
 * "minimal" (OPEN_MINIMAL_&lt;key&gt;), kind 1 "no decoration" (OPEN_NONE_&lt;key&gt;). The two exclude
 * each other, so checking one unchecks the other box.
 */
public final class OpenModeListener implements CompoundButton.OnCheckedChangeListener {
    public final ActivityAppDetail activity;
    public final Preferences prefs;
    public final Object item;
    public final CheckBox other;
    public final byte kind;

    public OpenModeListener(ActivityAppDetail activity, Preferences prefs, Object item, CheckBox other, byte kind) {
        this.activity = activity;
        this.prefs = prefs;
        this.item = item;
        this.other = other;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        String key = this.item instanceof AppDescriptor ? ((AppDescriptor) this.item).getWidgetKey() : ((AppInfo) this.item).getAppId();
        new PreferencesEditor(this.prefs).putBoolean((this.kind == 0 ? "OPEN_MINIMAL_" : "OPEN_NONE_") + key, isChecked).save(false);
        if (isChecked && this.other.isChecked()) {
            this.other.setChecked(false);
        }
    }
}
