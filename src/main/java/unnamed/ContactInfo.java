package unnamed;

import com.selvalix.android.flapps.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * One detail row of a contact: its title, the string id of its label (website, email, phone...)
 * and the value itself.
 */
public final class ContactInfo {
    /** The order in which detail rows are listed by their label (SortComparator kind 0). */
    public static final ArrayList typeOrder = new ArrayList(Arrays.asList(R.string.app_contacts_main_phone, R.string.app_contacts_main_email, R.string.app_contacts_main_website));

    public String title;
    public int labelRes;
    public String detail;

    public String getDetail() {
        return this.detail;
    }
}
