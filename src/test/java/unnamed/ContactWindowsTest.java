/*
 * Checks that a contact typed into the add window reaches the contacts provider and is read back
 * by the find window. setUp registers the provider under ContactsContract's authority before any
 * window opens. The test then opens both windows through MediaAppsTest.open, saves from the add
 * window and reads the find window's first row.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The add-contact and find-contact windows over the device's contacts provider (the stand-in of stubs/). */
@RunWith(RobolectricTestRunner.class)
public class ContactWindowsTest {

    @Before
    public void setUp() {
        // Registered before any window opens, so both windows' queries resolve to it.
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
    }

    @Test
    public void contactSavedInTheAddWindowIsListedInTheFindWindow() {
        AddContactApp add = MediaAppsTest.open(AddContactApp.class, "addcontact", null);
        add.nameInput.setText("Ada Lovelace");
        add.phoneInput.setText("555 0101");
        // The window's Save button, under the two fields.
        ((android.view.ViewGroup) add.rootView).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Saving closes the add window, so once the looper has run, its window is gone from the
        // shared list.
        assertFalse(ActivesPanel.windows.contains(add.getWindow()));

        FindContactApp find = MediaAppsTest.open(FindContactApp.class, "findcontact", null);
        // Exactly one row is expected, holding the name in text1 and the phone in text2 of the
        // two-line row.
        assertEquals(1, find.listView.getChildCount());
        View row = find.listView.getChildAt(0);
        assertEquals("Ada Lovelace", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("555 0101", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
    }
}
