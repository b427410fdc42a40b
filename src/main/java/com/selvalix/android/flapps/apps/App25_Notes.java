/*
 * Shows the notes directory as a filterable list inside a floating window, and starts or restores
 * note windows from it. getView inflates the layout and installs a NoteListAdapter. That adapter
 * loads every .txt note that NoteDocument reads without failure through getNotes, orders them
 * newest first and feeds a NoteFilter driven by the filter field. Row clicks, the header add icon
 * and the add-note menu item send FloatingService intents with APPID quicknote, then call
 * closeIfNotKeepOpen, which closes this window unless notes_keep_open is set; a row click sends
 * nothing when a window already shows that note. Duplicating or deleting a note calls
 * refreshNotes, which rebuilds the adapter from the directory. Both preferences live in the
 * General CachedPreferences store.
 */
package com.selvalix.android.flapps.apps;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvalix.android.flapps.BaseAppView;
import com.selvalix.android.flapps.ActionItem;
import com.selvalix.android.flapps.FloatingService;
import com.selvalix.android.flapps.FloatingWindow;
import com.selvalix.android.flapps.R;
import com.selvalix.android.flapps.WindowContextMenu;
import com.selvalix.android.flapps.WindowDefaults;
import com.selvalix.android.flapps.apps.support.NoteDocument;
import com.selvalix.android.flapps.apps.dialogs.ConfirmDialog;
import com.selvalix.android.flapps.cloud.DeletedFileScanner;
import com.selvalix.android.flapps.common.CachedPreferences;
import com.selvalix.android.flapps.common.MenuLauncher;
import com.selvalix.android.flapps.common.StorageLocations;
import com.selvalix.android.flapps.common.ValueHolder;
import com.selvalix.android.flapps.design.IconLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.TreeSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import l.a.a.a.b;

/**
 * rootView, filterField and notesList are assigned in getView; refreshNotes and the adapter's
 * sortAndReload use notesList, so they depend on getView having run first.
 */
public class App25_Notes extends BaseAppView {
    private View rootView = null;
    private EditText filterField = null;
    private ListView notesList;

    public App25_Notes() {
    }

    /**
     * Called after each path that sends a new quicknote intent; the false default means the list
     * closes unless the keep-open menu item has been checked.
     */
    private void closeIfNotKeepOpen() {
        boolean notesKeepOpen = CachedPreferences.getInstance(getContext(), "General").getBoolean("notes_keep_open", false);
        if (!notesKeepOpen) {
            closeWindow();
        }
    }

    @Override
    public WindowContextMenu getContextMenu() {
        WindowContextMenu menu = new WindowContextMenu(getContext(), this);
        SharedPreferences prefs = CachedPreferences.getInstance(getContext(), "General");

        // Type 9 is the add-note action handled in processContextMenu.
        menu.addItem(new ActionItem(9, getContext().getString(R.string.app_addnote)));

        ActionItem zKeepOpen = new ActionItem(7, getContext().getString(R.string.app_notes_keep_open));
        // This false default must match closeIfNotKeepOpen, and the true default on the next item
        // must match the deletion handlers, or the shown check mark would disagree with behaviour.
        zKeepOpen.setChecked(prefs.getBoolean("notes_keep_open", false));
        menu.addItem(zKeepOpen);

        ActionItem zAskBefore = new ActionItem(7, getContext().getString(R.string.app_notes_ask_delete));
        zAskBefore.setChecked(prefs.getBoolean("notes_ask_before_deletion", true));
        // Both checkbox items share type 7, so badge 8875 is the only way processContextMenu can
        // tell the ask-before-deletion toggle from the keep-open one.
        zAskBefore.setBadge(8875);
        menu.addItem(zAskBefore);

        menu.buildDefaultItems(true);
        return menu;
    }

    @Override
    public BaseAppView.HeaderIcon getCustom1() {
        HeaderIcon icon = new HeaderIcon();
        icon.icon = IconLoader.load(getContext(), R.drawable.ai_add);
        icon.listener = new OnActionListener() {
            @Override
            public void onAction() {
                // Sends only APPID, unlike the row click, which also passes the note's path as
                // APPDATA.
                Intent intent = new Intent(getContext(), FloatingService.class);
                intent.putExtra("APPID", "quicknote");
                h.f.b.a.d.h(getContext(), intent);
                closeIfNotKeepOpen();
            }
        };
        return icon;
    }

