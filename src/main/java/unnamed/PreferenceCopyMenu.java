/*
 * Adds a context menu with one Copy item to a preference's view and copies the preference.m() text
 * to the clipboard when the item is clicked.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.preference.Preference;

import com.selvalix.android.flapps.R;

public final class PreferenceCopyMenu implements View.OnCreateContextMenuListener, MenuItem.OnMenuItemClickListener {

    public final Preference preference;

    public PreferenceCopyMenu(Preference preference) {
        this.preference = preference;
    }

    /**
     * Adds a "Copy" item to the context menu.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        CharSequence title = preference.m();
        // Nothing is added unless preference.T is set and the text is non-empty.
        if(preference.T && !TextUtils.isEmpty(title)) {
            menu.setHeaderTitle(title);
            MenuItem menuItem = menu.add(0, 0, 0, R.string.copy);
            menuItem.setOnMenuItemClickListener(this);
        }
    }

    /**
     * Copies the preference text to the clipboard.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Context context = this.preference.c;
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text is read again at click time rather than reused from menu creation.
        CharSequence title = preference.m();
        ClipData clip = ClipData.newPlainText("Preference", title);
        clipboard.setPrimaryClip(clip);
        // A short toast confirms the copy, with the copied text formatted into the message.
        Toast.makeText(context, context.getString(R.string.preference_copied, title),
                Toast.LENGTH_SHORT).show();
        // Returning true marks the click as consumed.
        return true;
    }

}
