/*
 * List adapter whose behavior depends on the mode byte: mode 0 lists three fixed tabs as bold
 * TextViews with localized labels, and any other mode lists the shared static apps array,
 * inflating an item layout with an icon and a name. The caller must set context, horizontalPadding
 * and verticalPadding before rows are drawn. For non-zero modes, initApps must run first, because
 * apps starts null. Observer registration is ignored in every mode, so no observer is kept or
 * notified. Ids equal positions and are reported as stable.
 */
package unnamed;

import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;

import com.selvalix.android.flapps.R;

public final class AppListAdapter2 implements ListAdapter
{
	/**
	 * Mode 0 selects the tab list. Every other value falls to the default branches and selects the
	 * app list.
	 */
	public final byte mode;

	/**
	 * Used for inflating app rows and for creating tab TextViews, so it must be set before getView
	 * is called.
	 */
	public FragmentActivity context;

	/**
	 * Shared by all instances and null until initApps runs. In non-zero modes, getCount, getItem,
	 * getView and isEmpty read it directly.
	 */
	public static AppItem2[] apps;

	public int horizontalPadding;

	public int verticalPadding;

	/**
	 * Array order fixes the positions: 0 is popular, 1 is url, 2 is widget. getView maps each
	 * string to its label resource, and getCount in mode 0 returns 3 to match.
	 */
	public static final String tabs[] = { "popular", "url", "widget" };

    public AppListAdapter2(byte mode)
    {
    	this.mode = mode;
    }

    /**
     * Builds the array only while it is null, so repeated calls keep the same array and the same
     * 13 entries. Each entry passes the same byte argument, 6.
     */
    public static void initApps()
    {
		if (apps == null)
		{
			apps = new AppItem2[] {
				new AppItem2(R.drawable.ma_amazon, "Amazon", "https://www.amazon.com", (byte) 6),
				new AppItem2(R.drawable.ma_facebook, "Facebook", "https://www.facebook.com", (byte) 6),
				new AppItem2(R.drawable.ma_instagram, "Instagram", "https://www.instagram.com", (byte) 6),
				new AppItem2(R.drawable.ma_imdb, "IMDB", "https://m.imdb.com/", (byte) 6),
				new AppItem2(R.drawable.ma_linkedin, "LinkedIn", "https://www.linkedin.com", (byte) 6),
				new AppItem2(R.drawable.ma_pinterest, "Pinterest", "https://pinterest.com", (byte) 6),
				new AppItem2(R.drawable.ma_pocket, "Pocket", "https://getpocket.com/login", (byte) 6),
				new AppItem2(R.drawable.ma_quora, "Quora", "https://www.quora.com", (byte) 6),
				new AppItem2(R.drawable.ma_reddit, "Reddit", "https://www.reddit.com", (byte) 6),
				new AppItem2(R.drawable.ma_skype, "Skype Web", "https://web.skype.com", (byte) 6),
				new AppItem2(R.drawable.ma_twitch, "Twitch", "https://m.twitch.tv", (byte) 6),
				new AppItem2(R.drawable.ma_vk, "V Kontakte", "https://www.vk.com", (byte) 6),
				new AppItem2(R.drawable.ma_x, "X", "https://x.com", (byte) 6),
			};
		}
    }

    private final void removeObserver(final DataSetObserver observer)
    {
        switch (this.mode)
        {
            case 0:
            case 1:
                return;
        }
    }

    private final void addObserver(final DataSetObserver observer)
    {
        switch (this.mode)
        {
            case 0:
            case 1:
                return;
        }
    }

    private final void clearObservers(final DataSetObserver observer)
    {
        switch (this.mode)
        {
            case 0:
            case 1:
                return;
        }
    }

    private final void notifyObserver(final DataSetObserver observer)
    {
        switch (this.mode)
        {
            case 0:
            case 1:
                return;
        }
    }

    /**
     * Does nothing in any mode: cases 0 and 1 return, and every other mode leaves the switch with
     * no action.
     */
    @Override
    public final void unregisterDataSetObserver(final DataSetObserver observer)
    {
        switch (this.mode)
        {
            case 0:
            case 1:
                return;
        }
    }

    /**
     * Ignored in every mode, so the adapter never holds an observer.
     */
    @Override
    public final void registerDataSetObserver(final DataSetObserver observer)
    {
        switch (this.mode)
        {
            case 0:
            case 1:
                return;
        }
    }