    /**
     * Scans the public notes directory on every call and returns an unsorted list; a missing
     * directory or a null listFiles result yields an empty list rather than an error.
     */
    public List<NoteItem> getNotes() {
        List<NoteItem> result = new LinkedList<>();
        File dir = StorageLocations.getPublicDir(getContext(), "notes");

        if (dir.exists()) {
            File[] files = dir.listFiles();
            if (files != null) {
                File[] entries = files;
                int count = files.length;

                for (int index = 0; index < count; ++index) {
                    File f = entries[index];
                    // The extension test is case-insensitive, so NOTE.TXT is listed; files with
                    // other extensions are skipped.
                    if (f.getName().toLowerCase().endsWith(".txt")) {
                        NoteDocument noteDocument = new NoteDocument(getContext(), f);
                        // Notes that NoteDocument fails to load are left out entirely rather than
                        // shown with empty fields.
                        if (!noteDocument.isLoadFailed()) {
                            NoteItem item = new NoteItem();
                            item.file = f;
                            item.title = noteDocument.getTitle(getContext());
                            item.preview = noteDocument.getDateText();
                            result.add(item);
                        }
                    }
                }
            }
        }

        return result;
    }

    @Override
    public WindowDefaults getSettings() {
        return new WindowDefaults(210, 250, true);
    }

    @Override
    public View getView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService("layout_inflater");
        rootView = inflater.inflate(R.layout.app_28_bookmarks_view2, null);

        rootView.findViewById(R.id.app28_progress).setVisibility(View.GONE);
        rootView.findViewById(R.id.app28_mainView).setVisibility(View.VISIBLE);

        notesList = (ListView) rootView.findViewById(R.id.app28_list);
        filterField = (EditText) rootView.findViewById(R.id.app28_filter);
        // Clearing the text fires afterTextChanged, which reruns the filter with an empty string
        // and so shows every note again.
        rootView.findViewById(R.id.app28_filter_clear).setOnClickListener(view -> {filterField.setText("");});

        notesList.setDivider(null);
        notesList.setBackgroundColor(getContext().getResources().getColor(R.color.fmenu_back));

        // If building the adapter throws, the exception is printed and the list is left without an
        // adapter.
        try {
            NoteListAdapter adapter = new NoteListAdapter(getContext());
            notesList.setAdapter(adapter);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }

