package unnamed;

import android.content.Context;
import android.view.View;

import com.selvalix.android.flapps.R;
import com.selvalix.android.flapps.apps.support.PickOne;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Loads the list of pick-one sets for BookmarkPickerPage: build() reads every pickone/*.json set
 * off the main thread, show() puts them into the page's list on the main thread.
 */
public final class LoadCallback implements ListBuilder, ListRenderer {
    public final BookmarkPickerPage page;

    public LoadCallback(BookmarkPickerPage page) {
        this.page = page;
    }

    @Override
    public final Object build() {
        Context ctx = page.getContext();
        List<PickerItem> items = new ArrayList<>();
        NoteFile dir = FileUtils.getDocument(ctx, "pickone");
        if (dir.isDirectory()) {
            for (NoteFile f : dir.listFiles()) {
                if (!f.getName().toLowerCase(Locale.ROOT).endsWith(".json")) {
                    continue;
                }
                // A set that cannot be read is not listed.
                PickOne pickOne = new PickOne(ctx, f);
                if (pickOne.wasReadError()) {
                    continue;
                }
                // Shown under the name as "<count> - <date>"; without a date the line is hidden.
                items.add(new PickerItem(f, pickOne.getSyntheticName(ctx), String.valueOf(pickOne.getItems().size()), pickOne.getFormattedDate()));
            }
        }
        return items;
    }

    @Override
    public final void show(Object list) {
        // A closed page or a failed build shows nothing.
        if (page.destroyed || list == null) {
            return;
        }
        List items = (List) list;
        page.rootView.findViewById(R.id.app28_progress).setVisibility(View.GONE);
        page.rootView.findViewById(R.id.app28_mainView).setVisibility(View.VISIBLE);
        page.rootView.findViewById(R.id.app28_empty).setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        AppListAdapter3 adapter = new AppListAdapter3(page, page.getContext(), items);
        page.listView.setAdapter(adapter);
        // The filter typed before the reload still applies.
        if (page.filterInput.getText().length() != 0) {
            adapter.getFilter().filter(page.filterInput.getText());
        }
    }
}
