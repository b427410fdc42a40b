/*
 * Shows a file browser window set up for picking documents. getView builds AdState options through
 * a builder, sets the DOCS picker mode, mode 3 and two DocsCallback listeners, then hands the
 * options to a FileBrowser and returns its view. Context menu selections are passed to that panel,
 * and its cache is cleared before the closing animation.
 */
package unnamed;

import android.view.View;

import com.selvalix.android.flapps.R;

public final class DocsWidget extends AppWindow implements AppContent {

    public FileBrowser panel;
    public AdState docsOptions;

    @Override
    public final void destroy() {
    }

    @Override
    public final WindowSettings getSettings() {
        return new WindowSettings(200, 290, true);
    }

    @Override
    public final String getCurrentDescription() {
        return getContext().getString(R.string.dialog_select_docs);
    }

    @Override
    public final WindowMenuAdapter getContextMenu() {
        final WindowMenuAdapter parameters = new WindowMenuAdapter(getContext(), this, true);
        parameters.buildItems();
        return parameters;
    }

    @Override
    public final void processContextMenu(final MenuItem4 menuItem) {
        panel.onMenuItemSelected(menuItem);
    }

    @Override
    public final View getView() {
        final MultiKindHolder builder = AdState.create();
        builder.setDetails("PDF", false);
        final PickerMode type = PickerMode.DOCS;
        // The options object is taken from builder.value and kept across markReady. The listeners
        // set below therefore land on the same instance passed to FileBrowser.
        final AdState options = (AdState) builder.value;
        options.pickerMode = type;
        options.mode = 3;
        builder.markReady();
        options.selectListener = new DocsCallback(this);
        options.onLaunchStream = new DocsCallback(this);

        docsOptions = options;

        panel = new FileBrowser(getContext(), this, docsOptions);
        panel.createView().findViewById(R.id.app20_panel_menu).setOnClickListener(new CancelClickListener((byte) 5, this));

        return panel.createView();
    }

    @Override
    public final void destroyBeforeAnimation() {
        // panel is null if getView never ran, so there is nothing to clear.
        if (panel != null) {
            panel.clearCache();
        }
    }

}
