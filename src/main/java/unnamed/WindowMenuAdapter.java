/*
 * Builds a floating overlay context menu for an AppWindow and also serves as the ListAdapter of
 * the menu's own list. The constructor prepares overlay layout parameters, inflates one of two
 * layouts chosen by the transparency flag and themes it. buildItems or addItem fills the items
 * Vector; refreshCheckStates and the two switch methods later flip item visibility, type, title
 * and disabled state in place. The adapter methods count and index visible items only, so
 * positions skip hidden ones. The expected order is constructor, then items, then show, which
 * sizes, positions, adds and animates the view; keepInsideScreen clamps it to the screen, and
 * dispatchTap or hide close it.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selvalix.android.flapps.R;
import com.selvalix.android.flapps.design.Theme;
import com.selvalix.tools.log.FaLog;

import java.util.Vector;

/**
 * Context menu for a platform window.
 * <p>
 * The menu is shown as an overlay list. Its height is limited by the height
 * of the window, so a long menu can be scrolled.
 * </p>
 * <p>
 * This class is the list adapter of the menu.
 * </p>
 */
public final class WindowMenuAdapter implements ListAdapter {

	/**
	 * Menu parameters for the window manager.
	 */
	public final WindowManager.LayoutParams layoutParams;

	/**
	 * Platform window manager.
	 */
	public WindowManager windowManager;

	/**
	 * Menu layout view.
	 */
	public View view;

	/**
	 * Platform layout inflater.
	 */
	public LayoutInflater layoutInflater;

	/**
	 * Current context.
	 */
	public Context context;

	/**
	 * Screen display metrics.
	 */
	public final DisplayMetrics displayMetrics;

	/**
	 * If true, then the menu is shown.
	 */
	public boolean shown;

	/**
	 * Menu items.
	 */
	public final Vector items;

	/**
	 * Window owner (host) of this menu.
	 */
	@SuppressWarnings("WeakerAccess")
	public AppWindow host;

	/**
	 * Menu listener.
	 */
	@SuppressWarnings("WeakerAccess")
	public MenuListener listener;

	/**
	 * If true, then the window menu supports transparency. Otherwise it doesn't.
	 */
	@SuppressWarnings("WeakerAccess")
	public boolean hasTransparency;

	/**
	 * Kept as fields so refreshCheckStates and the switch methods can change them later; all five
	 * stay null until buildItems runs, which is why refreshCheckStates null-checks the border and
	 * maximize items before touching them.
	 */
	@SuppressWarnings("WeakerAccess")
	public MenuItem4
			centerOnStartItem,
			borderNoneItem,
			borderMiniItem,
			borderNormalItem,
			maximizeItem;

	// ---------------------------------------------------

	/**
	 * Constructor.
	 *
	 * @param context current context
	 * @param host	window hosting this menu adapter
	 * @param hasTransparency	if true, the layout with a transparency bar is inflated, otherwise the one without it
	 */
	@SuppressWarnings("WeakerAccess")
	public WindowMenuAdapter(Context context, AppWindow host, boolean hasTransparency) {
		// Width, height, x and y start at zero and are filled in by show. The flags are distinct
		// bits, so adding them equals OR-ing them: touches outside the menu still reach the
		// windows behind it, an outside touch is reported to this window, and the menu may extend
		// past the screen edges.
		this.layoutParams = new WindowManager.LayoutParams(
				0, 0,
				0, 0,
				WindowManager.LayoutParams.TYPE_PHONE,
				   WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				+ WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
				+ WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
				PixelFormat.TRANSLUCENT
		);
		// Explicit defaults; context is overwritten with the argument just below, and the
		// remaining fields get their real values later in the constructor or in buildItems.
		this.windowManager		= null;
		this.view				= null;
		this.layoutInflater 	= null;
		this.context			= null;
		this.displayMetrics		= new DisplayMetrics();
		this.shown				= false;
		this.items				= new Vector();
		this.host				= null;
		this.listener			= null;
		this.hasTransparency	= false;
		this.centerOnStartItem	= null;
		this.borderNoneItem		= null;
		this.borderMiniItem		= null;
		this.borderNormalItem	= null;
		this.maximizeItem		= null;
		this.context = context;
		// From Android O onward TYPE_PHONE cannot be used for app overlays, so
		// TYPE_APPLICATION_OVERLAY replaces it there.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			this.layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
		}
		this.host = host;
		this.hasTransparency = hasTransparency;
		// Both services come from the passed context, so a null context fails here with a
		// NullPointerException before any view is inflated.
		this.windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
		this.layoutInflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Only the transparency layout is expected to hold the seek bar and save button that show
		// wires up; for the other layout show just hides those views if they happen to exist.
		if (hasTransparency) {
			this.view = this.layoutInflater.inflate(R.layout.window_menu_main, null);
		} else {
			this.view = this.layoutInflater.inflate(R.layout.window_menu_main_notrans, null);
		}

