/*
 * A minimal ActionMode that writes each call to the log and keeps almost no state. Only finish
 * does real work, handing itself to the callback's onDestroyActionMode. Title, subtitle and custom
 * view setters only log, their getters and getMenu return null, and getMenuInflater builds a fresh
 * inflater from the stored view's context.
 */
package unnamed;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import com.selvalix.tools.log.FaLog;

public class FaActionMode extends ActionMode {

    /**
     * The view serves only as a context source for getMenuInflater, and the callback is used only
     * by finish.
     */
    private View view = null;
    private ActionMode.Callback callback = null;

    public FaActionMode(View view, Callback callback) {
        this.view = view;
        this.callback = callback;
        FaLog.info("ActionMode.constructor: {}", view);
    }

    @Override
    public void finish() {
        try {
            // Any exception from the callback is logged and not rethrown, so finish() always reaches the log line.
            callback.onDestroyActionMode(this);
        } catch (Exception e) {
            FaLog.info("ActionMode.finish: onDestroyActionMode failed: {}", e);
        }
        FaLog.info("ActionMode.finish");
    }

    @Override
    public View getCustomView() {
        FaLog.info("ActionMode.getCustomView");
        return null;
    }

    @Override
    public Menu getMenu() {
        // Returns null rather than a menu, so callers that inflate into it or add items must
        // handle a null result.
        FaLog.info("ActionMode.getMenu");
        return null;
    }

    @Override
    public MenuInflater getMenuInflater() {
        FaLog.info("ActionMode.getMenuInflater");
        // Builds a MenuInflater from the view's context on each call, so the view passed in
        // must not be null.
        return new MenuInflater(view.getContext());
    }

    @Override
    public CharSequence getSubtitle() {
        FaLog.info("ActionMode.getSubtitle");
        return null;
    }

    @Override
    public CharSequence getTitle() {
        FaLog.info("ActionMode.getTitle");
        return null;
    }

    @Override
    public void invalidate() {
        FaLog.info("ActionMode.invalidated");
    }

    @Override
    public void setCustomView(View customView) {
        FaLog.info("ActionMode.setCustomView: {}", customView);
    }

    @Override
    public void setSubtitle(int subtitle) {
        FaLog.info("ActionMode.setSubtitle: {}", subtitle);
    }

    @Override
    public void setTitle(int title) {
        FaLog.info("ActionMode.setTitle: {}", title);
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        FaLog.info("ActionMode.setSubtitle: {}", subtitle);
    }

    @Override
    public void setTitle(CharSequence title) {
        FaLog.info("ActionMode.setTitle: {}", title);
    }
}
