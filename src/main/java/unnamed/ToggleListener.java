package unnamed;

import android.content.Intent;
import android.widget.CompoundButton;

import com.selvalix.android.flapps.FloatingService;
import com.selvalix.android.flapps.activities.ActivityAppDetail;

/**
 * Reacts to a checkbox. On the app detail screen it stores the option under the app's key in
 * "General": mode 0 closing a widget by a click on it (AppDescriptor), mode 1 a widget's and mode 2
 * an app's (AppInfo) place in the quick launcher, which is then refreshed. Made with a mode and the
 * text editor (no screen), it runs the editor's search again with the new case setting.
 */
public final class ToggleListener implements CompoundButton.OnCheckedChangeListener
{
	public final ActivityAppDetail activity;
	public final Preferences prefs;
	public final Object item;
	public final byte mode;

    public ToggleListener(ActivityAppDetail activity, Preferences prefs, Object item, byte mode)
    {
    	this.activity = activity;
    	this.prefs = prefs;
    	this.item = item;
    	this.mode = mode;
    }

    public ToggleListener(byte mode, Object item)
    {
    	this(null, null, item, mode);
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
    {
        if (activity == null)
        {
            ((TextEditorApp) item).runSearchNow();
            return;
        }
        switch (this.mode)
        {
            case 0:
            {
                final AppDescriptor widget = (AppDescriptor) item;
                new PreferencesEditor(prefs).putBoolean("ALLAPPS_CLOSE_BY_CLICK_" + widget.getWidgetKey(), isChecked).save(false);
                return;
            }
            case 1:
            {
                final AppDescriptor widget = (AppDescriptor) item;
                new PreferencesEditor(prefs).putBoolean("ALLAPPS_ALLOWED_" + widget.getWidgetKey(), isChecked).save(false);
                break;
            }
            default:
            {
                final AppInfo app = (AppInfo) item;
                new PreferencesEditor(prefs).putBoolean("ALLAPPS_ALLOWED_" + app.getAppId(), isChecked).save(false);
                break;
            }
        }
        final Intent intent = new Intent(activity, FloatingService.class);
        intent.putExtra("APPID", "refresh_qlaunch");
        ServiceLauncher.startService(activity, intent);
    }
}
