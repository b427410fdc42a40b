/*
 * One window class serves three built-in web pages, chosen by the mode byte given at construction.
 * Mode 0 loads the bundled QR page and mode 1 the emoji page, both through
 * FABrowser.getBrowserView, while any other value builds a bare WebView for the developer tools
 * page. getView creates the view and stores it in browserView, and destroy later pauses it. All
 * modes share the same empty context menu, refresh step and load policy, and differ only in the
 * view, the window size and how the WebView is reached on destroy.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.selvalix.android.flapps.R;
import com.selvalix.android.flapps.apps.browser.FABrowser;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ToolPage extends AppWindow implements BrowserListener {
    /**
     * Fixed at construction and read by every mode switch, so values other than 0 and 1 all take
     * the developer tools path.
     */
    public final byte mode;
    /**
     * Null until getView runs. In modes 0 and 1 it is the browser layout that holds a WebView, and
     * in any other mode it is the WebView itself.
     */
    public View browserView;

    /**
     * Nothing else is set up here, because the view is only built when getView is called.
     */
    public ToolPage(byte input) {
        super();
        mode = input;
    }

    /**
     * The listener-style methods from here down have empty bodies, so those events leave this
     * window unchanged.
     */
    private final void onShow() {}

    public final void onHide() {}

    private final void onMenuEvent(AppEvent event) {}

    private final void onMenuAction(AppEvent event) {}

    private final void onSetValue(String url, String value) {}

    private final void onStateChanged(String url, String state) {}

    @Override
    public void onTitleChanged(String url, String e) {
    }

    @Override
    public void onUrlAdapterCreated(AppEvent act) {
    }

    @Override
    public boolean shouldLoad(Context ctx, String url) {
        // Both branches return true, so every URL is allowed to load in all modes.
        switch (mode) {
            case 0:
                return true;
            default:
                return true;
        }
    }

    @Override
    public void refreshWindow() {
        // Each mode only asks the hosting window to recompute its layout.
        switch (mode) {
            case 0:
                getWindow().updateLayout();
                return;
            default:
                getWindow().updateLayout();
                return;
        }
    }

    @Override
    public final void destroy() {
        switch (mode) {
            case 0:
                View view = this.browserView;
                if ((view != null)) {
                    try {
                        // The WebView is looked up inside the browser layout by its id. A missing
                        // view yields null, which makes the invoke below throw and be swallowed.
                        WebView webView = ((WebView) view.findViewById(R.id.browser_webView));
                        // onPause is found by reflection on android.webkit.WebView and invoked on
                        // that view, and any exception is ignored so destroy never fails.
                        Method method = Class.forName("android.webkit.WebView").getMethod("onPause");
                        method.invoke(webView);
                    } catch (Exception ex) {
                    }
                }
                return;
            case 1:
                // Same pause-by-reflection steps as mode 0, applied to the emoji page's layout.
                View view2 = this.browserView;
                if ((view2 != null)) {
                    try {
                        WebView webView = ((WebView) view2.findViewById(R.id.browser_webView));
                        Method method = Class.forName("android.webkit.WebView").getMethod("onPause");
                        method.invoke(webView);
                    } catch (Exception ex) {
                    }
                }
                return;
            default:
                // In the default mode browserView is the WebView created in getView, so it is cast
                // and paused directly.
                WebView view3 = ((WebView) this.browserView);
                if ((view3 != null)) {
                    try {
                        view3.onPause();
                    } catch (Exception ex) {
                    }
                }
                return;
        }
    }

    @Override
    public void onNavigationHandled() {
    }

    @Override
    public final WindowMenuAdapter getContextMenu() {
        // Every mode builds the same menu and calls buildItems without adding any items first.
        switch (mode) {
            case 0:
                WindowMenuAdapter menu = new WindowMenuAdapter(getContext(), this, true);
                menu.buildItems();
                return menu;

            case 1:
                WindowMenuAdapter menu2 = new WindowMenuAdapter(getContext(), this, true);
                menu2.buildItems();
                return menu2;
            default:
                WindowMenuAdapter menu3 = new WindowMenuAdapter(getContext(), this, true);
                menu3.buildItems();
                return menu3;
        }

    }

    @Override
    public final WindowSettings getSettings() {
        // The window size differs per mode, while the third argument is true in all three.
        switch (mode) {
            case 0:
                return new WindowSettings(300, 483, true);
            case 1:
                return new WindowSettings(320, 400, true);
            default:
                return new WindowSettings(320, 440, true);
        }
    }

    @Override
    public final View getView() {
        switch (mode) {
            // Modes 0 and 1 differ only in the asset page, the handler object passed third and the
            // page name passed last.
            case 0:
                /**
                 * QR Code page
                 **/
                browserView = FABrowser.getBrowserView(
                        getContext(),
                        null,
                        new ObfuscatedHandlerHolder((byte) 16, this),
                        this,
                        false,
                        false,
                        "file:///android_asset/qr/index.html",
                        this,
                        "qrcode"
                );
                // The same view is kept for destroy and returned to the hosting window.
                return browserView;
            case 1:
                /**
                 * Emoji page
                 **/
                browserView = FABrowser.getBrowserView(
                        getContext(),
                        null,
                        new ClearCallback((byte) 16, this),
                        this,
                        false,
                        false,
                        "file:///android_asset/emoji/index.html",
                        this,
                        "emoji"
                );
                return browserView;
            default:
                /**
                 * Dev tools page
                 **/
                WebView webView = new WebView(getContext());
                this.browserView = webView;
                // Turned on because WebView runs no page scripts by default.
                webView.getSettings().setJavaScriptEnabled(true);
                // Later steps re-read browserView through casts, but it is the same WebView
                // created above.
                WebView webViewRef = (WebView) this.browserView;
                Context ctx = getContext();

                // Localized strings handed to the page, keyed by their resource names
                LinkedHashMap<String, Integer> strings = new LinkedHashMap<>();
                // Each call passes two resource ids together with the keys they belong to. The
                // LinkedHashMap keeps the keys in the order they are given here.
                UtilsKt.putPair(R.string.dev_tab_base64, strings, "dev_tab_base64", R.string.dev_tab_url, "dev_tab_url");
                UtilsKt.putPair(R.string.dev_tab_json, strings, "dev_tab_json", R.string.dev_tab_hash, "dev_tab_hash");
                UtilsKt.putPair(R.string.dev_tab_regex, strings, "dev_tab_regex", R.string.dev_tab_color, "dev_tab_color");
                UtilsKt.putPair(R.string.dev_tab_time, strings, "dev_tab_time", R.string.dev_label_text, "dev_label_text");
                UtilsKt.putPair(R.string.dev_label_input, strings, "dev_label_input", R.string.dev_label_result,
                        "dev_label_result");
                UtilsKt.putPair(R.string.dev_label_json, strings, "dev_label_json", R.string.dev_label_pattern,
                        "dev_label_pattern");
                UtilsKt.putPair(R.string.dev_label_flags, strings, "dev_label_flags", R.string.dev_label_subject,
                        "dev_label_subject");
                UtilsKt.putPair(R.string.dev_label_highlighted, strings, "dev_label_highlighted",
                        R.string.dev_label_matches, "dev_label_matches");
                UtilsKt.putPair(R.string.dev_label_hex, strings, "dev_label_hex", R.string.dev_label_rgb, "dev_label_rgb");
                UtilsKt.putPair(R.string.dev_label_hsl, strings, "dev_label_hsl", R.string.dev_label_contrast,
                        "dev_label_contrast");
                UtilsKt.putPair(R.string.dev_label_timestamp, strings, "dev_label_timestamp", R.string.dev_label_date,
                        "dev_label_date");
                UtilsKt.putPair(R.string.dev_action_encode, strings, "dev_action_encode", R.string.dev_action_decode,
                        "dev_action_decode");
                UtilsKt.putPair(R.string.dev_action_format, strings, "dev_action_format", R.string.dev_action_minify,
                        "dev_action_minify");
                UtilsKt.putPair(R.string.dev_action_validate, strings, "dev_action_validate", R.string.dev_action_test,
                        "dev_action_test");
                UtilsKt.putPair(R.string.dev_action_now, strings, "dev_action_now", R.string.dev_action_to_date,
                        "dev_action_to_date");
                UtilsKt.putPair(R.string.dev_action_to_timestamp, strings, "dev_action_to_timestamp",
                        R.string.dev_action_copy, "dev_action_copy");
                UtilsKt.putPair(R.string.dev_copy_input, strings, "dev_copy_input", R.string.dev_copy_result,
                        "dev_copy_result");
                UtilsKt.putPair(R.string.dev_copied, strings, "dev_copied", R.string.dev_hash_md5, "dev_hash_md5");
                UtilsKt.putPair(R.string.dev_hash_sha1, strings, "dev_hash_sha1", R.string.dev_hash_sha256,
                        "dev_hash_sha256");
                UtilsKt.putPair(R.string.dev_json_formatted, strings, "dev_json_formatted", R.string.dev_json_minified,
                        "dev_json_minified");
                UtilsKt.putPair(R.string.dev_json_valid, strings, "dev_json_valid", R.string.dev_json_invalid,
                        "dev_json_invalid");
                UtilsKt.putPair(R.string.dev_json_invalid_at, strings, "dev_json_invalid_at", R.string.dev_regex_hint,
                        "dev_regex_hint");
                UtilsKt.putPair(R.string.dev_regex_no_match, strings, "dev_regex_no_match", R.string.dev_regex_match,
                        "dev_regex_match");
                UtilsKt.putPair(R.string.dev_regex_groups, strings, "dev_regex_groups", R.string.dev_regex_group_none,
                        "dev_regex_group_none");
                UtilsKt.putPair(R.string.dev_color_hex_hint, strings, "dev_color_hex_hint", R.string.dev_color_r,
                        "dev_color_r");
                UtilsKt.putPair(R.string.dev_color_g, strings, "dev_color_g", R.string.dev_color_b, "dev_color_b");
                UtilsKt.putPair(R.string.dev_color_h, strings, "dev_color_h", R.string.dev_color_s, "dev_color_s");
                UtilsKt.putPair(R.string.dev_color_l, strings, "dev_color_l", R.string.dev_contrast_white,
                        "dev_contrast_white");
                UtilsKt.putPair(R.string.dev_contrast_black, strings, "dev_contrast_black", R.string.dev_contrast_ratio,
                        "dev_contrast_ratio");
                UtilsKt.putPair(R.string.dev_aa_pass, strings, "dev_aa_pass", R.string.dev_aa_fail, "dev_aa_fail");
                UtilsKt.putPair(R.string.dev_aaa_pass, strings, "dev_aaa_pass", R.string.dev_aaa_fail, "dev_aaa_fail");
                UtilsKt.putPair(R.string.dev_utc, strings, "dev_utc", R.string.dev_date_year, "dev_date_year");
                UtilsKt.putPair(R.string.dev_date_month, strings, "dev_date_month", R.string.dev_date_day,
                        "dev_date_day");
                UtilsKt.putPair(R.string.dev_date_hour, strings, "dev_date_hour", R.string.dev_date_minute,
                        "dev_date_minute");
                UtilsKt.putPair(R.string.dev_date_second, strings, "dev_date_second", R.string.dev_error_b64_length,
                        "dev_error_b64_length");
                UtilsKt.putPair(R.string.dev_error_b64_char, strings, "dev_error_b64_char", R.string.dev_error_hex,
                        "dev_error_hex");
                UtilsKt.putPair(R.string.dev_error_timestamp, strings, "dev_error_timestamp", R.string.dev_error_date,
                        "dev_error_date");
                UtilsKt.putPair(R.string.dev_error_url, strings, "dev_error_url", R.string.dev_error_regex,
                        "dev_error_regex");
                // The last id has no partner, so it is put into the map directly.
                strings.put("dev_error_generic", R.string.dev_error_generic);

                // The bridge receives the view, a context and the key-to-id map before any page
                // has been loaded.
                ClipboardBridge.attach(
                        webViewRef,
                        ctx,
                        strings
                );

                WebView webView2 = ((WebView) this.browserView);
                // Loaded last, after JavaScript is enabled and the bridge is attached.
                webView2.loadUrl("file:///android_asset/dev/index.html");
                return (WebView) this.browserView;
        }
    }
}
