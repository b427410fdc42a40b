/*
 * Searches the phone's numbers by contact name and opens the dialer on the tapped one. getView
 * builds the views, sets an empty query and runs a first search at once; later keystrokes only
 * store query and restart searchTimer. search replaces contacts with a new list each time. The
 * click handler reads that same list by row position. destroy cancels a pending timer so no search
 * runs after the window goes.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.selvalix.android.flapps.R;
import com.selvalix.tools.log.FaLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Find contact: the contacts whose name holds the typed text, with their numbers; a tap opens the
 * dialer on the number. A search runs 300 ms after the last keystroke (CallbackTask kind 6 on the
 * adapter, then BridgeTask kind 20 on the view's thread).
 */
public final class FindContactApp extends AppWindow {
    public View rootView;
    public EditText searchInput;
    public ListView listView;
    public boolean loading;
    public ContactsAdapter adapter;
    /** Each entry is {name, number}. */
    public List<String[]> contacts;
    public String query;
    public Timer searchTimer;

    @Override
    public final WindowSettings getSettings() {
        return new WindowSettings(260, 320, true);
    }

    @Override
    public final View getView() {
        this.rootView = ((LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.app_findcontact_view, null);
        this.searchInput = (EditText) this.rootView.findViewById(R.id.findcontact_search);
        this.listView = (ListView) this.rootView.findViewById(R.id.findcontact_list);
        this.searchInput.setHint(R.string.app_findcontact_hint);
        this.contacts = new ArrayList<>();
        this.query = "";
        this.adapter = new ContactsAdapter(this);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener((parent, view, position, id) -> {
            // Uri.encode keeps characters such as '#' or spaces in a number from breaking the tel:
            // URI; position indexes contacts directly, so it must be the list the adapter shows.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(this.contacts.get(position)[1])));
            // Starting an activity from a context that is not an Activity needs this flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.getContext().startActivity(intent);
        });
        this.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stored now but read only when the delayed search runs, so the search always uses
                // the latest text.
                query = s.toString();
                if (searchTimer != null) {
                    // A cancelled Timer cannot schedule again, so each keystroke cancels the old
                    // one and makes a fresh Timer; only the last keystroke's task fires.
                    searchTimer.cancel();
                }
                searchTimer = new Timer();
                searchTimer.schedule(new CallbackTask((byte) 6, adapter), 300L);
            }
        });
        // With an empty query the pattern is "%%", which matches every row with a name.
        this.search();
        return this.rootView;
    }

    /** Lists the contacts whose name contains query; on the view's thread. */
    public final void search() {
        this.loading = true;
        ArrayList<String[]> found = new ArrayList<>();
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        try (Cursor cursor = this.getContext().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                projection, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " LIKE ?", new String[]{"%" + this.query + "%"},
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC")) {
            // A null cursor adds nothing, leaving an empty list.
            while (cursor != null && cursor.moveToNext()) {
                // Column indexes follow projection: 0 is the name, 1 the number.
                found.add(new String[]{cursor.getString(0), cursor.getString(1)});
            }
        } catch (SecurityException e) {
            // Without contacts permission the list simply ends up empty.
            FaLog.warn("The contacts cannot be read.", e);
        }
        // The new list is swapped in whole, only after the cursor is done.
        this.contacts = found;
        this.loading = false;
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public final void destroy() {
        if (this.searchTimer != null) {
            this.searchTimer.cancel();
            this.searchTimer = null;
        }
    }
}
