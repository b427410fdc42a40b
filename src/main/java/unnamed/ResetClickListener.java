package unnamed;

import android.view.View;

import com.selvalix.android.flapps.activities.ActivityAppDetail;

/**
 * Buttons of the app detail screen, picked by mode: 0 picks the app's window colour (the picked
 * colour is stored by MultiAdapter.onColorChanged), 1 resets that colour to the default, 2 forgets
 * the saved window size and 3 the saved window position.
 */
public final class ResetClickListener implements View.OnClickListener
{
	public static final int DEFAULT_COLOR = -11355394;

	public final ActivityAppDetail activity;
	public final Preferences prefs;
	public final AppInfo owner;
	public final byte mode;

    public ResetClickListener(ActivityAppDetail activity, Preferences prefs, AppInfo owner, byte mode)
    {
    	this.activity = activity;
    	this.prefs = prefs;
    	this.owner = owner;
    	this.mode = mode;
    }

    @Override
    public final void onClick(View view)
    {
        final String id = owner.getAppId();
        switch (this.mode)
        {
            case 0:
                new IconPickerDialog(activity, prefs.getInt("ALLAPPS_COLOR_" + id, DEFAULT_COLOR), null,
                        new MultiAdapter((byte) 9, this)).show();
                return;
            case 1:
                // The default colour goes through the same path as a picked one, so the
                // notifications and the floating menu are refreshed too.
                new MultiAdapter((byte) 9, this).onColorChanged(DEFAULT_COLOR);
                return;
            case 2:
                new PreferencesEditor(prefs).remove(id + "_width").remove(id + "_height").save(false);
                view.setVisibility(View.GONE);
                break;
            default:
                new PreferencesEditor(prefs).remove(id + "_x").remove(id + "_y").save(false);
                view.setVisibility(View.GONE);
                break;
        }
        activity.refreshSettings();
    }
}
