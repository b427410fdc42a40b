/*
 * Floating window that lists bookmarks under a text filter, with a progress state shown while they
 * load. getView inflates and wires the layout, then calls reloadBookmarks. That method swaps in
 * the progress view and hands loading to TaskRunner3 with LoadCallback objects bound to this page.
 * The context menu's single entry starts FloatingService with the app id for creating a new set.
 */
package unnamed;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selvalix.android.flapps.FloatingService;
import com.selvalix.android.flapps.R;

public final class BookmarkPickerPage extends AppWindow {

    /**
     * Set by destroy and never cleared here, so any code holding this page can check it to see
     * that the window is gone.
     */
    public boolean destroyed;
    public View rootView;
    public ListView listView;
    public EditText filterInput;

    @Override
    public final void destroy() {
        this.destroyed = true;
    }

    @Override
    public final WindowMenuAdapter getContextMenu() {
        WindowMenuAdapter menu = new WindowMenuAdapter(getContext(), this, true);
        MenuItem4 createSet = new MenuItem4(
                9,
                getContext().getString(R.string.app_pickone_new_set)
        );
        // The item is linked to its menu before it is added, and buildItems runs once every item
        // is in the list.
        createSet.menu = menu;
        menu.items.add(createSet);
        menu.buildItems();
        return menu;
    }

    @Override
    public final CustomButton getCustom1() {
        CustomButton action = new CustomButton();
        action.icon = ThemeStyler.loadTintedDrawable(getContext(), R.drawable.ai_add);
        action.action = new ClearCallback(
            (byte) 17,
            this
        );
        return action;
    }

    @Override
    public final WindowSettings getSettings() {
        return new WindowSettings(210, 250, true);
    }

    @Override
    public final View getView() {
        LayoutInflater inflater = (LayoutInflater)
            this.getContext().getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
        // Kept in a field because reloadBookmarks needs it and does nothing while it is still
        // null.
        rootView = inflater.inflate(R.layout.app_28_bookmarks_view2, null);

        rootView.findViewById(R.id.app28_progress).setVisibility(View.GONE);
        rootView.findViewById(R.id.app28_mainView).setVisibility(View.VISIBLE);

        listView = rootView.findViewById(R.id.app28_list);
        filterInput = rootView.findViewById(R.id.app28_filter);

        rootView.findViewById(R.id.app28_filter_clear).setOnClickListener(
                new ClickActionListener((byte) 16, this)
        );

        ((TextView) rootView.findViewById(R.id.app28_empty_title)).setText(R.string.app_pickone_empty_title);
        ((TextView) rootView.findViewById(R.id.app28_empty_hint)).setText(R.string.app_pickone_empty_hint);

        listView.setDivider(null);
        listView.setBackgroundColor(getContext().getResources().getColor(R.color.fmenu_back));

        // Runs after listView and filterInput are assigned, so both fields are set before loading
        // starts. It immediately flips the view back to the progress state that was just hidden.
        reloadBookmarks();

        filterInput.addTextChangedListener(
                new FilterTextWatcher((byte) 18, this)
        );

        return rootView;
    }

    @Override
    public final void processContextMenu(MenuItem4 item) {
        // Only item 9, the new-set entry built in getContextMenu, triggers any action.
        if (item.id == 9) {
            Intent i = new Intent(getContext(), FloatingService.class);
            i.putExtra("APPID", "pickone-set");
            ServiceLauncher.startService(getContext(), i);
        }
    }

    public final void reloadBookmarks() {
        // Guards calls made before getView has built the layout.
        if (rootView == null) return;
        rootView.findViewById(R.id.app28_progress).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.app28_mainView).setVisibility(View.GONE);

        TaskRunner3.execute(new LoadCallback(this), new LoadCallback(this));
    }

}
