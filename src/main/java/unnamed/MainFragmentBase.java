package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.selvalix.android.flapps.R;

import java.util.ArrayList;
import java.util.Vector;

/**
 * The drawer's apps screen: every built-in app with its colour and hidden badge (ItemListAdapter
 * mode 2), the what's-new card and the remove-ads entry.
 */
public class MainFragmentBase extends Fragment {

    public Preferences preferences = null;
    /** Whether the what's-new card, once dismissed, leaves a button to go back. */
    public boolean backButtonEnabled = false;
    public View rootView = null;
    public ListView appsList = null;
    public final ArrayList<AppInfo> apps = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.main_fragment_apps, container, false);
        preferences = Preferences.get(requireContext(), "General");

        View news = rootView.findViewById(R.id.apps_news);
        View back = rootView.findViewById(R.id.apps_back);
        rootView.findViewById(R.id.apps_news_open).setOnClickListener(new ClickHandler(this, news, back, (byte) 9));
        rootView.findViewById(R.id.apps_removeads).setOnClickListener(new ClickActionListener((byte) 24, this));

        apps.clear();
        apps.addAll((Vector<AppInfo>) AlertUtil.getApps(requireContext(), false));
        appsList = rootView.findViewById(R.id.list_apps);
        appsList.setAdapter(new ItemListAdapter(this, requireActivity(), apps, (byte) 2));
        appsList.setDivider(null);

        updateMenu();
        return rootView;
    }

    /** The remove-ads entry is shown only while the full version is not paid for. */
    public void updateMenu() {
        if (rootView == null) {
            return;
        }
        boolean premium = AppSettings.getInstance().premium;
        rootView.findViewById(R.id.apps_removeads).setVisibility(premium ? View.GONE : View.VISIBLE);
    }
}
