/*
 * Builds a copy, cut and paste context menu for text in a WebView and reacts to both menu clicks
 * and text commands sent back from the browser. populateMenu stores the items and the context it
 * creates, and the other two methods depend on that state. handleBrowserCommand parses BCTW:,
 * BCTC: and BCT: strings to search the web, copy to the clipboard or enable and disable copy and
 * cut. onMenuItemClick maps item ids to cut, paste, search and copy actions. The webView and
 * editListener fields must be set from outside before the click paths that use them can act.
 */
package unnamed;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.selvalix.android.flapps.R;
import com.selvalix.tools.log.FaLog;

import java.util.Vector;

public final class ContextMenuHelper {
    /**
     * Kept from populateMenu so that handleBrowserCommand can enable or disable them later.
     * cutItem stays null unless populateMenu added it.
     */
    public MenuItem4 copyItem = null;
    public MenuItem4 cutItem = null;
    public EditActions editListener = null;
    public Context context = null;
    public MenuItem4 pasteItem = null;
    public MenuItem4 searchItem = null;
    /**
     * Chooses the paste path in onMenuItemClick: false types the clipboard text as simulated key
     * input, and true hands paste to editListener.
     */
    public boolean readOnly = false;
    /**
     * Must be assigned by the caller before search and copy clicks can act, because populateMenu
     * never sets it.
     */
    public WebView webView = null;

    /**
     * Copy is always added. Cut is added only when readOnly is true, and paste only when canPaste
     * is true; each is tied to menu and starts enabled. A second call replaces the stored items
     * but does not remove items already in menu.items.
     */
    public final void populateMenu(Context context, WindowMenuAdapter menu, boolean readOnly, boolean canPaste) {
        this.context = context;
        this.readOnly = readOnly;
        // The search item gets id 336, which onMenuItemClick matches, but this method does not put
        // it into menu.items.
        MenuItem4 search = new MenuItem4(42, context.getString(R.string.common_search_on_web));
        search.id = 336;
        this.searchItem = search;
        MenuItem4 copy = new MenuItem4(17, context.getString(R.string.common_copy));
        copy.id = 333;
        this.copyItem = copy;
        copy.disabled = false;
        copy.menu = menu;
        Vector items = menu.items;
        items.add(copy);
        if (readOnly) {
            MenuItem4 cut = new MenuItem4(18, context.getString(R.string.common_cut));
            cut.id = 334;
            this.cutItem = cut;
            cut.disabled = false;
            cut.menu = menu;
            items.add(cut);
        }
        if (canPaste) {
            MenuItem4 paste = new MenuItem4(19, context.getString(R.string.common_paste));
            paste.id = 335;
            this.pasteItem = paste;
            paste.disabled = false;
            paste.menu = menu;
            items.add(paste);
        }
    }