		this.view.setOnTouchListener(new TouchListener((byte) 4, this));

		// The context's own theme wins when it is a ThemeProvider with a non-null theme; otherwise
		// the shared ThemeStyler.theme is used. getView repeats the same choice for every item
		// row.
		if (this.context instanceof ThemeProvider) {
			Theme theme = ((ThemeProvider) this.context).theme;
			ThemeStyler.applyContextMenuTheme(this.view, theme == null ? ThemeStyler.theme : theme);
		} else {
			ThemeStyler.applyContextMenuTheme(this.view, ThemeStyler.theme);
		}
	}

	/**
	 * Adds a menu item to the end of list.
	 *
	 * @param item	menu item to add
	 */
	@SuppressWarnings("WeakerAccess")
	public final void addItem(MenuItem4 item) {

		// The back-reference is set before insertion so the item can reach its menu; insertion
		// order is the display order among visible items.
		item.menu = this;
		this.items.add(item);
	}

	@Override
	public final boolean areAllItemsEnabled() {
		// Together with isEnabled, every row counts as enabled, so disabled items are only dimmed
		// in getView and still reach the item click listener.
		return true;
	}

	/**
	 * Fills the menu with the standard window items.
	 */
	@SuppressWarnings("WeakerAccess")
	public final void buildItems() {

		// The three border items share type 16 and therefore the same icon; only their ids 0, 1
		// and 2 tell them apart.
		this.borderNoneItem		= new MenuItem4(16, context.getString(R.string.context_border_none));
		this.borderNoneItem.id = 0;
		this.borderMiniItem		= new MenuItem4(16, context.getString(R.string.context_border_mini));
		this.borderMiniItem.id = 1;
		this.borderNormalItem	= new MenuItem4(16, context.getString(R.string.context_border_normal));
		this.borderNormalItem.id = 2;

		// border items
		this.addItem(this.borderNoneItem);
		this.addItem(this.borderMiniItem);
		this.addItem(this.borderNormalItem);
		// A collapsed header or minimized window offers only the normal-border item; otherwise the
		// mini and none items are offered. refreshCheckStates repeats this and also hides the none
		// item when noBorderDisabled is set.
		if (this.host.getWindow().headerCollapsed || this.host.getWindow().minimized) {
			this.borderNormalItem.visible = true;
			this.borderMiniItem.visible = false;
			this.borderNoneItem.visible = false;
		} else {
			this.borderNormalItem.visible = false;
			this.borderMiniItem.visible = true;
			this.borderNoneItem.visible = true;
		}

		// The minimize item gets id 111, which the switch methods use to leave an item alone while
		// converting between types 2 and 8.
		if (this.host.getIsMinimize()) {
			MenuItem4 minimizeItem = new MenuItem4(1, context.getString(R.string.context_minimize));
			minimizeItem.id = 111;
			this.addItem(minimizeItem);
		}
		// The maximize item is always in the list but visible only for resizable windows;
		// resizable windows also get the top (4), bottom (3) and save-size (10) items, whose first
		// two titles getView rewrites by screen orientation.
		this.maximizeItem		= new MenuItem4(2, context.getString(R.string.context_maximize));
		this.addItem(this.maximizeItem);
		if (this.host.getWindow().config.resizable) {
			this.maximizeItem.visible = true;
			this.addItem(new MenuItem4(4, context.getString(R.string.context_top)));
			this.addItem(new MenuItem4(3, context.getString(R.string.context_bottom)));
			this.addItem(new MenuItem4(10, context.getString(R.string.context_save_size)));

		} else {
			this.maximizeItem.visible = false;
		}
		// Center-on-start is visible only when the General preferences hold a stored value other
		// than -1 under the app id plus "_x", -1 being the default for a missing key. Both this
		// item and save-position use type 12, so switchToUnmaximize disables both.
		Preferences p = Preferences.get(context, "General");
		MenuItem4 savePositionItem = new MenuItem4(12, context.getString(R.string.context_save_position));
		savePositionItem.id = 99901;
		this.addItem(savePositionItem);
		this.centerOnStartItem	= new MenuItem4(12, context.getString(R.string.context_center_on_start));
		this.centerOnStartItem.id = 99902;
		this.centerOnStartItem.visible = p.getInt(host.getHeader().getAppId().concat("_x"), -1) != -1;
		this.addItem(this.centerOnStartItem);
	}

	/**
	 * Refreshes the visibility of the border and maximize items.
	 */
	public final void refreshCheckStates() {
		// border items
		if (this.host.getWindow().headerCollapsed || this.host.getWindow().minimized) {
			// The null checks allow this method to run before buildItems has created the items.
			if (this.borderNormalItem != null) {
				this.borderNormalItem.visible = true;
			}
			if (this.borderMiniItem != null) {
				this.borderMiniItem.visible = false;
			}
			if (this.borderNoneItem != null) {
				this.borderNoneItem.visible = false;
			}
		} else {
			if (this.borderNormalItem != null) {
				this.borderNormalItem.visible = false;
			}
			if (this.borderMiniItem != null) {
				this.borderMiniItem.visible = true;
			}
			// Even in the normal state the none-border item is hidden when the window forbids a
			// borderless mode.
			if (this.host.getWindow().noBorderDisabled) {
				if (this.borderNoneItem != null) {
					this.borderNoneItem.visible = false;
				}
			} else {
				if (this.borderNoneItem != null) {
					this.borderNoneItem.visible = true;
				}
			}
		}
		// Maximize follows the window's resizable flag each time this runs, so a change in that
		// flag shows up after a refresh.
		if (this.maximizeItem != null) {
			if (this.host.getWindow().config.resizable) {
				this.maximizeItem.visible = true;
			} else {
				this.maximizeItem.visible = false;
			}
		}
	}

	/**
	 * Changes a menu item 'maximize' to 'unmaximize'.
	 */
	@SuppressWarnings("WeakerAccess")
	public final void switchToUnmaximize() {

		// Every type-2 item whose id is not 111 becomes type 8 with the unmaximize title, which
		// also changes its icon in getView, and every type-12 item is disabled while the window is
		// maximized.
		for (Object object : this.items) {
			MenuItem4 menuItem = (MenuItem4) object;
			if (menuItem.type == 2 && menuItem.id != 111) {
				menuItem.type = 8;
				menuItem.title = context.getString(R.string.context_unmaximize);
			}
			if (menuItem.type == 12) {
				menuItem.disabled = true;
			}
		}
	}

	/**
	 * Changes a menu item 'unmaximize' to 'maximize'.
	 */
	@SuppressWarnings("WeakerAccess")
	public final void switchToMaximize() {
		// Reverses switchToUnmaximize: type-8 items whose id is not 111 go back to type 2 with the
		// maximize title, and type-12 items are enabled again.
		for (Object object : this.items) {
			MenuItem4 menuItem = (MenuItem4) object;
			if (menuItem.type == 8 && menuItem.id != 111) {
				menuItem.type = 2;
				menuItem.title = context.getString(R.string.context_maximize);
			}
			if (menuItem.type == 12) {
				menuItem.disabled = false;
			}
		}
	}

	/**
	 * Returns the number of visible menu items.
	 *
	 * @return number of visible items, not all items
	 */
	public final int countVisibleItems() {

		// Walks the whole Vector on every call; getCount and show both call it, so the count
		// always reflects the current visible flags.
		int visibleCount = 0;
		for (Object it : this.items) {
			MenuItem4 item = (MenuItem4) it;
			if (item.visible) {
				++visibleCount;
			}
		}
		return visibleCount;
	}

	/**
	 * Returns a menu item specified by a position among other visible items only.
	 *
	 * @param itemIndex	index of visible item
	 * @return visible item
	 */
	@SuppressWarnings("WeakerAccess")
	public final MenuItem4 getVisibleItem(int itemIndex) {

		// Maps a visible position to an item by counting only visible items: with items A
		// (visible), B (hidden), C (visible), index 0 gives A and index 1 gives C. An index at or
		// beyond the visible count returns null.
		int itemCount = 0;
		for (Object it : this.items) {
			MenuItem4 item = (MenuItem4) it;
			if (item.visible) {
				if (itemCount == itemIndex) {
					return item;
				}
				++itemCount;
			}
		}
		return null;
	}

	/**
	 * The ListView therefore sees only visible items, and every position it passes back is a
	 * visible position.
	 */
	@Override
	public final int getCount() {
		return this.countVisibleItems();
	}

	@Override
	public final Object getItem(int position) {
		return this.getVisibleItem(position);
	}

	/**
	 * Ids are just positions, which shift whenever visibility changes; hasStableIds returning
	 * false is consistent with that.
	 */
	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final int getItemViewType(int position) {
		// With a single view type, any convertView passed in was inflated from
		// window_menu_list_item.
		return 0;
	}

	/**
	 * Returns an item view to show.
	 *
	 * @param position	position of that view
	 * @param convertView	convert view to use
	 * @param parent parent
	 * @return a view
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		// Recycled rows are reused as they are, so every visual property set below must be set on
		// each call, not only when a new row is inflated.
		if (convertView == null) {
			convertView = this.layoutInflater.inflate(R.layout.window_menu_list_item, null);
		}
		MenuItem4 item = this.getVisibleItem(position);
		// A position with no visible item, for example after visibility changed since the last
		// count, yields a collapsed row instead of an exception.
		if (item == null) {
			convertView.setVisibility(View.GONE);
			return convertView;
		} else {
			convertView.setVisibility(View.VISIBLE);
		}
		// The titles of types 4 and 3 are recomputed on each bind from the current display: in
		// landscape (width greater than height, such as 1920 by 1080) they read left and right,
		// otherwise top and bottom.
		if (item.type == 4) {
			WindowManager manager = this.windowManager;
			DisplayMetrics metrics = new DisplayMetrics();
			manager.getDefaultDisplay().getMetrics(metrics);
			if (metrics.widthPixels > metrics.heightPixels) {
				item.title = this.host.getContext().getString(R.string.context_left);
			} else {
				item.title = this.host.getContext().getString(R.string.context_top);
			}
		}
		if (item.type == 3) {
			WindowManager manager = this.windowManager;
			DisplayMetrics metrics = new DisplayMetrics();
			manager.getDefaultDisplay().getMetrics(metrics);
			if (metrics.widthPixels > metrics.heightPixels) {
				item.title = this.host.getContext().getString(R.string.context_right);
			} else {
				item.title = this.host.getContext().getString(R.string.context_bottom);
			}
		}
		TextView textView = convertView.findViewById(R.id.menu_item_text);
		textView.setText(item.title);
		ImageView imageView = convertView.findViewById(R.id.menu_item_icon);
		textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		textView.setSelected(true);
		// Types 3 and 4 share the split icon and types 10 and 12 share the position icon; any type
		// without a case, such as 0 or 13, gets no icon.
		Resources resources = this.context.getResources();
		int itemType = item.type;
		Drawable icon;
		switch(itemType) {
			case 1:
				icon = resources.getDrawable(R.drawable.icon_title_minimize);
				break;
			case 2:
				icon = resources.getDrawable(R.drawable.icon_title_maximize);
				break;
			case 3:
				icon = resources.getDrawable(R.drawable.icon_split);
				break;
			case 4:
				icon = resources.getDrawable(R.drawable.icon_split);
				break;
			case 5:
				icon = resources.getDrawable(R.drawable.icon_share);
				break;
			case 6:
				icon = resources.getDrawable(R.drawable.icon_arrow_right);
				break;
			case 7:
				icon = resources.getDrawable(R.drawable.icon_tick);
				break;
			case 8:
				icon = resources.getDrawable(R.drawable.icon_title_unmaximize);
				break;
			case 9:
				icon = resources.getDrawable(R.drawable.icon_plus);
				break;
			case 10:
				icon = resources.getDrawable(R.drawable.icon_position);
				break;
			case 11:
				icon = resources.getDrawable(R.drawable.icon_cancel);
				break;
			case 12:
				icon = resources.getDrawable(R.drawable.icon_position);
				break;
			case 14:
				icon = resources.getDrawable(R.drawable.icon_arrow_left);
				break;
			case 15:
				icon = resources.getDrawable(R.drawable.icon_refresh);
				break;
			case 16:
				icon = resources.getDrawable(R.drawable.icon_miniborder);
				break;
			case 17:
				icon = resources.getDrawable(R.drawable.icon_copy);
				break;
			case 18:
				icon = resources.getDrawable(R.drawable.icon_cut);
				break;
			case 19:
				icon = resources.getDrawable(R.drawable.icon_paste);
				break;
			case 20:
				icon = resources.getDrawable(R.drawable.icon_history);
				break;
			case 21:
				icon = resources.getDrawable(R.drawable.icon_down_win);
				break;
			case 22:
				icon = resources.getDrawable(R.drawable.icon_search);
				break;
			case 23:
				icon = resources.getDrawable(R.drawable.icon_sort_asc);
				break;
			case 24:
				icon = resources.getDrawable(R.drawable.icon_sort_desc);
				break;
			case 25:
				icon = resources.getDrawable(R.drawable.icon_edit);
				break;
			case 26:
				icon = resources.getDrawable(R.drawable.icon_erase);
				break;
			case 27:
				icon = resources.getDrawable(R.drawable.icon_home);
				break;
			case 28:
				icon = resources.getDrawable(R.drawable.icon_star);
				break;
			case 29:
				icon = resources.getDrawable(R.drawable.icon_menu);
				break;
			case 30:
				icon = resources.getDrawable(R.drawable.icon_rotate_left);
				break;
			case 31:
				icon = resources.getDrawable(R.drawable.icon_rotate_right);
				break;
			case 32:
				icon = resources.getDrawable(R.drawable.icon_flash);
				break;
			case 33:
				icon = resources.getDrawable(R.drawable.icon_images);
				break;
			case 34:
				icon = resources.getDrawable(R.drawable.icon_font);
				break;
			case 35:
				icon = resources.getDrawable(R.drawable.ico_custom);
				break;
			case 36:
				icon = resources.getDrawable(R.drawable.ico_actives);
				break;
			case 37:
				icon = resources.getDrawable(R.drawable.icon_read_only);
				break;
			case 38:
				icon = resources.getDrawable(R.drawable.icon_info);
				break;
			case 39:
				icon = resources.getDrawable(R.drawable.icon_shortcut);
				break;
			case 40:
				icon = resources.getDrawable(R.drawable.icon_adblock);
				break;
			case 41:
				icon = resources.getDrawable(R.drawable.icon_multitick);
				break;
			case 42:
				icon = resources.getDrawable(R.drawable.icon_open_in_browser);
				break;
			case 43:
				icon = resources.getDrawable(R.drawable.icon_tab);
				break;
			case 44:
				icon = resources.getDrawable(R.drawable.icon_folder);
				break;
			case 45:
				icon = resources.getDrawable(R.drawable.icon_folder_star);
				break;
			case 46:
				icon = resources.getDrawable(R.drawable.icon_code);
				break;
			case 47:
				icon = resources.getDrawable(R.drawable.icon_globe);
				break;
			case 48:
				icon = resources.getDrawable(R.drawable.icon_lock);
				break;
			case 49:
				icon = resources.getDrawable(R.drawable.icon_open_external);
				break;
			case 50:
				icon = resources.getDrawable(R.drawable.icon_plus_box);
				break;
			case 51:
				icon = resources.getDrawable(R.drawable.icon_email);
				break;
			case 52:
				icon = resources.getDrawable(R.drawable.icon_fa);
				break;
			case 53:
				icon = resources.getDrawable(R.drawable.icon_folder_empty);
				break;
			case 54:
				icon = resources.getDrawable(R.drawable.icon_undo);
				break;
			case 55:
				icon = resources.getDrawable(R.drawable.icon_redo);
				break;
			case 56:
				icon = resources.getDrawable(R.drawable.icon_file_new);
				break;
			case 57:
				icon = resources.getDrawable(R.drawable.icon_file_save);
				break;
			case 58:
				icon = resources.getDrawable(R.drawable.icon_file_open);
				break;
			case 59:
				icon = resources.getDrawable(R.drawable.icon_input);
				break;
			case 60:
				icon = resources.getDrawable(R.drawable.ico_map);
				break;
			case 61:
				icon = resources.getDrawable(R.drawable.icon_encoding);
				break;
			case 62:
				icon = resources.getDrawable(R.drawable.icon_camera_camera);
				break;
			case 63:
				icon = resources.getDrawable(R.drawable.icon_camera_photo);
				break;
			case 64:
				icon = resources.getDrawable(R.drawable.icon_sync_help);
				break;
			case 65:
				icon = resources.getDrawable(R.drawable.icon_playback_play);
				break;
			case 66:
				icon = resources.getDrawable(R.drawable.menu_myapps);
				break;
			default:
				icon = null;
		}
		// Clearing with resource 0 matters for recycled rows, which would otherwise keep the
		// previous item's icon.
		if (icon == null) {
			imageView.setImageResource(0);
		} else {
			imageView.setImageDrawable(icon);
		}

		// Rows are themed on every bind with the same rule as the constructor, so recycled rows
		// pick up the current theme.
		if (this.context instanceof ThemeProvider) {
			Theme theme = ((ThemeProvider) this.context).theme;
			ThemeStyler.applyMenuItemTheme(convertView, theme == null ? ThemeStyler.theme : theme);
		} else {
			ThemeStyler.applyMenuItemTheme(convertView, ThemeStyler.theme);
		}

        // Disabled rows show the icon at 76 of 255 and text at 0.6. Enabled rows reset the text to
        // full opacity; an unchecked type-7 item gets (int)(255 × 0.3) = 76, the same dimming as a
        // disabled icon, and all other icons get 255.
        if (item.disabled) {
            imageView.setAlpha(76);
            textView.setAlpha(.60f);
        } else {
            textView.setAlpha(1.f);
            float imageAlpha = 1.f;
			if (item.type == 7 && !item.checked) {
				imageAlpha = .3f;
			}
			imageView.setAlpha((int)(255.f * imageAlpha));
		}
		return convertView;
	}

	@Override
	public final int getViewTypeCount() {
		return 1;
	}

	/**
	 * Moves the menu back inside the screen if it reaches past its edges.
	 *
	 * @param displaceX	if true, the layout is updated even when the menu already fits
	 */
	public final void keepInsideScreen(boolean displaceX) {

		// Uses the metrics filled in by show, so it gives meaningful results only after show has
		// run. Parameters are changed in place, and a PostRunnable with code 1 is posted only when
		// something changed or displaceX is true.
		boolean needs_update = displaceX;
		WindowManager.LayoutParams params = this.layoutParams;
		int x = params.x;
		int y = params.y;
		int width = params.width;
		int height = params.height;
		DisplayMetrics metrics = this.displayMetrics;
		int screenWidth = metrics.widthPixels;
		int screenHeight = metrics.heightPixels;

		// in case, when a menu must be displayed leftwards
		if (x + width >= screenWidth) {
			// Right overflow shifts the menu left so its right edge meets the screen: with screen
			// width 1080, width 600 and x 700, 1300 ≥ 1080, so x becomes 480.
			x = screenWidth - width;
			params.x = x;
			needs_update = true;
		}

		// in case, when a menu must be displayed upwards
		if (y + height >= screenHeight - metrics.density * 24f) {
			// The bottom keeps a 24 dp margin: at density 3, screen height 1920, height 900 and y
			// 1500, 2400 ≥ 1848, so y becomes 1920 − 900 − 72 = 948. A menu taller than the space
			// gets a negative y here, which the next check sets to 0.
			y = (int) (screenHeight - height - metrics.density * 24f);
			params.y = y;
			needs_update = true;
		}
		// Runs after the overflow checks, so a menu wider or taller than the screen is pinned to
		// the left or top edge.
		if (x < 0) {
			params.x = 0;
			needs_update = true;
		}
		if (y < 0) {
			params.y = 0;
			needs_update = true;
		}

		if (needs_update) {
			this.view.post(new PostRunnable(this, (byte) 1));
		}
	}

	@Override
	public final boolean hasStableIds() {
		return false;
	}

	/**
	 * Show a menu.
	 *
	 * @param x	x point
	 * @param y	y point
	 * @param windowHeight	height of platform window
	 */
	@SuppressWarnings("WeakerAccess")
	public final void show(int x, int y, int windowHeight) {

		// The list is wired to this adapter on every show, so each show rebuilds the rows from the
		// current items.
		ListView menuList = this.view.findViewById(R.id.menu_list);
		menuList.setDivider(null);
		menuList.setPadding(0, 0, 0, 0);
		menuList.setOnItemClickListener(new ItemClickListener(this, menuList, (byte) 2));
		menuList.setAdapter(this);
		this.layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
		this.windowManager.getDefaultDisplay().getMetrics(this.displayMetrics);
		// The width is fixed at 200 dp and each row is assumed to be 29 dp tall when computing the
		// height.
		this.layoutParams.width = (int)(200.0f * this.displayMetrics.density);
		float itemHeight = 29.f * this.displayMetrics.density;
		if (this.countVisibleItems() > 0) {
			menuList.setVisibility(View.VISIBLE);
			if (this.hasTransparency) {
				this.view.findViewById(R.id.menu_empty).setVisibility(View.VISIBLE);
			}
			// Height is ceil(6 dp + visible × 29 dp), capped at max(windowHeight − 16 dp, 156 dp).
			// At density 2 with a window height of 400: 5 items give ceil(12 + 290) = 302, under
			// the cap of max(368, 312) = 368, while 20 items would give 1172 and be cut to 368,
			// leaving the list to scroll.
			int maxHeight = windowHeight - (int)(16.f * this.displayMetrics.density);
			maxHeight = (int) Math.max(maxHeight, 156.0f * this.displayMetrics.density);
			this.layoutParams.height = Math.min((int) Math.ceil(6 * this.displayMetrics.density + (this.countVisibleItems()) * itemHeight), maxHeight);
		} else {
			menuList.setVisibility(View.GONE);
			if (this.hasTransparency) {
				this.view.findViewById(R.id.menu_empty).setVisibility(View.GONE);
			}
			// With no visible items the list is hidden and the height is ceil(58 dp), enough for
			// the remaining controls.
			this.layoutParams.height = (int) Math.ceil(6 * this.displayMetrics.density + 52 * this.displayMetrics.density);
		}
		if (hasTransparency) {
			SeekBar tranSeekBar = this.view.findViewById(R.id.menu_trans);
			// The seek bar covers 0 to 80 and maps to opacityPercent minus 20, so an opacity of 75
			// shows as progress 55, and the full range spans opacity 20 to 100.
			tranSeekBar.setMax(80);
			tranSeekBar.setProgress(this.host.getWindow().opacityPercent - 20);
			tranSeekBar.setOnSeekBarChangeListener(new ProgressChangeListener((byte) 8, this));
			tranSeekBar.setVisibility(View.VISIBLE);
			View tmp = this.view.findViewById(R.id.menu_trans_border);
			if (tmp != null) {
				tmp.setVisibility(View.VISIBLE);
			}
			ImageButton saveTran = this.view.findViewById(R.id.menu_save_trans);
			saveTran.setOnClickListener(new ActionClickListener((byte) 5, this));
		} else {
			View tranSeekBar = this.view.findViewById(R.id.menu_trans);
			View tmp = this.view.findViewById(R.id.menu_trans_border);
			if (tranSeekBar != null) {
				tranSeekBar.setVisibility(View.GONE);
			}
			if (tmp != null) {
				tmp.setVisibility(View.GONE);
			}
		}
		this.layoutParams.x = x;
		this.layoutParams.y = y;
		// Menu alpha grows with the window's opacity: opacity 100 gives about 0.643 + 0.357 ≈ 1.0,
		// and opacity 20 gives about 0.643 + 0.071 ≈ 0.714.
		this.layoutParams.alpha = 0.6428f + (this.host.getWindow().opacityPercent / 280.0f);
		// shown is set only after addView succeeds. If addView throws, the menu is not set up
		// further.
		try {
			FaLog.info("WINDOW-MENU: Setting show.");
			this.windowManager.addView(this.view, this.layoutParams);
			this.shown = true;
			// The view starts shifted up by its own height and is animated back to 0 over 250 ms
			// at the end of this method.
			this.view.setTranslationY(-this.layoutParams.height);
		} catch (Exception e) {
			FaLog.info("WINDOW-MENU: Adding the menu view failed: " + e);
			return;
		}
		if (hasTransparency) {
			this.view.post(new PostRunnable(this, (byte) 0));
		}
		// Runs after addView, so an overflowing menu is pulled back inside the screen with the
		// metrics read earlier in this method.
		this.keepInsideScreen(false);
		// The view must be focusable in touch mode and focused for the key listener set next to
		// receive key events.
		this.view.setFocusableInTouchMode(true);
		this.view.requestFocus();
		this.view.setOnKeyListener(new KeyHandler((byte) 4, this));
		this.view.animate().translationY(0).setDuration(250).start();
	}

	@Override
	public final boolean isEmpty() {
		// Checks all items, not only visible ones, so it can return false while getCount returns
		// 0.
		return this.items.isEmpty();
	}

	@Override
	public final boolean isEnabled(int position) {
		return true;
	}

	/**
	 * A tap on the menu's window at screen point x, y: a touch down outside the open menu closes
	 * it.
	 */
	public final void dispatchTap(int x, int y, int action) {
		// Only a touch down while the menu is shown is considered; every other action is ignored.
		if (!this.shown || action != MotionEvent.ACTION_DOWN) {
			return;
		}
		WindowManager.LayoutParams params = this.layoutParams;
		// The edges count as inside: with x 100 and width 400, a tap at x 500 keeps the menu open
		// and one at 501 closes it. The coordinates must be in the same screen space as the layout
		// parameters.
		if (x < params.x || y < params.y || x > params.x + params.width || y > params.y + params.height) {
			hide();
		}
	}

	/**
	 * Hides a menu.
	 */
	@SuppressWarnings("WeakerAccess")
	public final void hide() {
		// shown is cleared at once so further taps are ignored, while the rest of the work is
		// posted to the view's UI thread through a PostRunnable with code 2.
		this.shown = false;
		this.view.post(new PostRunnable(this, (byte) 2));
	}

	/**
	 * Observers are never stored, so the ListView is not notified of item changes; changes appear
	 * only when the list queries the adapter again.
	 */
	@Override
	public final void registerDataSetObserver(DataSetObserver dataSetObserver) {
	}

	@Override
	public final void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
	}

}
