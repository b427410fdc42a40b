package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.selvalix.android.flapps.FloatingService;
import com.selvalix.android.flapps.R;
import com.selvalix.android.flapps.apps.support.PickOne;

import java.util.List;
import java.util.Random;

/**
 * Floating window for one pick-one set: its choices in a list, an editor panel for a new or a
 * long-pressed choice, and a button that picks one choice at random.
 */
public final class GameModel extends AppWindow {

    public LayoutInflater inflater;
    public PickOneAdapter adapter;

    public View rootView;
    public View listPanel;
    public View editPanel;
    public ListView itemsView;
    public View emptyView;
    public TextView resultView;
    public EditText nameInput;
    public EditText itemInput;
    public ImageButton addButton;
    public ImageButton clearButton;
    public Button pickButton;

    public PickOne pickOne;

    /**
     * The set's file
     */
    public NoteFile file;

    public Random random;

    /**
     * True while the editor panel is shown.
     */
    public boolean editing;

    /**
     * Choice being edited; null for a new one.
     */
    public PickOne.Item selected;

    /**
     * The last picked choice, shown as the result.
     */
    public PickOne.Item pending;

    /**
     * The save error toast is shown once per window.
     */
    public boolean saveErrorShown;

    /**
     * A window with no saved data starts a new set and takes that set's file. Otherwise the file
     * named by the saved data ("pickone/<name>") is opened.
     */
    @Override
    public final View getView() {
        if(getWindowSettings().data != null) {
            file = FileUtils.resolve(getContext(), ArrayUtils.resolveName(getWindowSettings().data));
            pickOne = new PickOne(getContext(), file);
        } else {
            pickOne = new PickOne(getContext());
            file = pickOne.getFile();
        }
        random = new Random();

        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.app_85_pickone_view, null);

        adapter = new PickOneAdapter(this);

        listPanel = rootView.findViewById(R.id.app85_panel_list);
        editPanel = rootView.findViewById(R.id.app85_panel_edit);
        itemsView = (ListView) rootView.findViewById(R.id.app85_list);
        itemsView.setAdapter(adapter);
        emptyView = rootView.findViewById(R.id.app85_empty);
        resultView = (TextView) rootView.findViewById(R.id.app85_result);

        nameInput = (EditText) rootView.findViewById(R.id.app85_name);
        AppHelpers.installLongClickListener(nameInput, this, getContext());
        nameInput.setHint(getContext().getString(R.string.app_pickone_new_set));
        // Only a reopened set gets its stored name; a new set keeps the field empty so the hint
        // shows.
        if(getWindowSettings().data != null) {
            nameInput.setText(pickOne.getName());
        }
        // Added after setText, so restoring the stored name does not rename the set.
        nameInput.addTextChangedListener(new FilterTextWatcher((byte) 12, this));

        itemInput = (EditText) rootView.findViewById(R.id.app85_edit);
        AppHelpers.installLongClickListener(itemInput, this, getContext());

        pickButton = (Button) rootView.findViewById(R.id.app85_pick);
        addButton = (ImageButton) rootView.findViewById(R.id.app85_ok);
        clearButton = (ImageButton) rootView.findViewById(R.id.app85_cancel);
        pickButton.setOnClickListener(new PickOneButtonListener(this, (byte) 0));
        addButton.setOnClickListener(new PickOneButtonListener(this, (byte) 1));
        clearButton.setOnClickListener(new PickOneButtonListener(this, (byte) 2));

        refresh();
        return rootView;
    }

    /**
     * Shows the editor while a choice is being added or edited, otherwise the list; then updates
     * the list and the result.
     */
    public final void refresh() {
        if(editing || selected != null) {
            // The field is filled only when the editor opens, so typed text survives other
            // refreshes.
            if(editPanel.getVisibility() != View.VISIBLE) {
                itemInput.setText(selected != null ? selected.getContent() : "");
            }
            listPanel.setVisibility(View.GONE);
            editPanel.setVisibility(View.VISIBLE);
        } else {
            listPanel.setVisibility(View.VISIBLE);
            editPanel.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
        refreshViews();
    }

    /**
     * Empty state, the picked choice and whether there is anything to pick from.
     */
    public final void refreshViews() {
        if(emptyView == null || itemsView == null) {
            return;
        }
        boolean isEmpty = pickOne.getItems().isEmpty();
        emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        itemsView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        pickButton.setEnabled(!isEmpty);
        if(pending != null) {
            resultView.setText(pending.getContent());
        } else {
            resultView.setText(R.string.app_pickone_result_hint);
        }
    }

    /**
     * Picks one of the choices at random; an empty set picks nothing.
     */
    public final void pick() {
        List<PickOne.Item> items = pickOne.getItems();
        if(items.isEmpty()) {
            return;
        }
        pending = items.get(random.nextInt(items.size()));
        refresh();
    }

    /**
     * Stores the editor's text as a new choice or into the edited one, then saves the set. Blank
     * text stores nothing.
     */
    public final void saveEditor() {
        String text = itemInput.getText().toString().trim();
        if(text.length() != 0) {
            if(selected != null) {
                selected.set(text);
            } else {
                pickOne.add(text);
            }
        }
        closeEditor();
        adapter.saveAndRefresh();
    }

    public final void closeEditor() {
        editing = false;
        selected = null;
        refresh();
    }

    @Override
    public final String getCurrentDescription() {
        return pickOne.getSyntheticName(getContext());
    }

    @Override
    public final boolean canClose() {
        return true;
    }

    @Override
    public final CustomButton getCustom1() {
        CustomButton action = new CustomButton();
        action.icon = ThemeStyler.loadTintedDrawable(getContext(), R.drawable.ai_add);
        action.action = new PickOneButtonListener(this, (byte) 3);
        return action;
    }

    @Override
    public final WindowSettings getSettings() {
        return new WindowSettings(250, 250, true);
    }

    @Override
    public final WindowMenuAdapter getContextMenu() {
        WindowMenuAdapter menu = new WindowMenuAdapter(getContext(), this, true);

        MenuItem4 item;

        item = new MenuItem4(9, getContext().getString(R.string.app_pickone_new_choice));
        item.id = 11;
        item.menu = menu;
        menu.items.add(item);

        item = new MenuItem4(49, getContext().getString(R.string.app_pickone_show_sets));
        item.id = 0;
        item.menu = menu;
        menu.items.add(item);

        menu.buildItems();
        return menu;
    }

    @Override
    public final void processContextMenu(MenuItem4 item) {
        if(item.id == 11) {
            editing = true;
            selected = null;
            refresh();
        }

        if(item.type == 49 && item.id == 0) {
            // open the list of all sets
            Intent intent = new Intent(getContext(), FloatingService.class);
            intent.putExtra("APPID", "pickone");
            ServiceLauncher.startService(getContext(), intent);
        }
    }

    @Override
    public final void destroy() {

    }
}
