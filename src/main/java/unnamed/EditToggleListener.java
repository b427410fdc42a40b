package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;

import com.selvalix.android.flapps.activities.ActivityAppDetail;

/**
 * The edit toggle (and hidden badge) of an app row: the detail screen opens for it, its icon and
 * name moving over as shared elements. Kind 4 is a built-in app (AppInfo, extra "app"), kind 5 a
 * custom app (AppDescriptor, extra "myapp" with its file).
 */
public final class EditToggleListener implements View.OnClickListener {
    public final ItemListAdapter adapter;
    public final ImageView icon;
    public final TextView name;
    public final Object item;
    public final byte kind;

    public EditToggleListener(ItemListAdapter adapter, ImageView icon, TextView name, Object item, byte kind) {
        this.adapter = adapter;
        this.icon = icon;
        this.name = name;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = ((Fragment) this.adapter.owner).requireActivity();
        Intent intent = new Intent(activity, ActivityAppDetail.class);
        if (this.kind == 4) {
            intent.putExtra("app", ((AppInfo) this.item).getAppId());
        } else {
            intent.putExtra("myapp", ((AppDescriptor) this.item).file.getAbsolutePath());
        }
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                Pair.create((View) this.icon, this.icon.getTransitionName()),
                Pair.create((View) this.name, this.name.getTransitionName()));
        activity.startActivity(intent, options.toBundle());
    }
}
