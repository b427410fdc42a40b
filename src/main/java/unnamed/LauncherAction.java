package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.AdapterView;

/**
 * A tap in the launcher window's grid (kind 0): the tapped app starts in a new task.
 */
public final class LauncherAction implements AdapterView.OnItemClickListener {
    public final byte kind;
    public final LauncherApp launcher;

    public LauncherAction(byte kind, LauncherApp launcher) {
        this.kind = kind;
        this.launcher = launcher;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ResolveInfo info = this.launcher.apps.get(position);
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.launcher.getContext().startActivity(intent);
    }
}
