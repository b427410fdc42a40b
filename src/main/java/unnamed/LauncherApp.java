package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

/**
 * The launcher window: a grid of the installed apps (icon and, with showLabels, the name); a tap
 * starts the app (clickAction).
 */
public final class LauncherApp extends AppWindow {
    public View rootView;
    public GridView gridView;
    public BaseAdapter adapter;
    public List<ResolveInfo> apps;
    public boolean showLabels;
    public LauncherAction clickAction;
    public boolean editing;

    @Override
    public final WindowSettings getSettings() {
        return new WindowSettings(300, 360, true);
    }

    @Override
    public final View getView() {
        final PackageManager pm = getContext().getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        this.apps = pm.queryIntentActivities(main, 0);
        Collections.sort(this.apps, new ResolveInfo.DisplayNameComparator(pm));
        final float density = getContext().getResources().getDisplayMetrics().density;
        this.adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return apps.size();
            }

            @Override
            public Object getItem(int i) {
                return apps.get(i);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int i, View view, ViewGroup parent) {
                LinearLayout cell = view instanceof LinearLayout ? (LinearLayout) view : null;
                if (cell == null) {
                    cell = new LinearLayout(parent.getContext());
                    cell.setOrientation(LinearLayout.VERTICAL);
                    ImageView icon = new ImageView(parent.getContext());
                    cell.addView(icon, new LinearLayout.LayoutParams((int) (48 * density), (int) (48 * density)));
                    TextView label = new TextView(parent.getContext());
                    label.setMaxLines(1);
                    cell.addView(label);
                }
                ResolveInfo info = apps.get(i);
                ((ImageView) cell.getChildAt(0)).setImageDrawable(info.loadIcon(pm));
                TextView label = (TextView) cell.getChildAt(1);
                label.setText(info.loadLabel(pm));
                label.setVisibility(showLabels ? View.VISIBLE : View.GONE);
                return cell;
            }
        };
        this.gridView = new GridView(getContext());
        this.gridView.setNumColumns(GridView.AUTO_FIT);
        this.gridView.setColumnWidth((int) (72 * density));
        this.gridView.setAdapter(this.adapter);
        this.gridView.setOnItemClickListener(this.clickAction);
        this.rootView = this.gridView;
        return this.rootView;
    }
}
