/*
 * Builds copy, cut, paste and web-search entries for a WindowContextMenu shown over a WebView, and
 * carries out the chosen action. onMenuItemClicked matches the clicked item by its badge. Copy and
 * search inject a script that alerts the page's current selection behind a prefix.
 * handlePageMessage takes such prefixed strings back and either puts the text on the clipboard or
 * starts a web search; a third prefix sets the copy and cut highlight. Cut, and paste in editable
 * fields, go to the SelectionListener, and below Jelly Bean menu building, message and click
 * handling and setWebView do nothing.
 */
package com.selvalix.android.flapps.apps.support;

import android.content.Context;
import android.os.Build;
import android.text.ClipboardManager;
import android.webkit.WebView;
import android.widget.Toast;

import com.selvalix.android.flapps.ActionItem;
import com.selvalix.android.flapps.BaseAppView;
import com.selvalix.android.flapps.R;
import com.selvalix.android.flapps.WindowContextMenu;
import com.selvalix.tools.log.FaLog;

import app.shortcut.ServiceLauncherKt;

public class WebSelectionMenu {

    /**
     * Each item stays null until addMenuItemsFor creates it; cut and paste also stay null when
     * their flags are false.
     */
    private ActionItem copyItem = null;
    private ActionItem cutItem = null;
    private ActionItem pasteItem = null;
    private ActionItem searchItem = null;

    /**
     * Target of the injected selection scripts; while null, copy and search clicks are consumed
     * without effect.
     */
    private WebView webView = null;

    /**
     * Saved by addMenuItemsFor and used for toasts, the clipboard and web search, so that method
     * must run before page messages or paste clicks arrive.
     */
    private Context context = null;
    private SelectionListener listener = null;

    /**
     * Decides whether a paste click goes to the listener (true) or is typed as simulated keys
     * (false).
     */
    private boolean editable = false;

    public void addMenuItems(Context context, WindowContextMenu menu, boolean editable) {
        addMenuItemsFor(context, menu, editable, true);
    }

    /**
     * Copy is always added, cut only when editable is true and paste only when paste is true; each
     * item gets a distinct badge that onMenuItemClicked later matches on.
     */
    public void addMenuItemsFor(Context context, WindowContextMenu menu, boolean editable, boolean paste) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.context = context;
            this.editable = editable;

