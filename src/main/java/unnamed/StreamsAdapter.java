/*
 * Shows stored streams and narrows them by text. The adapter displays its own copy of
 * bookmarks.source, while items keeps the full list. The filter scans items on a worker thread,
 * and publishResults swaps the shown copy for the matches on the main thread. getView binds both
 * lines of a row and attaches new handlers that carry the entry, this adapter and the owner.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The stored video streams of the video chooser's streams tab: name and address per row. A click
 * plays the stream (ThemeClickHandler mode 0), a long click asks to delete it (mode 1); the filter
 * keeps the rows whose name or address holds the text.
 */
public final class StreamsAdapter extends ArrayAdapter<BookmarkEntry> {
    public final StreamsView owner;
    public final Bookmarks bookmarks;
    /** All streams; the filter's source. */
    public final List<BookmarkEntry> items;
    public final Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // A null constraint counts as empty. The text is lower-cased in the default locale and
            // trimmed, so "  News " matches a title "Daily news"; empty text keeps every entry.
            String text = (constraint == null ? "" : constraint.toString()).toLowerCase(Locale.getDefault()).trim();
            ArrayList<BookmarkEntry> shown = new ArrayList<>();
            for (BookmarkEntry entry : items) {
                if (text.isEmpty() || String.valueOf(entry.title).toLowerCase(Locale.getDefault()).contains(text)
                        || String.valueOf(entry.getUrl()).toLowerCase(Locale.getDefault()).contains(text)) {
                    shown.add(entry);
                }
            }
            FilterResults results = new FilterResults();
            results.values = shown;
            results.count = shown.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces only the shown copy. Because items is a separate list, later filters still
            // see every stream.
            clear();
            addAll((List<BookmarkEntry>) results.values);
            notifyDataSetChanged();
        }
    };

    public StreamsAdapter(StreamsView owner, Context context, Bookmarks bookmarks) {
        // ArrayAdapter's clear() and addAll() change the list it was built with, so it gets a
        // copy. Passing bookmarks.source itself would empty the source on the first filter.
        super(context, android.R.layout.simple_list_item_2, new ArrayList<>((List<BookmarkEntry>) bookmarks.source));
        this.owner = owner;
        this.bookmarks = bookmarks;
        this.items = (List<BookmarkEntry>) bookmarks.source;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows get their text and listeners set again below, so they act on the entry now
        // at this position.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        BookmarkEntry entry = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(entry.primaryText());
        ((TextView) view.findViewById(android.R.id.text2)).setText(entry.secondaryText());
        view.setOnClickListener(new ThemeClickHandler(entry, this, owner));
        view.setOnLongClickListener(v -> {
            new ThemeClickHandler(this, owner, entry).onClick(v);
            // Returning true consumes the long press, so the plain click handler does not also
            // run.
            return true;
        });
        return view;
    }
}
