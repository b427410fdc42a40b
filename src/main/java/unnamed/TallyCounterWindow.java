/*
 * Shows a named tally counter as a list of items, with an edit panel for changing one item's
 * value. getView loads the counter from the file named in the window data, or creates a new
 * counter. It then builds the list, the empty-state view, the name field and the buttons, each
 * wired to a listener that holds this window. showEditor and showList switch which of the two
 * panels is visible. processContextMenu handles adding an item, sharing the counter as text, and
 * starting the floating service for the tally-counters app.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.selvalix.android.flapps.FloatingService;
import com.selvalix.android.flapps.R;
import com.selvalix.android.flapps.activities.QLShareText;
import com.selvalix.android.flapps.apps.support.Counter;

import java.text.DecimalFormat;

public final class TallyCounterWindow extends AppWindow {
    /**
     * Up to five decimals, at least one integer digit and no trailing zeros: 3.0 shows as 3, 0.5
     * as 0.5, and 1.1234567 as 1.12346.
     */
    public final DecimalFormat valueFormat = new DecimalFormat("#0.#####");
    public String defaultName = null;
    /**
     * Set in getView, either resolved from the window data or taken from the newly created
     * counter.
     */
    public NoteFile counterFile = null;
    public EditText nameEdit = null;
    public Counter counter = null;

    public ListView listView = null; // items list
    public CounterOwner adapter = null;
    public LayoutInflater inflater = null;

    public View listPanel = null;
    public View editPanel = null;
    public TextView valueText = null;
    public View emptyView = null;

    public EditText valueEdit = null;
    public ImageButton okButton = null;
    public ImageButton cancelButton = null;

    /**
     * The item being edited; null means the editor is open for a new item.
     */
    public Counter.Item editingItem = null;
    public double editingValue = 0;
    public boolean editing = false;

    @Override
    public void destroy() {

    }

    @Override
    public boolean canClose() {
        return true;
    }

    @Override
    public String getCurrentDescription() {
        // Depends on counter, which is set only once getView has run.
        return counter.getSyntheticName(getContext());
    }

    @Override
    public WindowMenuAdapter getContextMenu() {

        Preferences.get(getContext(), "General");

        WindowMenuAdapter menu = new WindowMenuAdapter(getContext(), TallyCounterWindow.this, true);

        // processContextMenu matches these by kind 11 and by types 5 and 49, so a changed id or kind
        // here must change there too.
        MenuItem4 mmiEdit = new MenuItem4(9, this.getContext().getString(R.string.app_list_new_item_button));
        mmiEdit.action = 11;
        mmiEdit.menu = menu;
        menu.items.add(mmiEdit);

        // This item and the share item both use kind 0, so processContextMenu tells them apart by
        // type.
        MenuItem4 mmiHide = new MenuItem4(49, this.getContext().getString(R.string.app_counter_show_all));
        mmiHide.action = 0;
        mmiHide.menu = menu;
        menu.items.add(mmiHide);

        MenuItem4 mmiShare = new MenuItem4(5, this.getContext().getString(R.string.common_share));
        mmiShare.action = 0;
        mmiShare.menu = menu;
        menu.items.add(mmiShare);

        menu.buildItems();
        return menu;
    }

    @Override
    public CustomButton getCustom1() {
        CustomButton button = new CustomButton();
        button.icon = ThemeStyler.loadTintedDrawable(getContext(), R.drawable.ai_add);
        button.action = new CounterAddClickListener(TallyCounterWindow.this);
        return button;
    }

    @Override
    public WindowSettings getSettings() {

        WindowSettings ws = new WindowSettings(250, 250, true);
        return ws;

    }


    @Override
    public View getView() {

        // Window data names an existing counter file; without it a new counter is created and its
        // own file is used from then on.
        if (getWindowSettings().data != null) {
            counterFile = FileUtils.resolve(getContext(), ArrayUtils.resolveName(getWindowSettings().data));
            counter = new Counter(getContext(), counterFile);
        }
        else {
            counter = new Counter(getContext());
            counterFile = counter.getFile();
        }

        defaultName = getContext().getString(R.string.app_counter_new_counter);

        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.app_57_tally_view, null);
        adapter = new CounterOwner(TallyCounterWindow.this);

        //Get Panels
        listPanel = v.findViewById(R.id.app51_panel_list);
        editPanel = v.findViewById(R.id.app51_panel_edit);
        valueText = (TextView) v.findViewById(R.id.app51_value);

        //List
        listView = (ListView) v.findViewById(R.id.app51_list);
        listView.setAdapter(adapter);

        // Empty state
        emptyView = v.findViewById(R.id.app51_empty);
        ((TextView) v.findViewById(R.id.app51_empty_title)).setText(R.string.app_counter_empty_items_title);
        ((TextView) v.findViewById(R.id.app51_empty_hint)).setText(R.string.app_counter_empty_items_hint);
        // Called only after emptyView and listView have been found, since it returns early while
        // either is null.
        updateEmptyState();

        //Name editing
        nameEdit = (EditText) v.findViewById(R.id.app51_name);
        AppHelpers.installLongClickListener(nameEdit, TallyCounterWindow.this, getContext());
        nameEdit.setHint(defaultName);
        // Only a loaded counter fills in the name; a new one leaves the field empty so the default
        // name shows as the hint.
        if (getWindowSettings().data != null) {
            nameEdit.setText(counter.getName());
        }
        // The watcher is attached after the saved name is set, so loading the name does not fire
        // it.
        nameEdit.addTextChangedListener(new FilterTextWatcher((byte) 13, TallyCounterWindow.this));

        //Value editing
        valueEdit = (EditText) v.findViewById(R.id.app51_edit);
        AppHelpers.installLongClickListener(valueEdit, TallyCounterWindow.this, getContext());
        cancelButton = (ImageButton) v.findViewById(R.id.app51_cancel);
        okButton = (ImageButton) v.findViewById(R.id.app51_ok);

        //Buttons
        cancelButton.setOnClickListener(new CounterButtonClickListener(TallyCounterWindow.this, (byte) 1));
        okButton.setOnClickListener(new CounterSaveClickListener(TallyCounterWindow.this));
        v.findViewById(R.id.app51_delete).setOnClickListener(new CounterDeleteClickListener(TallyCounterWindow.this));
        v.findViewById(R.id.app51_minus_one).setOnClickListener(new CounterButtonClickListener(TallyCounterWindow.this, (byte) 2));
        v.findViewById(R.id.app51_minus_ten).setOnClickListener(new CounterButtonClickListener(TallyCounterWindow.this, (byte) 3));
        v.findViewById(R.id.app51_plus_one).setOnClickListener(new CounterButtonClickListener(TallyCounterWindow.this, (byte) 4));
        v.findViewById(R.id.app51_plus_ten).setOnClickListener(new CounterButtonClickListener(TallyCounterWindow.this, (byte) 5));
        v.findViewById(R.id.app51_custom).setOnClickListener(new CounterButtonClickListener(TallyCounterWindow.this, (byte) 0));

        return v;
    }

    public void showEditor() {
        listPanel.setVisibility(View.GONE);
        editPanel.setVisibility(View.VISIBLE);

        // The value and text are reset to zero and empty first, then overwritten when an existing
        // item is being edited.
        editingValue = 0;

        valueEdit.setText("");
        valueText.setText(valueFormat.format(editingValue));

        if (editingItem != null) {

            editingValue = editingItem.getValue();

            valueEdit.setText(editingItem.getContent());
            valueText.setText(valueFormat.format(editingValue));

        }
        getWindow().refreshLayout();
    }

    public void showList() {
        listPanel.setVisibility(View.VISIBLE);
        editPanel.setVisibility(View.GONE);

        // After the switch back to the list, this window's view is updated, then every window is
        // visited with a WindowRefresher and the panel is notified.
        getWindow().updateView();

        ActivesPanel.forEachWindow(new WindowRefresher((byte) 7));
        ActivesPanel.notifyChanged(true);
    }

    @Override
    public void processContextMenu(MenuItem4 menuItem) {

        // These are three separate ifs rather than else-if; each of the three items built in
        // getContextMenu matches only one of them.
        if (menuItem.action == 11) {
            editingItem = null;
            showEditor();
        }

        if (menuItem.type == 5) {
            Intent intent = new Intent(getContext(), QLShareText.class);
            // Android requires this flag when an activity is started from a context that is not
            // itself an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("text", counter.getCounterAsHumanText());
            getContext().startActivity(intent);

            // The window closes as soon as the share screen has been started.
            getWindow().close();
        }

        // Type 49 acts only when kind is also 0.
        if (menuItem.type == 49 && menuItem.action == 0) {
            Intent intent = new Intent(getContext(), FloatingService.class);
            intent.putExtra("APPID", "tally-counters");
            ServiceLauncher.startService(getContext(), intent);
        }

    }

    public void updateEmptyState() {
        // Returns quietly if called before getView has found both views.
        if (emptyView == null || listView == null) return;
        // An empty counter shows the empty view in place of the list, and a non-empty one shows
        // the list instead.
        boolean empty = counter.getItems().isEmpty();
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        listView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }
}
