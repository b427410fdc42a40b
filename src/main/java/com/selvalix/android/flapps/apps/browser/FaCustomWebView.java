/*
 * This is a WebView subclass that changes two behaviours. Multi-character key events are turned
 * into a script that inserts their text into the focused page element at the caret. Action-mode
 * requests go to the platform implementation or to an FaActionMode, depending on the
 * systemActionMode setting, which is read from AppSettings on every call.
 */
package com.selvalix.android.flapps.apps.browser;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.selvalix.tools.log.FaLog;

import unnamed.AppSettings;
import unnamed.FaActionMode;

public class FaCustomWebView extends WebView {

    public FaCustomWebView(Context context) {
        super(context);
    }

    public FaCustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FaCustomWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Multi-character key events are not dispatched one key at a time;
     * their characters are inserted into the focused element by script instead.
     *
     * @param event
     * @return
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // ACTION_MULTIPLE events carry a whole string in getCharacters() instead of a single key
        // code, so this branch handles them with a script rather than the normal key dispatch.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE) {
            // The script in out dispatches fixed synthetic keydown, keypress and keyup events on
            // the focused element after the text is inserted. Listeners on that element therefore
            // get a key sequence even though the value was set directly, but the events do not
            // carry the typed characters.
            String out = "";
            out += "document.activeElement.dispatchEvent(new KeyboardEvent(\"keydown\", { bubbles : true, cancelable : true, char : \"\", key : \" \", shiftKey : true, keyCode : 81 }));";
            out += "document.activeElement.dispatchEvent(new KeyboardEvent(\"keypress\", { bubbles : true, cancelable : true, char : \"\", key : \" \", shiftKey : true, keyCode : 81 }));";
            out += "document.activeElement.dispatchEvent(new KeyboardEvent(\"keyup\", { bubbles : true, cancelable : true, char : \"\", key : \" \", shiftKey : true, keyCode : 81 }));";
            // The script defines window.replaceSelectedText only once per page, because of the
            // existence check. It replaces the range from selectionStart to selectionEnd with the
            // text, and one millisecond later moves the caret to just after the inserted text. For
            // example, with value "abcd", selection 1..3 and text "XY", pre is "a" and post is
            // "d", so the value becomes "aXYd" with the caret at 1+2=3. The characters are escaped
            // for a single-quoted literal, and backslashes are escaped first so that later escapes
            // are not doubled.
            loadUrl(
                    "javascript:" +
                            "if (!window.replaceSelectedText) {" +
                            " window.replaceSelectedText = function(replacementText) {" +
                            "var el = document.activeElement;" +
                            "var index = el.selectionStart;" +
                            "var pre = el.value.substring(0, el.selectionStart);" +
                            "var post = el.value.substring(el.selectionEnd, el.value.length);" +
                            "el.value = pre + replacementText + post;" +
                            "setTimeout(function() {" +
                            " el.selectionStart = index + replacementText.length;" +
                            " el.selectionEnd = el.selectionStart;" +
                            " }, 1);" +
                            "}" +
                            "}; " +
                            "window.replaceSelectedText('" +
                                event.getCharacters().replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r") +
                            "');" +
                            out);
            // The superclass never receives ACTION_MULTIPLE events, and false is returned to the
            // caller after the script is issued.
            return false;
        }

        // All other key actions, such as ACTION_DOWN and ACTION_UP, go through the normal WebView
        // dispatch.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        FaLog.info("ACTION MODE 1: {}", callback);
        // If the setting is off, the superclass is not called at all, and an FaActionMode wrapping
        // this view and the given callback is returned.
        if (AppSettings.getInstance().systemActionMode) {
            return super.startActionMode(callback, type);
        }
        FaLog.info("ActionMode.startActionMode 1");
        return new FaActionMode(this, callback);
    }

    @Override
    public ActionMode startActionModeForChild(View originalView, ActionMode.Callback callback) {
        FaLog.info("ActionMode.startActionModeForChild 1");
        return super.startActionModeForChild(originalView, callback);
    }

    @Override
    public ActionMode startActionModeForChild(View originalView, ActionMode.Callback callback, int type) {
        FaLog.info("ActionMode.startActionModeForChild 2");
        return super.startActionModeForChild(originalView, callback, type);
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        FaLog.info("ACTION MODE 2: {}", callback);
        // This is the same switch as the typed overload above, for the one-argument form.
        if (AppSettings.getInstance().systemActionMode) {
            return super.startActionMode(callback);
        }
        FaLog.info("ActionMode.startActionMode 2");
        return new FaActionMode(this, callback);
    }

}
