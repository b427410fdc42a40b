/*
 * Handles toggles on the app detail screen, with the action chosen by mode. Mode 0 sends an
 * enable_notify or disable_notify command to FloatingService for an AppInfo. Mode 1 enables or
 * disables the app's launcher icon component and shows a toast. Every other mode sends the same
 * notify commands as mode 0, but for an AppDescriptor. Each path ends with
 * activity.refreshSettings() so the screen reflects the new state. The item must have the type its
 * mode casts to, or the cast throws.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.selvalix.android.flapps.FloatingService;
import com.selvalix.android.flapps.R;
import com.selvalix.android.flapps.activities.ActivityAppDetail;

public final class SwitchListener implements CompoundButton.OnCheckedChangeListener
{
	public final ActivityAppDetail activity;
	/**
	 * Its type depends on mode: AppInfo for modes 0 and 1, and AppDescriptor for all other modes.
	 */
	public final Object item;
	public final byte mode;
    public SwitchListener(ActivityAppDetail activity, final Object o, final byte mode)
    {
    	this.mode = mode;
    	this.activity = activity;
    	this.item = o;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
    {
        switch (this.mode)
        {
            case 0:
            {
                final AppInfo app = (AppInfo) item;
                if (isChecked)
                {
                    final Intent intent = new Intent(activity, FloatingService.class);
                    // The "APPID" extra carries the command name. The app's id travels in
                    // "APPDATA".
                    intent.putExtra("APPID", "enable_notify");
                    intent.putExtra("APPDATA", app.getAppId());
                    ServiceLauncher.startService(activity, intent);
                    ServiceLauncher.startService(activity, intent);
                }
                else
                {
                    final Intent intent2 = new Intent(activity, FloatingService.class);
                    intent2.putExtra("APPID", "disable_notify");
                    intent2.putExtra("APPDATA", app.getAppId());
                    ServiceLauncher.startService(activity, intent2);
                }
                activity.refreshSettings();
                return;
            }
            case 1:
            {
                final AppInfo app2 = (AppInfo) item;
                try
                {
                    if (isChecked)
                    {
                        // The Toast duration 1 is Toast.LENGTH_LONG.
                        Toast.makeText(activity, activity.getString(R.string.main_shortcut_added, new Object[] { app2.getTitle() }), 1).show();
                        // The shortcut component is named from the app id with hyphens turned to
                        // underscores, e.g. "a-b" gives "com.selvalix.android.flapps.icon.a_b".
                        // Arguments 1, 1 mean enabled and DONT_KILL_APP.
                        activity.getPackageManager().setComponentEnabledSetting(new ComponentName(activity.getPackageName(), "com.selvalix.android.flapps.icon." + app2.getAppId().replace("-", "_")), 1, 1);
                    }
                    else
                    {
                        Toast.makeText(activity, activity.getString(R.string.main_shortcut_removed, new Object[] { app2.getTitle() }), 1).show();
                        // Argument 2 is the disabled state. Argument 1 again means DONT_KILL_APP,
                        // so the running app is not stopped.
                        activity.getPackageManager().setComponentEnabledSetting(new ComponentName(activity.getPackageName(), "com.selvalix.android.flapps.icon." + app2.getAppId().replace("-", "_")), 2, 1);
                    }
                }
                catch (Exception ex) {}
                activity.refreshSettings();
                return;
            }
            default:
            {
                // The default branch sends the same commands as mode 0 but reads the id from the
                // appId field.
                final AppDescriptor entry = (AppDescriptor) item;
                if (isChecked)
                {
                    final Intent intent = new Intent(activity, FloatingService.class);
                    intent.putExtra("APPID", "enable_notify");
                    intent.putExtra("APPDATA", entry.appId);
                    ServiceLauncher.startService(activity, intent);
                }
                else
                {
                    final Intent intent2 = new Intent(activity, FloatingService.class);
                    intent2.putExtra("APPID", "disable_notify");
                    intent2.putExtra("APPDATA", entry.appId);
                    ServiceLauncher.startService(activity, intent2);
                }
                activity.refreshSettings();
                return;
            }
        }
    }
}
