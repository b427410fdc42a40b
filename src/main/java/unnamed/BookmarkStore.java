/*
 * Runs the bookmarks window. getView inflates the layout, puts it in its loading state and starts
 * reloadBookmarks, which loads the store through BookmarkPersistence and passes it to a
 * BookmarksReadyCallback bound to this window. The context menu offers three things: adding a
 * bookmark, toggling the ask-before-deletion preference and redownloading icons;
 * processContextMenu dispatches on the chosen item's action or id. The static helpers open the add
 * dialog and save a bookmark, loading the store first when none is given. refreshList and
 * updateEmptyState keep the list, the empty panel and the filter panel in step with the adapter's
 * item count.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvalix.android.flapps.R;
import com.selvalix.tools.log.FaLog;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * Window instance for app #28 "Bookmarks".
 */
public final class BookmarkStore extends AppWindow {
    /**
     * Null until getView inflates the layout; reloadBookmarks and updateEmptyState return early
     * while it is null.
     */
    public View rootView;
    public boolean destroyed;
    /**
     * Read by the icon-redownload action, which does nothing while this is null.
     */
    public Bookmarks bookmarkStore;
    public EditText filterInput;
    public ListView bookmarkList;

    // ── Init ──

    public static void initIconLoader() {
        // Hands a new AdsViewFactory to ActivesPanel.forEachWindow; the icon-redownload task calls
        // this when it completes.
        ActivesPanel.forEachWindow(new AdsViewFactory());
    }

    // ── Lifecycle ──

    @Override
    public final void destroy() {
        this.destroyed = true;
    }

    // ── Context menu ──

    @Override
    public final WindowMenuAdapter getContextMenu() {
        // Builds three items: add bookmark (id 9), the ask-before-deletion checkbox (id 7) and
        // redownload icons (id 15); processContextMenu recognises the first by id and the other
        // two by action.
        WindowMenuAdapter menu = new WindowMenuAdapter(this.getContext(), this, true);

        MenuItem4 addBookmark = new MenuItem4(9,
                this.getContext().getString(R.string.app_addbookmark));
        // Each item is linked back to the menu before it joins the menu's list.
        addBookmark.menu = menu;
        menu.items.add(addBookmark);

        // The checkbox shows the "bookmarks_ask_before_deletion" key of the General preferences,
        // which counts as true when unset.
        Preferences prefs = Preferences.get(this.getContext(), "General");

        MenuItem4 askBeforeDelete = new MenuItem4(7,
                this.getContext().getString(R.string.app_notes_ask_delete));
        askBeforeDelete.checked = prefs.getBoolean("bookmarks_ask_before_deletion", true);
        // Actions 8875 and 8870 are the values processContextMenu dispatches on.
        askBeforeDelete.action = 8875;
        askBeforeDelete.menu = menu;
        menu.items.add(askBeforeDelete);

        MenuItem4 redownloadIcons = new MenuItem4(15, this.getContext().getString(R.string.app_browser_redownload_icons));
        redownloadIcons.action = 8870;
        redownloadIcons.menu = menu;
        menu.items.add(redownloadIcons);

        menu.buildItems();
        return menu;
    }

    @Override
    public final void processContextMenu(MenuItem4 item) {
        // Writes the checkbox's checked state back to the same key that getContextMenu reads.
        if (item.action == 8875) {
            Preferences prefs = Preferences.get(this.getContext(), "General");
            PreferencesEditor prefEdit = new PreferencesEditor(prefs);
            prefEdit.putBoolean("bookmarks_ask_before_deletion", item.checked);
            prefEdit.save(false);
            return;
        } else {
            if (item.action == 8870) {
                // Works on a local copy so the null check and the task use the same reference;
                // nothing is fetched before a store exists.
                Bookmarks bookmarkCopy = this.bookmarkStore;
                if (bookmarkCopy == null) {
                    return;
                }

                Context context = this.getContext();
                // Runs a CallbackDispatcher of kind 5 over the store and calls initIconLoader once
                // it completes; the resulting list is ignored.
                TaskRunner3.execute(
                        new CallbackDispatcher(context, bookmarkCopy, ((byte) 5)),
                        list -> initIconLoader());
            }
        }

        // Reached when the action matched neither value; id 9 is the add-bookmark item, which
        // opens the dialog with no title, URL or callback.
        if (item.id == 9) {
            showAddBookmarkDialog(this.getContext(), null, null, this, null);
        }
    }

    // ── Toolbar actions ──

    @Override
    public final CustomButton getCustom1() {
        // Toolbar button showing the tinted add icon; its handler is a holder of kind 9 bound to
        // this window.
        CustomButton action = new CustomButton();
        action.icon = ThemeStyler.loadTintedDrawable(this.getContext(), R.drawable.ai_add);
        action.action = new ObfuscatedHandlerHolder(((byte) 9), this);
        return action;
    }

    // ── Settings ──

    @Override
    public final WindowSettings getSettings() {
        return new WindowSettings(265, 300, true);
    }

    // ── View ──

