/*
 * Hosts a file picker window that answers a ValueCallback. getView uses an index stored in the
 * window settings to take its callback and owning window from two shared static vectors. It then
 * builds a file browser that shows all kinds and allows up to three checked items. destroy answers
 * the callback with null if no result was delivered, closes the owner, and removes both entries
 * from the shared vectors, setting a vector to null once it is empty.
 */
package unnamed;

import android.view.View;
import android.webkit.ValueCallback;

import com.selvalix.android.flapps.R;

import java.util.Vector;

public final class FileUploadModel extends AppWindow implements AppContent {
    
    /**
     * These are shared by every instance: the entries at the same index in pendingCallbacks and
     * pendingOwners belong to one request, and getView reads them by that index.
     */
    public static Vector pendingCallbacks;
    public static Vector pendingOwners;
    
    public ValueCallback callback;
    public FileBrowser browser;
    public AppWindow parentWindow;
    public boolean delivered;
    
    @Override
    public final void destroy() {
        if (callback != null) {
            // An undelivered result is answered with null so the caller still gets a reply, and
            // the owning window is then closed; any failure while closing is ignored.
            if (!delivered) {
                callback.onReceiveValue(null);
                if (parentWindow != null) {
                    try {
                        parentWindow.getWindow().close();
                    } catch (Exception e) {
                        
                    }
                }
            }
            
            if (pendingCallbacks != null) {
                pendingCallbacks.remove(callback);
                if (pendingCallbacks.size() == 0) {
                    pendingCallbacks = null;
                }
            }
        }
        if (parentWindow != null) {
            if (pendingOwners != null) {
                pendingOwners.remove(parentWindow);
                if (pendingOwners.size() == 0) {
                    pendingOwners = null;
                }
            }
        }
    }
    
    @Override
    public final void processContextMenu(MenuItem4 item) {
        browser.onMenuItemSelected(item);
    }
    
    @Override
    public final WindowMenuAdapter getContextMenu() {
        WindowMenuAdapter windowMenuAdapter = new WindowMenuAdapter(getContext(), this, true);
        windowMenuAdapter.buildItems();
        return windowMenuAdapter;
    }
    
    @Override
    public final String getCurrentDescription() {
        return getContext().getString(R.string.dialog_select_file);
    }
    
    @Override
    public final WindowSettings getSettings() {
        return new WindowSettings(230, 300, true);
    }
    
    @Override
    public final View getView() {
        try {
            // The window data must parse as a number. A parse failure, or a missing owner entry,
            // is printed and the view is still built with callback and parentWindow left unset. A
            // failed callback lookup is skipped without any output.
            int rid = Integer.parseInt(getWindowSettings().data);
            try {
                // always lands in the handler below, which reads the stored entries
                throw null;
            } catch (Exception e) {
                try {
                    callback = (ValueCallback) FileUploadModel.pendingCallbacks.get(rid);
                } catch (Exception e2) {
            
                }
                parentWindow = (AppWindow) FileUploadModel.pendingOwners.get(rid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        MultiKindHolder holder = AdState.create();
        AdState options = (AdState) holder.value;
        
        holder.setDetails("UPLOAD", false);
        options.pickerMode = PickerMode.ALL;
        options.maxChecked = 3;
        
        holder.markReady();
        
        // One class handles both selection and cancel, each instance bound to this window.
        options.selectListener = new FilePickCallback(this);
        options.cancelListener = new FilePickCallback(this);
        
        browser = new FileBrowser(getContext(), this, options);
        browser.createView().findViewById(R.id.app20_panel_menu).setOnClickListener(new CancelClickListener((byte) 12, this));
        
        return browser.createView();
    }
    
    @Override
    public final void onLowMemory() {
        // The browser exists only after getView has run, so this check covers a low-memory call
        // before then.
        if (browser != null) {
            browser.clearCache();
        }
    }
}