    /**
     * Mode 0 always reports 3 tabs. Other modes report apps.length, which is 13 after initApps.
     */
    @Override
    public final int getCount()
    {
        switch (this.mode)
        {
            default:
            {
                return AppListAdapter2.apps.length;
            }
            case 0:
            {
                return (int) 3;
            }
        }
    }

    /**
     * Returns a String in mode 0 and an AppItem2 in other modes. Callers must cast according to
     * the mode.
     */
    @Override
    public final Object getItem(final int position)
    {
        switch (this.mode)
        {
            default:
            {
                return AppListAdapter2.apps[position];
            }
            case 0:
            {
                return AppListAdapter2.tabs[position];
            }
        }
    }

    /**
     * The id is the position in both branches. That is consistent with hasStableIds, because
     * neither array changes once built.
     */
    @Override
    public final long getItemId(final int position)
    {
        switch (this.mode)
        {
            default:
            {
                return (long) position;
            }
            case 0:
            {
                return (long) position;
            }
        }
    }

    @Override
    public final boolean hasStableIds()
    {
        switch (this.mode)
        {
            case 0:
            default:
            {
                return true;
            }
        }
    }

    /**
     * Rows are built differently per mode, but getViewTypeCount is 1. A recycled view is therefore
     * always of the type that this same adapter produced for its mode.
     */
    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent)
    {
        switch (this.mode)
        {
            default:
            {
                // A recycled row is reused as it is. A new row is inflated with no parent, so the
                // layout's root attributes are not applied against the list.
                if (convertView == null)
                {
                    // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
                    final LayoutInflater inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
                    convertView = inflater.inflate(R.layout.fmenu_config_app_item, null);
                }
                // Padding is applied on every call, so recycled rows also pick up the current
                // padding fields.
                int padding = this.horizontalPadding;
                int ver = this.verticalPadding;
                convertView.setPadding(padding, ver, padding, ver);
                ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
                TextView name = (TextView) convertView.findViewById(R.id.name);
                name.setText((String) AppListAdapter2.apps[position].name);
                icon.setImageResource(AppListAdapter2.apps[position].iconRes);
                return convertView;
            }
            case 0:
            {
                int ver = this.verticalPadding;
                // Reusing convertView as a TextView holds because mode 0 only ever creates
                // TextViews.
                TextView view = (TextView) ((convertView == null) ? new TextView(this.context) : convertView);
                int padding = this.horizontalPadding;
                // Both branches apply the same padding, so position 2 is spaced like the other
                // tabs.
                switch (position)
                {
                    case 2:
                        view.setPadding(padding, ver, padding, ver);
                        break;
                    default:
                        view.setPadding(padding, ver, padding, ver);
                        break;
                }
                String tab = AppListAdapter2.tabs[position];

                // tabs holds only the three handled values, so the default case is not reached.
                switch (tab)
                {
                    case "widget":
                        view.setText(R.string.main_myapps_create_app);
                        break;
                    case "popular":
                        view.setText(R.string.main_myapps_create_popular);
                        break;
                    case "url":
                        view.setText(R.string.main_myapps_create_url);
                        break;
                    default:
                        break;
                }

                // 2 = size in scaled pixels (sp)
                view.setTextSize(2, 16.0F);
                view.setTypeface(Typeface.DEFAULT_BOLD);
                // The color is resolved from the theme's colorOnSurface attribute, using the
                // view's context.
                view.setTextColor(ThemeUtils.resolveColor(view, R.attr.colorOnSurface));

                return view;
            }
        }
    }

    /**
     * All rows are enabled in every mode, matching areAllItemsEnabled.
     */
    @Override
    public final boolean isEnabled(final int position)
    {
        switch (this.mode)
        {
            case 0:
            default:
                return true;
        }
    }

    @Override
    public final int getItemViewType(final int position)
    {
        switch (this.mode)
        {
            case 0:
            default:
                return 0;
        }
    }

    @Override
    public final int getViewTypeCount()
    {
        switch (this.mode)
        {
            case 0:
            default:
                return 1;
        }
    }

    /**
     * Mode 0 is never empty because it always has 3 tabs. Other modes check the length of apps.
     */
    @Override
    public final boolean isEmpty()
    {
        switch (this.mode)
        {
            default:
            {
                return AppListAdapter2.apps.length == 0;
            }
            case 0:
            {
                return false;
            }
        }
    }

    @Override
    public final boolean areAllItemsEnabled()
    {
        switch (this.mode)
        {
            case 0:
            default:
                return true;
        }
    }
}