            // The search item is created but not added to the menu here; callers place it
            // themselves through getSearchItem.
            searchItem = new ActionItem(42, context.getString(R.string.common_search_on_web));
            searchItem.setBadge(336);
            copyItem = new ActionItem(17, context.getString(R.string.common_copy));
            copyItem.setBadge(333);
            copyItem.setHighlighted(false);
            menu.addItem(copyItem);
            if (editable) {
                cutItem = new ActionItem(18, context.getString(R.string.common_cut));
                cutItem.setBadge(334);
                cutItem.setHighlighted(false);
                menu.addItem(cutItem);
            }
            if (paste) {
                pasteItem = new ActionItem(19, context.getString(R.string.common_paste));
                pasteItem.setBadge(335);
                pasteItem.setHighlighted(false);
                menu.addItem(pasteItem);
            }
        }
    }

    public ActionItem getCopyItem() {
        return copyItem;
    }

    public ActionItem getPasteItem() {
        return pasteItem;
    }

    public ActionItem getSearchItem() {
        return searchItem;
    }

    /**
     * Returns true when the message carries one of the three selection prefixes and was handled
     * here, and false for null, unknown messages or older platforms, so callers can pass other
     * messages on.
     */
    public boolean handlePageMessage(String message) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (message != null) {
                if (message.startsWith("BCTW:")) {
                    try {
                        // Strips the prefix, one surrounding quote on each side and turns literal
                        // backslash-n into newlines, e.g. BCTW:"a\nb" yields the two lines a and
                        // b.
                        String data = message.substring(5);
                        if (data.startsWith("\"")) {
                            data = data.substring(1);
                        }
                        if (data.endsWith("\"")) {
                            data = data.substring(0, data.length() - 1);
                        }
                        data = data.replace("\\n", "\n");
                        // A blank selection only shows a toast, yet still counts as handled.
                        if (data.trim().length() == 0) {
                            Toast.makeText(context, context.getString(R.string.common_no_text_selected), Toast.LENGTH_SHORT).show();
                            return true;
                        }
                        ServiceLauncherKt.searchWeb(context, data);
                    } catch (Exception e) {
                        FaLog.warn("Cannot copy data from browser.", e);
                    }
                    return true;
                } else if (message.startsWith("BCTC:")) {
                    // The clipboard is fetched outside the try, while parsing and copying failures
                    // inside it are only logged.
                    android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    try {
                        String data = message.substring(5);
                        if (data.startsWith("\"")) {
                            data = data.substring(1);
                        }
                        if (data.endsWith("\"")) {
                            data = data.substring(0, data.length() - 1);
                        }
                        data = data.replace("\\n", "\n");
                        if (data.trim().length() == 0) {
                            Toast.makeText(context, context.getString(R.string.common_no_text_selected), Toast.LENGTH_SHORT).show();
                            return true;
                        }
                        clipboard.setText(data);
                        if (context != null) {
                            Toast.makeText(context, context.getString(R.string.common_copied), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        FaLog.warn("Cannot copy data from browser.", e);
                    }
                    return true;
                } else if (message.startsWith("BCT:")) {
                    // Reports whether the page has a selection: text that is blank or exactly two
                    // quote characters counts as none.
                    String sel = message.substring(4);
                    boolean status = true;
                    if (sel == null) {
                        status = false;
                    }
                    if (sel.trim().length() == 0) {
                        status = false;
                    }
                    if (sel.equals("\"\"")) {
                        status = false;
                    }

                    // With a selection, copy and cut are un-highlighted; without one, both are
                    // highlighted.
                    if (status) {
                        if (copyItem != null) {
                            copyItem.setHighlighted(false);
                        }
                        if (cutItem != null) {
                            cutItem.setHighlighted(false);
                        }
                    } else {
                        if (copyItem != null) {
                            copyItem.setHighlighted(true);
                        }
                        if (cutItem != null) {
                            cutItem.setHighlighted(true);
                        }
                    }

                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Dispatches on the item's badge; returns true when the click was consumed and false when no
     * branch handled it.
     */
    public boolean onMenuItemClicked(ActionItem item) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // With no listener set, a cut click falls through the remaining checks and ends up
            // returning false.
            if (item.getBadge() == 334) {
                if (listener != null) {
                    listener.onCut();
                    return true;
                }
            }
            if (item.getBadge() == 336) {
                // Without a WebView the click is still reported as consumed.
                if (webView == null) {
                    return true;
                }
                // Queued on the WebView's message queue; the alert text starts with the prefix
                // that handlePageMessage treats as a web search.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl(("javascript:alert('BCTW:' + window.getSelection().toString());"));
                    }
                });
                return true;
            }
            if (item.getBadge() == 335) {
                // For non-editable content the clipboard text is typed into the page as simulated
                // key input, and a missing text shows a toast instead.
                if (!editable) {
                    try {
                        CharSequence data = ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getText();
                        if (data == null) {
                            Toast.makeText(context, R.string.common_clipboard_no_text, Toast.LENGTH_SHORT).show();
                        } else {
                            BaseAppView.simulateKey(data.toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                } else {
                    // An editable paste with no listener falls through and ends up returning
                    // false.
                    if (listener != null) {
                        listener.onPaste();
                        return true;
                    }
                }
            }
            if (item.getBadge() == 333) {
                if (webView == null) {
                    return true;
                }
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The prefix here selects the clipboard-copy branch of handlePageMessage.
                        webView.loadUrl(("javascript:alert('BCTC:' + window.getSelection().toString());"));
                    }
                });
                return true;
            }
        }
        return false;
    }

    public void release() {
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Ignored below Jelly Bean, so the view stays null there.
     */
    public void setWebView(WebView webView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.webView = webView;
        }
    }

    /**
     * Receives the cut and paste actions that need the editable field itself.
     */
    public static interface SelectionListener {
        public void onPaste();

        public void onCut();
    }
}
