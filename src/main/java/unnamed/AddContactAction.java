/*
 * A click reads the trimmed name and phone from the window's two inputs, builds a batch of
 * contact-provider inserts and applies it in one call. Success closes the window; a failed batch
 * shows a save error and leaves the window open.
 */
package unnamed;

import android.content.ContentProviderOperation;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Toast;

import com.selvalix.android.flapps.R;

import java.util.ArrayList;

/**
 * The add-contact window's save button (kind 2): a new raw contact with the typed name and phone
 * number goes into the device's contacts, and the window closes.
 */
public final class AddContactAction implements View.OnClickListener {
    public final AddContactApp app;
    public final byte kind;

    public AddContactAction(AddContactApp app, byte kind) {
        this.app = app;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // A phone number alone is enough to save; the name row is then written with an empty
        // display name.
        String name = this.app.nameInput.getText().toString().trim();
        String phone = this.app.phoneInput.getText().toString().trim();
        if (name.isEmpty() && phone.isEmpty()) {
            return;
        }
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        // A null account type and name make a raw contact tied to no sync account. It must stay at
        // index 0, because the later rows take their raw contact id from this result.
        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .build());
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name)
                .build());
        // The phone row is added only when a number was typed, and it is stored as a mobile
        // number.
        if (!phone.isEmpty()) {
            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phone)
                    .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                    .build());
        }
        try {
            this.app.getContext().getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
        } catch (Exception e) {
            Toast.makeText(this.app.getContext(), R.string.common_error_save, Toast.LENGTH_LONG).show();
            // Returning here keeps the typed text in place, so the user can try again.
            return;
        }
        this.app.closeWindow();
    }
}
