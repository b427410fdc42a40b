/*
 * WebView client for one browser view that keeps the address field in step with navigation and
 * injects two scripts after every page load. It also reveals the view once loading ends, and turns
 * load errors, HTTP auth requests and SSL errors into dialogs on the host window. onPageStarted
 * records currentUrl, and shouldInterceptRequest later uses it as the page context for its block
 * check. Navigations are routed by scheme to internal handlers, to the controller's shouldLoad
 * decision, or to a system app chooser. The two WebResourceRequest overloads forward to the
 * string-URL methods, so both kinds of callback share one code path.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.selvalix.android.flapps.R;
import com.selvalix.android.flapps.apps.browser.FaCustomWebView;
import com.selvalix.tools.log.FaLog;

import fa.FaAutoComplete;

import java.io.IOException;
import java.net.URLDecoder;

import kotlin.text.StringsKt;

public final class BrowserWebViewClient extends WebViewClient {

    /**
     * URL of the page from the latest onPageStarted, empty before the first load.
     * shouldInterceptRequest passes it with each request URL to the block check.
     */
    public String currentUrl = "";
    public final Context context;
    public final AppWindow host;
    public final BrowserListener controller;
    public final FaCustomWebView webView;
    /**
     * The constructor stores an FaAutoComplete here, and the page callbacks cast it to
     * AutoCompleteTextView so they can call setText(text, false).
     */
    public final EditText addressField;
    public final ProgressBar progressBar;

    /**
     * addressField and progressBar may be null. A null address field also changes error handling:
     * onReceivedError then shows a dialog, which it skips when a field exists.
     */
    public BrowserWebViewClient(Context context, AppWindow host, BrowserListener controller, FaCustomWebView webView, FaAutoComplete addressField, ProgressBar progressBar) {
        super();
        this.context = context;
        this.host = host;
        this.controller = controller;
        this.webView = webView;
        this.addressField = addressField;
        this.progressBar = progressBar;
    }

    /**
     * Injects the page scripts and updates the address field when a page is loaded.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        
        // Every 100 ms the script re-binds mousedown on all select elements, so lists added after
        // load are caught too. Opening a list sends its options through alert() as 'LWISELECT~~~'
        // plus a ':~:' record instead of showing the native list. A select holding group A with
        // option 0 'x' gives 'SS:~:GS:A:|:null:~:I:0:|:x:|:null:~:GE:~:SE:~:', the format
        // SelectDataParser.processSelectData splits. The previous interval is cleared first, so
        // repeated page loads don't stack timers.
        String jsWebViewSelectHandler =
                "javascript:if (lwiMyInt) { clearInterval(lwiMyInt); } var lwiMyInt = setInterval(function() { " +
                    "var lwiT = function(obj, text, call) { " +
                        "if (obj instanceof HTMLSelectElement) text += 'SS:~:'; " +
                        "if (obj instanceof HTMLOptGroupElement) text += 'GS:' + obj.getAttribute('label') + ':|:' + obj.getAttribute('disabled') + ':~:'; " +
                        "var list = obj.childNodes; " +
                        "for(var w1 = 0;w1 < list.length; w1++) { " +
                            "if (list[w1] instanceof HTMLOptGroupElement) text = call(list[w1], text); " +
                            "if (list[w1] instanceof HTMLOptionElement) text += 'I:' + list[w1].index + ':|:' + list[w1].text + ':|:' + list[w1].getAttribute('disabled') + ':~:'; " +
                        "} " +
                        "if (obj instanceof HTMLOptGroupElement) text += 'GE:~:'; " +
                        "if (obj instanceof HTMLSelectElement) text += 'SE:~:'; " +
                        "return text; " +
                    "}; " +
                    "var elms = document.getElementsByTagName('select');" +
                    "for(i = 0;i < elms.length; i++) { " +
                        "elms[i].onmousedown = function(e) { " +
                            "var caller = e.target || e.srcElement; " +
                            "window.globalCaller = caller;" +
                            "var text = lwiT(caller, '', lwiT); " +
                            "alert('LWISELECT~~~' + text); " +
                            "e.preventDefault(); " +
                            "return false; " +
                        "} " +
                    "} " +
                "}, 100);";

        // Loading a javascript: URL runs the script inside the current page rather than navigating
        // away from it.
        view.loadUrl(jsWebViewSelectHandler);

        // Rewrites an existing viewport meta tag so that the page can be zoomed.
        String jsViewportNormalizer = "javascript:var input = \"\";\nvar output = \"\";\nvar MINIMUM_SCALE = \"minimum-scale\";\nvar MAXIMUM_SCALE = \"maximum-scale\";\nvar USER_SCALABLE = \"user-scalable\";\n\nvar metas = document.getElementsByTagName(\"meta\");\nfor(var i = 0; i < metas.length; i++) {\n    var meta = metas[i];\n    if (meta.getAttribute(\"name\") == \"viewport\") {\n        input = meta.getAttribute(\"content\");\n        meta.remove();\n    }\n}\n\nif (input != \"\") {\n    var wasMin = false;\n    var wasMax = false;\n    var wasUS = false;\n    var parts = input.split(\",\");    \n    for(var i = 0; i < parts.length; i++) {\n        if (output.length > 0) output += \",\";\n        var part = parts[i];\n        if (part.substring(0, MINIMUM_SCALE.length) === MINIMUM_SCALE) {\n            output += MINIMUM_SCALE + \"=0.25\";\n            wasMin = true;\n        } else if (part.substring(0, MAXIMUM_SCALE.length) === MAXIMUM_SCALE) { \n            output += MAXIMUM_SCALE + \"=5\";\n            wasMax = true;\n        } else if (part.substring(0, USER_SCALABLE.length) === USER_SCALABLE) { \n            output += USER_SCALABLE + \"=yes\";\n            wasUS = true;\n        } else {    \n            output += parts[i];\n        }\n    }\n    \n    if (!wasMin) {\n        if (output.length > 0) output += \",\";\n        output += MINIMUM_SCALE + \"=0.25\";\n    }\n    \n    if (!wasMax) {\n        if (output.length > 0) output += \",\";\n        output += MAXIMUM_SCALE + \"=5\";\n    }\n    \n    if (!wasUS) {\n        if (output.length > 0) output += \",\";\n        output += USER_SCALABLE + \"=yes\";\n    }\n}\n\nif (output != \"\") {\n    var head = document.getElementsByTagName(\"head\")[0];\n    var viewport = document.createElement('meta');\n    viewport.setAttribute('name','viewport');\n    viewport.setAttribute('content', output);\n    head.appendChild(viewport);\n}";

        // The script only rewrites a page that already has a viewport meta tag. For example,
        // content 'width=device-width,user-scalable=no' becomes
        // 'width=device-width,user-scalable=yes,minimum-scale=0.25,maximum-scale=5'.
        view.loadUrl(jsViewportNormalizer);

        if(addressField != null) {
            final String newUrl = url;
            AutoCompleteTextView tmp = ((AutoCompleteTextView)addressField);
            // Blank, bundled-search and search-host pages leave the field as it is; onPageStarted
            // has already cleared it for them.
            if(!newUrl.contains("about:blank") && !newUrl.contains("_asset/cse.html") && !newUrl.contains("search.host.example")) {
                // Passing false as the filter argument updates the text without running
                // autocomplete filtering.
                tmp.setText(newUrl, false);
            }
        }
        
        if(progressBar != null) {
            // The view is only revealed when the bar was still showing, so a finished load with
            // the bar already hidden changes nothing.
            if(progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.GONE);
                // show the web view unless it is tagged
                if (webView.getTag() == null) {
                    webView.setVisibility(View.VISIBLE);
                }
            }
        }

    }


    /**
     * Updates the address field when a page is started.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Stored before calling super, so any later shouldInterceptRequest calls check requests
        // against this page.
        currentUrl = url;
        super.onPageStarted(view, url, favicon);
        
        
        if(addressField != null) {
            final String newUrl = url;
            AutoCompleteTextView tmp = ((AutoCompleteTextView)addressField);
            // Internal pages show an empty field rather than their internal URL.
            if(newUrl.contains("about:blank") || newUrl.contains("_asset/cse.html") || newUrl.contains("search.host.example")) {
                tmp.setText("", false);
            } else {
                tmp.setText(newUrl, false);
            }
        }    
    }


    /**
     * Shows an error dialog when there is no address field.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);

        // Views that have an address field get no dialog here, so only field-less views report the
        // failure, titled with the failing URL.
        if(addressField == null) {
            MessageDialog dialog = new MessageDialog(context, host);
            dialog.setTitle(failingUrl);
            dialog.message = context.getString(R.string.app_browser_error);
            dialog.listener = new DefaultProviderResolver();
            dialog.show();
        }
    }


    @Override
    public void onReceivedHttpAuthRequest(final WebView view, final HttpAuthHandler handler, String host, final String realm) {
        // The parameter named host (the server name) hides the field, which is why the host window
        // is reached as this.host.
        AuthDialog dialog = new AuthDialog(this.host.getContext(), this.host);
        dialog.setTitle(realm);
        String login = this.host.getContext().getString(R.string.common_login);
        String password = this.host.getContext().getString(R.string.common_password);
        dialog.loginHint = login;
        dialog.passwordHint = password;
        dialog.twoInputs = true;
        // The dialog's listener is given the HttpAuthHandler; WebView holds the request until that
        // handler proceeds or cancels.
        dialog.listener = new ObfuscatedHandlerHolder((byte) 27, handler);
        dialog.show();
    }

    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {

        // if 'ignore ssl errors' is set, don't show an error message:
        SharedPreferences prefs = Preferences.get(context, "General");
        if (prefs.getBoolean("BROWSER_IGNORE_HTTPS_ERRORS", false)) {
            handler.proceed();
            return;
        }

        // The SslErrorHandler goes to the dialog's listener, and the load stays pending until it
        // proceeds or cancels.
        BookmarkDialogBuilder dialog = new BookmarkDialogBuilder(context, host, (byte) 1);
        dialog.setTitle(context.getString(R.string.common_error));
        dialog.message = context.getString(R.string.app_browser_ssl_error);
        dialog.listener = new SslHandlerListener((byte) 18, handler);
        dialog.show();

    }
    
    

    // Closes the tab of the crashed view, or the whole window.
    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        // Only a BrowserApp host has tabs to close; any other AppWindow host closes itself.
        if (host instanceof BrowserApp) {
            ((BrowserApp) host).closeTabByView(view);
        } else {
            host.closeWindow();
        }
        // the crash is reported as handled
        return true;
    }

    /**
     * Blocks some specific host names and/or domains.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        
        // Bundled images are served by the last path segment alone, always as image/png. For
        // example, a marked URL ending in /icons/star.png reads img/star.png from the app assets.
        if (url.contains("://assets.fa/")) {
            try {
                int pos = url.lastIndexOf("/");
                String filename = url.substring(pos + 1);
                // A missing asset throws IOException, which is printed; the request then falls
                // through to the block check below.
                return new WebResourceResponse("image/png", null, view.getContext().getAssets().open("img/"+filename));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        try {
            // Any exception from the check is swallowed, and the request then loads normally.
            if (CertificateChainCleaner.isBlocked(context, currentUrl, url)) {
                return CertificateChainCleaner.blockedResponse(context, url);
            }

        } catch (Exception ex) { /* ignore errors here */ }

        // The default implementation returns null, which lets WebView fetch the resource itself.
        return super.shouldInterceptRequest(view, url);
    }


    /**
     * Checks whether the URL can be opened with one of the external applications.
     * If it was handled, returns TRUE, otherwise FALSE.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // show an ad
        if (url.contains("ad://")) {
            // The marker is matched with contains, not startsWith, so it can appear anywhere in
            // the URL. A failure is printed and skips onNavigationHandled, but the navigation is
            // still consumed.
            try {
                AdsManager.initialize(context); AdsManager.prepare();
                AdsManager.instance().start();
                controller.onNavigationHandled();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return true;
        }

        // Both branches return true: BrowserApp hosts restore the session, and other hosts simply
        // drop the navigation.
        if (url.startsWith("fares://")) {
            if (host instanceof BrowserApp) {
                ((BrowserApp) host).restoreSession();
                return true;
            }
            return true;
        }

        if (url.startsWith("faab://")) {
            LambdaSwitch listener = new LambdaSwitch((byte) 9, webView);
            final String originalUrl = url.substring(7); // remove faab://

            if(originalUrl.startsWith("settings:")) {
                // 9 is the length of "settings:"; the rest of the URL is passed to ThemedContext
                // as its reference.
                String ref = originalUrl.substring(9);
                new ThemedContext(context, host, ref).show();
                return true;
            }

            // try to get a domain name
            String domainName = originalUrl;
            try {
                Uri uri = Uri.parse(originalUrl);
                String domain = uri.getHost();
                if(domain != null) {
                    domainName = domain;
                }
            } catch (Exception ignore) { }

            BookmarkDialogBuilder dialog = new BookmarkDialogBuilder(context, host, (byte) 1);
            dialog.setTitle(context.getString(R.string.adb_name));
            dialog.message = context.getString(R.string.adb_remove_host, domainName);
            dialog.listener = new SchedulerTask(context, domainName, listener, (byte) 0);
            dialog.show();
            return true;
        }

        if (url.startsWith("fabook:")) { // launch a bookmark URL
            String dec = url.substring(7); // remove fabook:

            while (dec.startsWith("/")) {
                dec = dec.substring(1); // remove leading slashes /
            }

            try {
                // If the address can't be decoded, the failure is logged and the navigation is
                // still consumed, so nothing loads.
                dec = URLDecoder.decode(dec, "UTF-8");
            } catch (Exception e) {
                FaLog.warn("Cannot read the address of the bookmark {}.", url, e);
                return true;
            }

            final String targetUrl = dec;

            BookmarkPersistence.load(context, new BookmarkErrorCallback(context, (byte) 4), new CallbackDispatcher(targetUrl, context, (byte) 26));

            // The SwitchRunnable runs on the view's UI thread after this callback has returned.
            view.post(new SwitchRunnable(view, targetUrl, (byte) 26));

            return true;
        }

        if(url.startsWith("fayt://")) {
            // These URLs are consumed with no action.
            return true;
        }

        // Returning false lets WebView load the URL itself. A null controller always allows it,
        // and otherwise shouldLoad returning false consumes the URL.
        if (
                url.toLowerCase().startsWith("http://")
                || url.toLowerCase().startsWith("https://")
                || url.toLowerCase().startsWith("file://")
                || url.toLowerCase().startsWith("javascript:")
                || url.toLowerCase().startsWith("about")
        ) {
            if(controller == null) {
                return false;
            } else {
                if(controller.shouldLoad(context, url)) {
                    return false;
                } else {
                    return true;
                }
            }
        }

        // Any other scheme goes to a system chooser. FLAG_ACTIVITY_NEW_TASK is set on both intents
        // because the context may not be an Activity.
        Intent externalIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        externalIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent chooser = Intent.createChooser(externalIntent, context.getString(R.string.common_openwith));
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
        // The controller can be null here as well, so it is checked before use.
        if (controller != null) {
            controller.onNavigationHandled();
        }
        return true;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // The request-based overload reduces the request to its URL string, so both API variants
        // follow the same interception rules.
        return shouldInterceptRequest(view, request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // The request's method, headers and redirect state are dropped; only the URL is routed.
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

}