    @Override
    public final View getView() {
        // Before inflating, builds a MediaSessionHolder for the context and queues a
        // DispatchRunnable of kind 11 on its secondary executor.
        MediaSessionHolder session = new MediaSessionHolder(Objects.requireNonNull(this.getContext()), 0);
        ((Executor) session.secondary).execute(
                new DispatchRunnable((byte) 11, session));

        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService("layout_inflater");
        this.rootView = inflater.inflate(R.layout.app_28_bookmarks_view2, null);

        // Starts in the loading state, with progress shown and the main view hidden;
        // reloadBookmarks sets the same two visibilities again.
        this.rootView.findViewById(R.id.app28_progress).setVisibility(View.VISIBLE);
        this.rootView.findViewById(R.id.app28_mainView).setVisibility(View.GONE);

        this.bookmarkList = (ListView) this.rootView.findViewById(R.id.app28_list);
        this.filterInput = (EditText) this.rootView.findViewById(R.id.app28_filter);
        this.rootView.findViewById(R.id.app28_filter_clear).setOnClickListener(
                new ClickActionListener((byte) 5, this));

        ((TextView) this.rootView.findViewById(R.id.app28_empty_title)).setText(R.string.app_bookmark_empty_title);
        ((TextView) this.rootView.findViewById(R.id.app28_empty_hint)).setText(R.string.app_bookmark_empty_hint);

        // The filter field gets the app's long-click handling.
        AppHelpers.installLongClickListener(this.filterInput, this, this.getContext());

        this.bookmarkList.setDivider(null);
        this.bookmarkList.setBackgroundColor(this.getTheme().getAppContent());
        this.reloadBookmarks();
        // Filter edits go to a FilterTextWatcher of kind 6 bound to this window.
        this.filterInput.addTextChangedListener(new FilterTextWatcher((byte) 6, this));
        return this.rootView;
    }

    // ── Static helpers ──

    public static void showAddBookmarkDialog(
            Context context,
            String title,
            String url,
            AppWindow parent,
            LambdaSwitch callback) {
        EditDialog dialog = new EditDialog(context, parent);
        dialog.setTitle(context.getString(R.string.app_addbookmark));
        dialog.titleHint = context.getString(R.string.common_title);
        dialog.urlHint = "https://";
        dialog.titleText = title;
        dialog.urlText = url;
        dialog.listener = new Dispatcher(context, callback, (byte) 5);
        dialog.show();
    }

    public static void saveBookmark(
            Context context,
            String title,
            String url,
            Bookmarks bookmarks,
            AppDispatchRunnable completion) {
        // With no store in hand, loads it first and gives the title, URL and completion to a
        // Persister for when loading finishes.
        if (bookmarks == null) {
            BookmarkPersistence.load(context,
                    new BookmarkErrorCallback(context, (byte) 0),
                    new Persister(context, completion, title, url));
            return;
        }

        try {
            bookmarks.addBookmark(title, url);
        } catch (Exception exception) {
            FaLog.warn("Cannot add the bookmark.", exception);
            // If adding fails, a long toast (1 is Toast.LENGTH_LONG) reports it and completion
            // still runs; the store is not saved on this path.
            Toast toast = Toast.makeText(context, R.string.common_error_save, 1);
            toast.show();
            completion.run();
            return;
        }

        // Only after a successful add is the store written; errors go to the kind 1 error callback
        // and success to a CallbackDispatcher carrying completion.
        BookmarkPersistence.save(context, bookmarks,
                new BookmarkErrorCallback(context, (byte) 1),
                new CallbackDispatcher(context, completion, ((byte) 4)));
    }

    /**
     * Told after the bookmarks changed; the open-windows panel is refreshed at once.
     */
    public static void notifyChanged() {
        ActivesPanel.notifyChanged(true);
    }

    public static NoteFile getBookmarksFile(Context context) {
        // FileUtils.createFile receives the name "bookmarks" and the file name "bookmarks.html".
        return FileUtils.createFile(context, "bookmarks", "bookmarks.html");
    }

    // ── Helpers ──

    public final void reloadBookmarks() {
        // Does nothing before getView has inflated the layout.
        if (this.rootView == null) {
            return;
        }

        Context context = this.getContext();
        // Each reload shows the progress view again; the BookmarksReadyCallback bound to this
        // window receives the loaded store.
        this.rootView.findViewById(R.id.app28_progress).setVisibility(View.VISIBLE);
        this.rootView.findViewById(R.id.app28_mainView).setVisibility(View.GONE);
        BookmarkPersistence.load(
                context,
                new BookmarkErrorCallback(context, (byte) 2),
                new BookmarksReadyCallback(this, context));
    }

    public final void refreshBookmark(Bookmarks bookmarks) {
        Context context = this.getContext();
        // Saves the given store and reuses BookmarksReadyCallback for success, so the window
        // handles the result as it does after a load.
        BookmarkPersistence.save(context, bookmarks,
                new BookmarkErrorCallback(context, (byte) 3),
                new BookmarksReadyCallback(this, context));
    }

    public final void refreshList(boolean rebuild) {
        // Any exception is swallowed, including the one raised when refreshList is called before
        // getView has set the list view.
        try {
            // Passing true reloads from storage; false only tells the current adapter its data
            // changed and recounts the empty state.
            if (rebuild) {
                this.reloadBookmarks();
            } else {
                BookmarkFragment adapter = (BookmarkFragment) this.bookmarkList.getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    adapter.notifyDataSetInvalidated();
                    ArrayList items = adapter.items;
                    // A null item list counts as zero, which shows the empty panel.
                    this.updateEmptyState(items == null ? 0 : items.size());
                }
            }
        } catch (Exception ignored) {
        }
    }

    public final void updateEmptyState(int itemCount) {
        if (this.rootView == null) {
            return;
        }
        // Zero items shows the empty panel and hides the filter panel; any other count does the
        // opposite.
        boolean focusView = itemCount == 0;
        this.rootView.findViewById(R.id.app28_empty)
                .setVisibility(focusView ? View.VISIBLE : View.GONE);
        this.rootView.findViewById(R.id.app28_filter_panel)
                .setVisibility(focusView ? View.GONE : View.VISIBLE);
        // Because the filter panel is now hidden, leftover filter text is cleared; setText
        // notifies the filter watcher again.
        if (focusView && this.filterInput != null && this.filterInput.getText().length() > 0) {
            this.filterInput.setText("");
        }
    }
}
