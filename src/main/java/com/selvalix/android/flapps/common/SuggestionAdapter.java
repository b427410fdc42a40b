/*
 * Backs a dropdown of history suggestions read from a HistoryStore created with "browser" and 200.
 * The adapter starts empty and gets its rows only from the filter. performFiltering collects the
 * entries whose key or value contains the typed text, ignoring case. publishResults replaces the
 * rows with that list, or with the whole history when the result has no values. getView shows each
 * entry's value above its key and tags the row with the key.
 */
package com.selvalix.android.flapps.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.selvalix.android.flapps.R;

import java.util.ArrayList;
import java.util.List;

public class SuggestionAdapter extends ArrayAdapter<HistoryStore.Entry> {

    private HistoryStore history = null;
    private Context context = null;
    private LayoutInflater inflater;

    public SuggestionAdapter(Context context) {
        super(context, R.layout.app_common_dropdown_2lines, new ArrayList<HistoryStore.Entry>());
        this.context = context;
        this.history = new HistoryStore(context, "browser", 200);
        this.inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Replaces the store but keeps the current rows; they change only on the next filter run.
     */
    public void reloadHistory() {
        this.history = new HistoryStore(context, "browser", 200);
        this.notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = inflater.inflate(R.layout.app_common_dropdown_2lines, null);
        }
        HistoryStore.Entry h = getItem(position);
        ((TextView)v.findViewById(R.id.text1)).setText(h.getValue());
        ((TextView)v.findViewById(R.id.text2)).setText(h.getKey());
        v.setTag(h.getKey());
        return v;
    }

    private Filter filter = new Filter() {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            if (constraint != null) {
                List<HistoryStore.Entry> tempList=new ArrayList<HistoryStore.Entry>();
                for (HistoryStore.Entry h : history.getEntries()) {
                    if (h.getKey().toLowerCase().contains(constraint.toString().toLowerCase())
                        || (h.getValue() != null && h.getValue().toLowerCase().contains(constraint.toString().toLowerCase())))
                    {
                        tempList.add(h);
                    }
                }
                
                filterResults.values = tempList;
                filterResults.count = tempList.size();
            
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence contraint, FilterResults results) {
            // Clears before adding, so rows from earlier filter runs never accumulate.
            clear();
            if (results != null && results.values != null) {
                addAll((ArrayList<HistoryStore.Entry>) results.values);
            } else {
                addAll(history.getEntries());
            }
            notifyDataSetChanged();
        }

        @Override
        public String convertResultToString(Object resultValue) {
            HistoryStore.Entry e = (HistoryStore.Entry) resultValue;
            return e.toString();
        }
    };    
}
