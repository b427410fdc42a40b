package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selvalix.android.flapps.FloatingService;
import com.selvalix.android.flapps.apps.browser.FaCustomWebView;

/**
 * Hands the web view of a page window built by FABrowser.getBrowserView to its owner: a game
 * (GameBrowserApp, kinds 11, 15 to 18) keeps it for its restart and stop scripts. Kind 16 with a
 * ToolPage (the emoji page) gives the page its bridge, whose copy a tap on an emoji calls. Kind 22 is the service's cloud holder: its value
 * is the cloud resolver, made once and kept in instance. Kind 9 is the PdfViewerWindow's document
 * callback: DocumentService hands it the page count, or a failure that shows the error view.
 * Kind 17 is the add button of the pick-one sets list (BookmarkPickerPage): it opens a new set.
 * Kind 29 is the save dialog's (FileSaverWindow) save callback: the chosen file is written off the
 * main thread.
 */
public final class ClearCallback implements WebViewCallback, View.OnClickListener, ValueListener {
    public final byte kind;
    public final Object target;
    public static ClearCallback instance;
    public Object value;

    public ClearCallback(byte kind) {
        this(kind, null);
    }

    public ClearCallback(byte kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onWebViewReady(FaCustomWebView webView) {
        if (target instanceof GameBrowserApp) {
            ((GameBrowserApp) target).webView = webView;
        } else if (target instanceof ToolPage) {
            ClipboardBridge.attach(webView, ((ToolPage) target).getContext(), new java.util.LinkedHashMap<>());
        }
    }

    /** Kind 9: the document is open; the window shows its pages from the first. */
    public final void onLoaded(int pages) {
        ((PdfViewerWindow) target).rootView.post(new DeferredAction3(this, pages, (byte) 1));
    }

    /** Kind 9: the document or a page cannot be read; the window shows its error view. */
    public final void clear() {
        ((PdfViewerWindow) target).rootView.post(new AppDispatchRunnable((byte) 12, this));
    }

    public final void onFailure() {
        clear();
    }

    @Override
    public final void onClick(View v) {
        Context context = ((BookmarkPickerPage) target).getContext();
        Intent i = new Intent(context, FloatingService.class);
        i.putExtra("APPID", "pickone-set");
        ServiceLauncher.startService(context, i);
    }

    /** Kind 29: the file chosen with the save button; the text is written and the dialog closes. */
    @Override
    public final void onValue(Object response) {
        new Thread(new OverwriteTask((FileSaverWindow) target, (FileDirectory) response, (byte) 1)).start();
    }
}
