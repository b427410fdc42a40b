/*
 * Routes a WebView's chrome events to the window hosting it. Page progress drives the progress
 * bar, title changes go to the title listener, and fullscreen video is shown and hidden through
 * FABrowser with the shared custom view and state. New and closed windows become tabs of a
 * BrowserApp, a new floating browser, or a closed host window. JavaScript alerts, confirms and
 * prompts become the app's own dialogs, and alert text can also carry in-page commands that are
 * handled before any dialog appears. Location and media permission requests share one yes/no
 * dialog, and file chooser requests are queued in FileUploadModel for FloatingService to answer.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.selvalix.android.flapps.FloatingService;
import com.selvalix.android.flapps.R;
import com.selvalix.android.flapps.apps.browser.FABrowser;
import com.selvalix.android.flapps.apps.browser.FaCustomWebView;
import com.selvalix.tools.log.FaLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Vector;

public final class BrowserChromeClient extends WebChromeClient {
    public final View customView;
    public final CustomViewState browserState;
    public final BrowserListener titleListener;
    public final FrameLayout videoContainer;
    public final FaCustomWebView webView;
    /**
     * The host's type decides what new and closed windows do: a BrowserApp works on its tabs, any
     * other host opens or closes whole windows.
     */
    public final AppWindow host;
    public final ContextMenuHelper urlFilter;
    public final Context context;
    public final ProgressBar progressBar;

    /**
     * Only stores the references; the view, state and container are shared with the code that
     * built this client.
     */
    public BrowserChromeClient(AppWindow host, View customView, CustomViewState browserState, FaCustomWebView webView, FrameLayout videoContainer, Context context, BrowserListener titleListener, ContextMenuHelper urlFilter, ProgressBar progressBar) {
        this.host = host;
        this.customView = customView;
        this.browserState = browserState;
        this.webView = webView;
        this.videoContainer = videoContainer;
        this.context = context;
        this.titleListener = titleListener;
        this.urlFilter = urlFilter;
        this.progressBar = progressBar;
    }

    @Override
    public final void onHideCustomView() {
        FaLog.info("onHideCustomView: {}", this.webView);
        FABrowser.onHideCustomViewImpl2(this.host, this.customView, this.browserState);
    }

    @Override
    public final View getVideoLoadingProgressView() {
        FrameLayout videoContainer = this.videoContainer;
        FaLog.info("GET VIDEO LOADING PROGRESS VIEW");

        // The container is emptied and detached before it is returned, because Android throws if a
        // view that already has a parent is added to another ViewGroup. If it has no parent, the
        // cast call fails, the error is printed, and the container is still returned.
        try {
            videoContainer.removeAllViews();
            ((ViewGroup) videoContainer.getParent()).removeView(videoContainer);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return videoContainer;
    }

    @Override
    public final void onCloseWindow(WebView browser) {
        FaLog.info("OnWindowClose");
        super.onCloseWindow(browser);
        // In a BrowserApp only the tab holding this WebView closes; any other host closes its
        // whole window.
        if (this.host instanceof BrowserApp) {
            BrowserApp tab = (BrowserApp) this.host;
            tab.closeTabByView(browser);
        } else {
            this.host.closeWindow();
        }

    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage cm) {
        FaLog.info("JS: [{}:{}] {}", cm.sourceId(), cm.lineNumber(), cm.message());
        // The console text is lower-cased before matching, so a failed requestFullscreen call is
        // caught in any letter case, and ClickRunnable with code 24 is then posted to run on the
        // WebView's UI queue.
        if (cm.message().toLowerCase().contains("failed to execute 'requestfullscreen' on 'element'")) {
            View wv = this.webView;
            wv.post(new ClickRunnable((byte) 24, wv));
        }

        return super.onConsoleMessage(cm);
    }

    @Override
    public final boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        System.out.println("OnCreateWindow");
        // Both branches bind the page's new window to a fresh tab's WebView through the
        // WebViewTransport and send resultMsg; returning true tells WebView the request was taken.
        if (this.host instanceof BrowserApp) {
            BrowserApp tab = (BrowserApp) this.host;
            tab.openTab("--DONT-NAVIGATE--", true);
            WebView tabView = tab.getCurrentWebView();
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(tabView);
            resultMsg.sendToTarget();
        } else {
            // Without a BrowserApp host, a new BrowserApp is built with the host's theme and given
            // its own floating window, with homepageAllowed cleared before that window is created.
            ThemeProvider info = FloatingService.Companion.resolveTheme(FloatingService.Companion.getInstance(), this.host, this.host.getHeader().getThemeKey());
            BrowserApp tab = (BrowserApp) (new TabFactory(info, (byte) 0)).createApp();
            tab.homepageAllowed = false;
            FloatingWindow tabWindow = tab.createWindow("--DONT-NAVIGATE--");
            // Layout params are applied only when a window was created; the WebView is handed over
            // either way.
            if (tabWindow != null) {
                tabWindow.applyLayoutParams();
            }

            WebView tabView = tab.getCurrentWebView();
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(tabView);
            resultMsg.sendToTarget();
        }

        return true;
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        System.out.println("OnGeolocationPermissionShowPrompt");
        // Origin and callback travel together in an array so ConfirmListener (code 30) can answer
        // the callback for that origin.
        askPermission(origin, R.string.app_browser_ask_location, new ConfirmListener((byte) 30, new Object[] {origin, callback}));
    }

    @Override
    public final void onPermissionRequest(PermissionRequest request) {
        askPermission(request.getOrigin().toString(), R.string.app_browser_ask_media, new ConfirmListener((byte) 29, request));
    }

    /** Asks the user before a page gets what it requests; only "yes" grants it, for this time. */
    private void askPermission(String origin, int message, ValueListener listener) {
        // The dialog's title is the requesting origin and its body is the given string resource;
        // the listener receives the user's answer.
        final BookmarkDialogBuilder dlg = new BookmarkDialogBuilder(context, host, (byte) 1);
        dlg.setTitle(origin);
        dlg.message = context.getString(message);
        dlg.listener = listener;
        dlg.show();
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        this.progressBar.setProgress(newProgress);
        // The bar hides only at exactly 100, so any lower value, including 0 at the start of a new
        // load, shows it again.
        if (newProgress == 100) {
            this.progressBar.setVisibility(View.GONE);
        } else {
            this.progressBar.setVisibility(View.VISIBLE);
        }

        super.onProgressChanged(view, newProgress);
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        this.titleListener.onTitleChanged(title, view.getUrl());
    }

    /**
     * Both onShowCustomView overloads go through the same FABrowser call; the requested
     * orientation in the other overload is not passed on.
     */
    @Override
    public final void onShowCustomView(View view, CustomViewCallback callback) {
        FaLog.info("onShowCustomView: {}", this.webView);
        FABrowser.onShowCustomViewImpl(this.host, this.customView, view, callback, this.browserState);
    }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, final JsResult jsResult) {

        // The checks run in order: null text, then urlFilter commands, then the "LWIM: " prefix,
        // then "LWISELECT~~~"; only text that passes all of them shows an alert dialog. Each early
        // case confirms the JsResult at once so the page's alert() returns, and returning true in
        // every case keeps WebView's own dialog from showing.
        if (message == null) {
            jsResult.confirm();
            return true;
        }
        // urlFilter is optional; when it is null, no command check happens.
        if (urlFilter != null && urlFilter.handleBrowserCommand(message)) {
            jsResult.confirm();
            return true;
        }

        // The whole message, prefix included, is written in the platform default charset to
        // test.html in the app's files directory, replacing any earlier content. A write error is
        // dropped, and the alert is still confirmed.
        if (message.startsWith("LWIM: ")) {
            try {
                FileOutputStream fos = new FileOutputStream(new File(context.getFilesDir(), "test.html"));
                fos.write(message.getBytes());
                fos.close();
            } catch (Exception e) {
            }
            jsResult.confirm();
            return true;
        }

        if (message.startsWith("LWISELECT~~~")) {
            // The adapter is parsed from the full message, and the chosen item goes to
            // SelectListener with this WebView.
            BaseAdapter adapter = SelectDataParser.processSelectData(context, message);
            final SelectDialog dlg = new SelectDialog(context, host);
            dlg.itemListener = null;
            dlg.extraListener = null;
            dlg.adapter = adapter;
            dlg.setTitle(context.getString(R.string.common_please_select));
            dlg.itemListener = new SelectListener(view, dlg);
            dlg.listener = new DialogListener((byte) 18);
            dlg.show();
            // Confirmed before the user picks, so the page goes on running while the dialog is
            // open.
            jsResult.confirm();
            return true;
        }

        final MessageDialog dlg = new MessageDialog(context, host);
        dlg.setTitle(url);
        dlg.message = message;
        // AlertListener (code 26) keeps the JsResult so that closing the dialog can resolve the
        // page's alert().
        dlg.listener = new AlertListener((byte) 26, jsResult);
        dlg.show();

        return true;
    }

    @Override
    public final boolean onJsConfirm(WebView view, String url, String message, final JsResult jsResult) {
        // Uses the same yes/no dialog as permissions, with its two buttons relabelled as confirm
        // and cancel; ConfirmListener (code 28) resolves the page's confirm() with the user's
        // choice.
        final BookmarkDialogBuilder dlg = new BookmarkDialogBuilder(context, host, (byte) 1);
        dlg.setTitle(url);
        dlg.message = message;
        dlg.viewLabel = context.getString(R.string.common_confirm);
        dlg.editLabel = context.getString(R.string.common_cancel);
        dlg.listener = new ConfirmListener((byte) 28, jsResult);
        dlg.show();
        return true;
    }

    @Override
    public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult jsResult) {
        final PromptDialog dlg = new PromptDialog(context, host);
        dlg.setTitle(url);
        dlg.message = message;
        // PromptListener (code 25) keeps the JsPromptResult so the dialog's answer can return to
        // the page's prompt().
        dlg.listener = new PromptListener((byte) 25, jsResult);
        dlg.show();
        return true;
    }

    @Override
    public final boolean onShowFileChooser(WebView mWebView, ValueCallback filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        Log.e("Browser", "onShowFileChooser");
        Intent intent = new Intent(context, FloatingService.class);
        intent.putExtra("APPID", "upload_file");

        // The two static vectors are created lazily and grow in step, so one index finds both the
        // callback and the host that asked. For example, with two requests already pending, this
        // callback gets index 2, and "2" is sent as APPDATA.
        if (FileUploadModel.pendingCallbacks == null) {
            FileUploadModel.pendingCallbacks = new Vector<>();
        }
        if (FileUploadModel.pendingOwners == null) {
            FileUploadModel.pendingOwners = new Vector<>();
        }
        int idx = FileUploadModel.pendingCallbacks.size();
        FileUploadModel.pendingCallbacks.add(filePathCallback);
        FileUploadModel.pendingOwners.add(host);

        intent.putExtra("APPDATA", String.valueOf(idx));
        ServiceLauncher.startService(context, intent);
        // Returning true tells WebView the callback has been kept and will be answered later.
        return true;
    }

    @Override
    public final void onShowCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback) {
        FABrowser.onShowCustomViewImpl(this.host, this.customView, view, callback, this.browserState);
    }
}
