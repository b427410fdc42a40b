/*
 * Lists FindContactApp's contacts, reading the owner's list on each call rather than a copy.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/** The rows of FindContactApp: each contact's name over its number. */
public final class ContactsAdapter extends ArrayAdapter<String[]> {
    public final FindContactApp owner;

    public ContactsAdapter(FindContactApp owner) {
        // No list goes to the super constructor, so getCount and getItem are overridden to read
        // owner.contacts. A null list gives zero rows.
        super(owner.getContext(), android.R.layout.simple_list_item_2, android.R.id.text1);
        this.owner = owner;
    }

    @Override
    public int getCount() {
        return this.owner.contacts == null ? 0 : this.owner.contacts.size();
    }

    @Override
    public String[] getItem(int position) {
        return this.owner.contacts.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super inflates the row and puts the array's toString into text1; both texts are then
        // overwritten. Each entry needs at least two elements.
        View row = super.getView(position, convertView, parent);
        String[] contact = getItem(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(contact[0]);
        ((TextView) row.findViewById(android.R.id.text2)).setText(contact[1]);
        return row;
    }
}