        filterField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            // Every edit reruns the filter; the cast holds because getView and refreshNotes are
            // the only places that set an adapter on notesList, and both set a NoteListAdapter.
            @Override
            public void afterTextChanged(Editable editable) {
                ((NoteListAdapter) notesList.getAdapter()).getFilter().filter(editable);
            }
        });

        return rootView;
    }

    @Override
    public void processContextMenu(ActionItem item) {
        // The early return matters: without it, the type-7 block below would also copy this
        // toggle's state into notes_keep_open.
        if (item.getBadge() == 8875) {
            // apply writes asynchronously, whereas the keep-open value below is saved with commit,
            // which writes synchronously.
            CachedPreferences.getInstance(getContext(), "General").edit().putBoolean("notes_ask_before_deletion", item.isChecked()).apply();
            return;
        }
        // Performs the same launch as the header add icon.
        if (item.getType() == 9) {
            Intent intent = new Intent(getContext(), FloatingService.class);
            intent.putExtra("APPID", "quicknote");
            h.f.b.a.d.h(getContext(), intent);
            closeIfNotKeepOpen();
        }
        if (item.getType() == 7) {
            SharedPreferences.Editor editor = CachedPreferences.getInstance(getContext(), "General").edit();
            editor.putBoolean("notes_keep_open", item.isChecked());
            editor.commit();
        }
        switch (item.getType()) {
        }
    }

    /**
     * Rebuilds the adapter from a fresh directory scan, and the new adapter starts unfiltered
     * whatever the filter field holds. Any exception is swallowed, so the previous adapter stays
     * in place.
     */
    public void refreshNotes() {
        try {
            NoteListAdapter  adapter = new NoteListAdapter(getContext());
            notesList.setAdapter(adapter);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void destroy() {
    }

    /**
     * Holder filled by getNotes; file identifies the note when matching open note windows and
     * breaks ties when sorting.
     */
    public static class NoteItem {
        public File file = null;
        public String title = null;
        public String preview = null;

        public NoteItem() {
        }

        /**
         * Orders newer files first by whole seconds of lastModified, with the modulo keeping the
         * seconds in int range. Example: this file at 5000000 ms is 5000 s and the other at
         * 3000000 ms is 3000 s, so the result is 3000 - 5000 = -2000 and this note sorts first.
         */
        public int compareModified(NoteItem second) {
            int f = (int) (file.lastModified() / 1000L % 2147483647L);
            int s = (int) (second.file.lastModified() / 1000L % 2147483647L);
            // The path tie-break keeps the TreeSet in sortAndReload from dropping notes that
            // compare equal, such as two files saved within the same second.
            return f == s ? file.compareTo(second.file) : s - f;
        }
    }

    /**
     * Keeps two lists. The adapter's own list is what the rows show and what the filter replaces.
     * The notes field is the unfiltered source that every filter pass starts from.
     */
    class NoteListAdapter extends ArrayAdapter<NoteItem> {
        private List<NoteItem> notes = null;
        private NoteFilter filter = new NoteFilter();

        public NoteListAdapter(Context context) {
            // The superclass gets one scan for display and notes gets a second, separate list, so
            // clearing the display during filtering never empties notes.
            super(context, android.R.layout.simple_list_item_1, getNotes());
            notes = getNotes();
            // Sorting notes keeps filter results newest first, because performFiltering preserves
            // the order of this list.
            Collections.sort(notes, (o1, o2) -> o1.compareModified(o2));
            sortAndReload();
        }

        /**
         * Reorders the shown items by copying them into a TreeSet ordered by compareModified,
         * clearing the adapter and re-adding them in set order, then scrolls the list to the top.
         */
        private void sortAndReload() {
            TreeSet<NoteItem> items = new TreeSet<>(new Comparator<NoteItem>() {
                @Override
                public int compare(NoteItem o1, NoteItem o2) {
                    return o1.compareModified(o2);
                }
            });

            for (int i = 0; i < this.getCount(); ++i) {
                items.add(this.getItem(i));
            }

            this.notifyDataSetChanged();
            this.clear();

            for (NoteItem item : items) {
                add(item);
            }

            this.notifyDataSetInvalidated();
            notesList.setSelection(0);
        }

        @Override
        public Filter getFilter() {
            return filter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final NoteItem f = getItem(position);
            View v = convertView;
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater) getContext().getSystemService("layout_inflater");
                v = vi.inflate(R.layout.app_21_actives_oneapp, null);
            }

            TextView name = (TextView) v.findViewById(R.id.app1_name2);
            name.setText(f.title);

            ImageView appImage = (ImageView) v.findViewById(R.id.app1_icon);
            appImage.setImageResource(R.drawable.ico_note);
            // The note icon is tinted with the window theme's accent colour.
            appImage.setColorFilter(App25_Notes.this.getTheme().getAppAccent(), PorterDuff.Mode.SRC_IN);

            TextView desc = (TextView) v.findViewById(R.id.app1_desc);
            String preview = f.preview;
            // Rows without a preview hide the description line instead of showing it empty.
            if (preview != null) {
                desc.setText(preview);
                desc.setVisibility(View.VISIBLE);
            } else {
                desc.setVisibility(View.GONE);
            }

            v.findViewById(R.id.app1_name1).setVisibility(View.GONE);
            v.findViewById(R.id.app1_name2view).setVisibility(View.VISIBLE);

            v.setLongClickable(true);
            // The long-press menu offers duplicate and delete, and the processor dispatches on the
            // badges 1 and 2 set here rather than on the item types.
            v.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    MenuLauncher launcher = new MenuLauncher(App25_Notes.this, view, new Function1<WindowContextMenu, Unit>() {
                        @Override
                        public Unit invoke(WindowContextMenu menu) {
                            ActionItem dup = new ActionItem(17, App25_Notes.this.getContext().getString(R.string.app_notes_duplicate));
                            dup.setBadge(1);
                            menu.addItem(dup);

                            ActionItem delete = new ActionItem(11, App25_Notes.this.getContext().getString(R.string.common_delete));
                            delete.setBadge(2);
                            menu.addItem(delete);
                            return Unit.INSTANCE;
                        }
                    });

                    launcher.setProcessor(new Function1<ActionItem, Unit>() {
                        @Override
                        public Unit invoke(ActionItem actionItem) {
                            if (actionItem.getBadge() == 1) {
                                // make duplicate
                                try {
                                    // The target name joins whole seconds of the current time with
                                    // a random number from 0 to 99999, for example
                                    // note_1234567890-4821.txt, so two names made in the same
                                    // second rarely clash. After an IOException the list is not
                                    // refreshed.
                                    b.i(f.file, StorageLocations.getPublicFile(getContext(), "notes", "note_" + (System.currentTimeMillis()/1000) + "-" + new Random().nextInt(100000) + ".txt"));
                                    refreshNotes();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            // The third argument is true when the ask-before-deletion preference
                            // is off; the lambda closes matching note windows, deletes the file
                            // and rebuilds the list.
                            if (actionItem.getBadge() == 2) {
                                // ask for deletion
                                ConfirmDialog.showConfirmOrSkip(getContext(), App25_Notes.this, !CachedPreferences.getInstance(getContext(), "General").getBoolean("notes_ask_before_deletion", true), () -> {
                                    // delete actives
                                    ActivesHubWindow.forEachWindow(new NoteMenuWindowCloser(this, f));

                                    // refreshNotes afterwards rescans the directory, so the list
                                    // shows whatever remains on disk.
                                    f.file.delete();
                                    DeletedFileScanner.startScan(getContext(), false);
                                    refreshNotes();
                                });
                            }
                            return Unit.INSTANCE;
                        }
                    });

                    launcher.show();

                    return true;
                }
            });

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // restore starts true and is cleared when an open note window already shows
                    // this file; that window is restored instead of a new one being requested.
                    final ValueHolder restore = new ValueHolder(true);
                    ActivesHubWindow.forEachWindow(new ActivesHubWindow.WindowCallback() {
                        @Override
                        public void accept(FloatingWindow wnd) {
                            BaseAppView iapp = wnd.windowData.app;
                            if (iapp instanceof App24_Note) {
                                App24_Note notesApp = (App24_Note) iapp;
                                // Matching uses File.equals, so a window is found only when it
                                // holds the same path as the listed file.
                                if (f.file.equals(notesApp.getNoteFile())) {
                                    wnd.restoreWindow();
                                    restore.setBoolean(false);
                                }
                            }
                        }
                    });

                    // Only this branch sends an intent and closes the list window; restoring an
                    // existing note window leaves the list open. Unlike the add actions, the
                    // intent carries the note's absolute path as APPDATA.
                    if (restore.getBoolean()) {
                        Intent intent = new Intent(getContext(), FloatingService.class);
                        intent.putExtra("APPID", "quicknote");
                        intent.putExtra("APPDATA", f.file.getAbsolutePath());
                        h.f.b.a.d.h(getContext(), intent);
                        closeIfNotKeepOpen();
                    }
                }
            });

            // The row's delete icon runs the same confirm-then-delete steps as the long-press
            // delete item.
            ImageView delete = (ImageView) v.findViewById(R.id.app1_delete);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ConfirmDialog.showConfirmOrSkip(getContext(), App25_Notes.this, !CachedPreferences.getInstance(getContext(), "General").getBoolean("notes_ask_before_deletion", true), () -> {
                        // delete actives
                        ActivesHubWindow.forEachWindow(new NoteWindowCloser(this, f));

                        f.file.delete();
                        DeletedFileScanner.startScan(getContext(), false);
                        refreshNotes();
                    });
                }
            });

            return v;
        }

        /**
         * performFiltering builds the result from the unfiltered notes field, and publishResults
         * swaps it into the adapter. Android's Filter runs the first on a worker thread and
         * delivers the second on the UI thread.
         */
        private class NoteFilter extends Filter {
            private NoteFilter() {
            }

            @Override
            protected FilterResults performFiltering(CharSequence filter) {
                // A null constraint is treated as empty, which returns every note.
                if (filter == null) {
                    filter = "";
                }

                // Matching is a case-insensitive substring test on the trimmed text. Typing "
                // Shop " becomes "shop" and keeps a note titled "Shopping list"; a note with a
                // null title never matches a non-empty filter.
                String filterString = filter.toString().toLowerCase().trim();
                FilterResults results = new FilterResults();
                if (filterString != null && filterString.length() > 0) {
                    ArrayList filterList = new ArrayList();

                    for (NoteItem bookmarkItem : NoteListAdapter.this.notes) {
                        String title = bookmarkItem.title;
                        if (title != null && title.toLowerCase().contains(filterString)) {
                            filterList.add(bookmarkItem);
                        }
                    }

                    results.count = filterList.size();
                    // The result is copied into a fresh list, so the adapter never shares a list
                    // with notes.
                    results.values = new ArrayList(filterList);
                } else {
                    results.count = NoteListAdapter.this.notes.size();
                    results.values = new ArrayList(NoteListAdapter.this.notes);
                }

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                NoteListAdapter.this.notifyDataSetChanged();
                // Clearing and re-adding replaces the shown items in place; notes itself is
                // untouched, so later filters still search every note.
                NoteListAdapter.this.clear();

                for (Object o : (ArrayList) results.values) {
                    NoteItem bookmarkItem = (NoteItem) o;
                    NoteListAdapter.this.add(bookmarkItem);
                }

                NoteListAdapter.this.notifyDataSetInvalidated();
            }
        }
    }
}
