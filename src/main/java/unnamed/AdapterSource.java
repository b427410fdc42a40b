package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Spinner;

import com.selvalix.android.flapps.activities.ActivityAppDetail;

import java.util.ArrayList;

/**
 * The theme choice of one app on the detail screen, handed to ThemeLoadTask: where the choice is
 * stored (THEME_&lt;appKey&gt; in prefs), the spinner with its panel and loading views, and the
 * entries the spinner's adapter (MultiTypeAdapter kind 0) shows.
 */
public final class AdapterSource {
    public String appKey;
    public ActivityAppDetail activity;
    public MultiTypeAdapter adapter;
    public String currentTheme;
    public Spinner spinner;
    public Preferences prefs;
    public View panelView;
    public View loadingView;
    public Context context;
    public final ArrayList<Object> entries = new ArrayList<>();
}
