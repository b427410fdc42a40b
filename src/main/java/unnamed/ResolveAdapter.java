package unnamed;

import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The app chooser's list (BookmarksApp): one row per launchable activity, the preferred ones first
 * (ItemComparator kind 0), filtered by label through AdapterFilter (mode 1). A click opens the
 * activity in a window; a long click offers the window sizes (MenuFactory kind 0).
 */
public final class ResolveAdapter extends ArrayAdapter<ResolveInfo> {
    public final BookmarksApp owner;
    /** All activities; the filter's source. */
    public final List<ResolveInfo> items;
    /** keyOf of the activities listed first. */
    public final Set<String> preferredKeys;
    /** Made on first use: a Filter needs a looper thread, and TaskRunner2 builds the adapter on a worker. */
    private AdapterFilter filter;

    public ResolveAdapter(BookmarksApp owner, List<ResolveInfo> items, Set<String> preferredKeys) {
        super(owner.getContext(), android.R.layout.simple_list_item_1, new ArrayList<>(items));
        this.owner = owner;
        this.items = items;
        this.preferredKeys = preferredKeys;
        onItemsFiltered();
    }

    /** "class@package", the form FreeformMenuHost stores favourites in, for example "org.sample.Main@org.sample". */
    public static String keyOf(ResolveInfo info) {
        return info.activityInfo.name + "@" + info.activityInfo.packageName;
    }

    /** Puts the shown rows back in order after the filter refilled them. */
    public void onItemsFiltered() {
        sort(new ItemComparator((byte) 0, this));
    }

    /** Opens the activity in a window, then closes the chooser if it closes after a selection. */
    public void launch(View view, ResolveInfo info) {
        ActivityInfo activity = info.activityInfo;
        WindowLauncher.launchComponent(getContext(), activity.packageName, activity.name, WindowMode.DEFAULT);
        if (owner.closeAfterSelection) {
            owner.closeWindow();
        }
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new AdapterFilter(this, (byte) 1);
        }
        return filter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        ResolveInfo info = getItem(position);
        ((TextView) view).setText(info.loadLabel(getContext().getPackageManager()));
        view.setOnClickListener(new ClickHandler(this, view, info, (byte) 2));
        return view;
    }
}
