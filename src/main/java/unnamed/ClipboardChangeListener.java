/*
 * Reacts to each primary clipboard change by asking AppUtils2 to capture the clipboard into its
 * history.
 */
package unnamed;

import android.content.ClipboardManager;

import java.util.ArrayList;

public final class ClipboardChangeListener implements ClipboardManager.OnPrimaryClipChangedListener {
    @Override
    public final void onPrimaryClipChanged() {
        final ArrayList clipboardItems = ClipboardPage.Companion.getClipboardItems();
        AppUtils2.captureClipboardHistory();
    }
}