    /**
     * Returns false only for null text or text without a known prefix. Every recognized command
     * returns true, even when its handling fails and is only logged.
     */
    public final boolean handleBrowserCommand(String text) {
        boolean hasSelection;
        if (text == null) {
            return false;
        }
        if (text.startsWith("BCTW:")) {
            try {
                // Drops the five-character prefix and at most one double quote at each end, then
                // turns each literal backslash-n pair into a real newline. For example BCTW:
                // followed by a quoted a\nb becomes a, newline, b.
                String newText = text.substring(5);
                if (newText.startsWith("\"")) {
                    newText = newText.substring(1);
                }
                if (newText.endsWith("\"")) {
                    newText = newText.substring(0, newText.length() - 1);
                }
                String selection = newText.replace("\\n", "\n");
                // A blank or whitespace-only selection shows a short toast instead of searching; a
                // duration of 0 is Toast.LENGTH_SHORT.
                if (selection.trim().length() == 0) {
                    Toast.makeText(this.context, this.context.getString(R.string.common_no_text_selected), 0).show();
                } else {
                    ServiceLauncher.searchWeb(this.context, selection);
                }
            } catch (Exception e) {
                FaLog.warn("Cannot copy data from browser.", e);
            }
        } else {
            if (text.startsWith("BCTC:")) {
                // The clipboard is fetched outside the try, so only failures after this lookup are
                // caught and logged.
                ClipboardManager clipboard = (ClipboardManager) this.context.getSystemService("clipboard");
                try {
                    String newText2 = text.substring(5);
                    if (newText2.startsWith("\"")) {
                        newText2 = newText2.substring(1);
                    }
                    if (newText2.endsWith("\"")) {
                        newText2 = newText2.substring(0, newText2.length() - 1);
                    }
                    String selection2 = newText2.replace("\\n", "\n");
                    if (selection2.trim().length() == 0) {
                        Toast.makeText(this.context, this.context.getString(R.string.common_no_text_selected), 0).show();
                    } else {
                        clipboard.setText(selection2);
                        Context context = this.context;
                        if (context != null) {
                            Toast.makeText(context, context.getString(R.string.common_copied), 0).show();
                        }
                    }
                } catch (Exception e2) {
                    FaLog.warn("Cannot copy data from browser.", e2);
                }
            } else {
                if (!text.startsWith("BCT:")) {
                    return false;
                }
                // "BCT:" reports the current selection; copy and cut follow whether any text is selected
                String payload = text.substring(4);
                // A blank payload, and a payload made only of two double-quote characters, both
                // count as no selection.
                if (payload.trim().length() == 0) {
                    hasSelection = false;
                } else {
                    hasSelection = true;
                    if (payload.equals("\"\"")) {
                        hasSelection = false;
                    }
                }
                if (hasSelection) {
                    MenuItem4 copy = this.copyItem;
                    if (copy != null) {
                        copy.disabled = false;
                    }
                    MenuItem4 cut = this.cutItem;
                    if (cut != null) {
                        cut.disabled = false;
                    }
                } else {
                    MenuItem4 copy = this.copyItem;
                    if (copy != null) {
                        copy.disabled = true;
                    }
                    MenuItem4 cut = this.cutItem;
                    if (cut != null) {
                        cut.disabled = true;
                    }
                }
            }
            return true;
        }
        return true;
    }

    /**
     * Dispatches on item id: 334 is cut, 336 is search, 335 is paste and 333 is copy. Search and
     * copy post a SelectionAction of kind 0 or 1 to the WebView's queue instead of acting at once.
     * Returns false for unknown ids, and also for cut when there is no editListener. Search and
     * copy with no webView still return true.
     */
    public final boolean onMenuItemClick(MenuItem4 item) {
        int id = item.id;
        if (id == 334) {
            EditActions listener = this.editListener;
            if (listener != null) {
                listener.cut();
                return true;
            }
        }
        if (id == 336) {
            View view = this.webView;
            if (view != null) {
                view.post(new SelectionAction(this, (byte) 0));
                return true;
            }
        } else {
            if (id == 335) {
                // With readOnly false, clipboard text is typed through InputHelper.simulateKey
                // using the context stored by populateMenu. A null clip shows a toast, and any
                // exception is printed; both still count as handled.
                if (!this.readOnly) {
                    try {
                        CharSequence clip = ((ClipboardManager) context.getSystemService("clipboard")).getText();
                        if (clip == null) {
                            Toast.makeText(context, R.string.common_clipboard_no_text, 0).show();
                            return true;
                        }
                        InputHelper.simulateKey(clip.toString());
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return true;
                    }
                }
                // With readOnly true, paste goes to editListener. If there is none, control
                // reaches the copy check, which returns false because the id is not 333.
                EditActions listener = this.editListener;
                if (listener != null) {
                    listener.paste();
                    return true;
                }
            }
            if (id != 333) {
                return false;
            }
            View view = this.webView;
            if (view != null) {
                view.post(new SelectionAction(this, (byte) 1));
                return true;
            }
        }
        return true;
    }
}
