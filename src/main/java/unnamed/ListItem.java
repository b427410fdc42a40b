package unnamed;

import androidx.fragment.app.FragmentManager;

import com.selvalix.android.flapps.activities.ActivityMain;

/**
 * One entry of a pick list: the value handed back when it is chosen, its label, an icon resource
 * or a mark (-10 current, -11 not current, -1 none), and for checkable entries a colour and a
 * checked state. Made with the main screen instead, it keeps the main screen's back callback
 * enabled while the back stack has entries.
 */
public final class ListItem implements FragmentManager.OnBackStackChangedListener {
    public String value;
    public String label;
    public int icon;
    public int color;
    public boolean enabled;
    public ActivityMain owner;

    public ListItem(String value, String label, int icon) {
        this.value = value;
        this.label = label;
        this.icon = icon;
    }

    public ListItem(ActivityMain owner) {
        this.owner = owner;
    }

    @Override
    public final void onBackStackChanged() {
        owner.backCallbacks.setEnabled(owner.getSupportFragmentManager().getBackStackEntryCount() > 0);
    }
}
