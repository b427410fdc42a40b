/*
 * Builds the in-app browser view and runs full-screen video that pages request through the web
 * view's custom view. The full getBrowserView inflates one of two layouts, configures the WebView
 * and its two JavaScript bridges, wires the URL field, listeners and clients, then restores a
 * saved session or loads the given URL. The three shorter overloads call it inside a catch-all and
 * return an error text view when it throws. onShowCustomViewImpl swaps the web view for a video
 * area, either hosting the page's FrameLayout under auto-hiding buttons or reading the stream URI
 * by reflection and playing it in a VideoView. The two hide methods undo this through the
 * CustomViewState that getBrowserView creates and registers, and createURL turns typed text into
 * an address or a search query.
 */
package com.selvalix.android.flapps.apps.browser;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.selvalix.android.flapps.R;
import com.selvalix.tools.log.FaLog;

import fa.FaAutoComplete;
import fa.FaTextView;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;

import unnamed.ActivesPanel;
import unnamed.AdapterFilter;
import unnamed.AppEvent;
import unnamed.AppWindow;
import unnamed.BookmarkBridge;
import unnamed.BrowserApp;
import unnamed.BrowserChromeClient;
import unnamed.BrowserListener;
import unnamed.BrowserWebViewClient;
import unnamed.CancelClickListener;
import unnamed.ClickAction;
import unnamed.ClickActionListener;
import unnamed.ClipboardReader;
import unnamed.CommandRunnable;
import unnamed.ContextMenuHelper;
import unnamed.Counter2;
import unnamed.CustomViewState;
import unnamed.DispatchAdapter;
import unnamed.DispatchTask;
import unnamed.DownloadStarter;
import unnamed.EditorActionListener;
import unnamed.FocusClickListener;
import unnamed.HolderSource;
import unnamed.ItemSelectionListener;
import unnamed.LanguageAndHashUtils;
import unnamed.LongClickListener;
import unnamed.TextFieldLongClickListener;
import unnamed.MessageDialog;
import unnamed.DialogListener;
import unnamed.PageEventHandler;
import unnamed.PlayerClickListener;
import unnamed.SearchHistory;
import unnamed.SelectDataParser;
import unnamed.SwitchRunnable;
import unnamed.ThemeStyler;
import unnamed.UrlKeyListener;
import unnamed.VideoErrorListener;
import unnamed.VideoPreparedListener;
import unnamed.VideoState;
import unnamed.ViewClickListener;
import unnamed.WebLongClickListener;
import unnamed.WebTouchListener;
import unnamed.WebViewCallback;

/**
 * The internal web browser.
 * <p>
 * The wrapping getBrowserView overloads load the browser inside a try/catch block and return a TextView
 * with an error message if the web browser cannot be loaded.
 */
public class FABrowser {

    /**
     * Timer argument for the auto-hidden buttons in the custom full-screen mode.
     */
    private static final int TIMER_RUN_EVERY__MS = 10;


    /**
     * Posts hiding of both buttons to the layout.
     */
    public static void postHideAction(final RelativeLayout v, final ImageButton imgBtnBack, final ImageButton imgBtnClose) {
        // Posting queues the runnable on the layout's UI message queue, so the visibility change
        // runs on the UI thread whichever thread calls this method.
        v.post(new SwitchRunnable(imgBtnBack, imgBtnClose, (byte) 25));
    }

    /**
     * Touch on the video shows both buttons and resets the hide timer.
     */
    private static boolean lambdaTouchAction(AppWindow fa, ImageButton imgBtnClose, ImageButton imgBtnBack, View touchView, MotionEvent event) {
        // The window's timer counter is reset before the buttons are shown. Returning false leaves
        // the touch unconsumed, so the transparent overlay does not swallow the gesture and it can
        // reach the page's view that lies beneath it.
        fa.resetTimerCounter();
        imgBtnClose.setVisibility(View.VISIBLE);
        imgBtnBack.setVisibility(View.VISIBLE);
        return false;
    }

    /**
     * Hides buttons.
     */
    public static void hideButtonsAction(ImageButton imgBtnBack, ImageButton imgBtnClose) {
        // GONE rather than INVISIBLE, so the hidden buttons take no layout space and receive no
        // touches.
        imgBtnBack.setVisibility(View.GONE);
        imgBtnClose.setVisibility(View.GONE);
    }

    /**
     * Close Custom View.
     */
    public static void closeCustomView(AppWindow fa, WebChromeClient.CustomViewCallback callback, View viewx) {
        // Full screen is left first. Any exception here is swallowed so that the callback below is
        // still reached.
        try {
            if (fa.getWindow().fullScreenToggled) {
                fa.getWindow().toggleInteractive();
            }
        } catch (Exception e) {
            // ignore
        }

        try {
            // Tells the WebView that the custom view is gone, which lets the page leave its
            // full-screen video state; failures are ignored.
            callback.onCustomViewHidden();
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Toggles the window position (position button of the full-screen mode).
     */
    public static void resetWindow(AppWindow fa, View view) {
        // Toggles unconditionally, unlike the other callers, which check fullScreenToggled first.
        fa.getWindow().toggleInteractive();
    }

    /**
     * Returns an instantiated browser without catching errors.
     */
    public static View getBrowserView(final Context context, final ContextMenuHelper contextMenuHelper, final WebViewCallback webViewCallback, final AppWindow fa, final boolean useOptimalised,
                                      final boolean forceLite, final String url, final Bundle webSession,
                                      final BrowserListener browserListener, final String defaultUrl) {

        // useOptimalised false inflates the lite layout and sets fullView, which later looks up
        // the indeterminate bar. true inflates the full layout, which supplies the URL field and
        // its suggestions.
        boolean fullView = false;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView;
        if (!useOptimalised) {
            rootView = inflater.inflate(R.layout.app_02_browser_lite, null);
            fullView = true;
        } else {
            rootView = inflater.inflate(R.layout.app_02_browser_full, null);
            fullView = false;
        }

        // Both layouts must contain these ids; the web view cast needs the layout to declare a
        // FaCustomWebView.
        final FrameLayout videoProgress = (FrameLayout) rootView.findViewById(R.id.browser_videoProgress);

        final FaCustomWebView webView = (FaCustomWebView) rootView.findViewById(R.id.browser_webView);
        final ProgressBar webBarProgress = (ProgressBar) rootView.findViewById(R.id.browser_progressBar);

        // One state object per browser view. It is registered for the window's destroy and handed
        // to the chrome client, so the show and hide methods below work on this same instance.
        CustomViewState customViewState = new CustomViewState();
        customViewState.videoView = null;
        customViewState.callback = null;

        // Registered while both fields are still null; they are filled only when the VideoView
        // branch of onShowCustomViewImpl runs.
        fa.registerOnDestroy(customViewState);

        FaAutoComplete urlField = null;

        // Only the full layout has a URL field; in the lite layout urlField stays null, and every
        // later use of it is guarded.
        if (useOptimalised) {

            urlField = (FaAutoComplete) rootView.findViewById(R.id.browser_urlField);

            // The adapter wraps the web view and is passed to the field's long-click listener.
            DispatchAdapter dispatchAdapter = new DispatchAdapter((byte) 17, webView);

            urlField.setOnLongClickListener(new TextFieldLongClickListener(urlField, fa, context, dispatchAdapter, false));
        }

        ProgressBar webBarStandard = null;

        // The indeterminate bar is looked up only for the lite layout; otherwise null reaches the
        // web view client.
        if (fullView) {
            webBarStandard = (ProgressBar) rootView.findViewById(R.id.browser_infiBar);
        }

        // Both aliases hold the same reference as urlField, null in the lite layout.
        FaAutoComplete finalUrlField = urlField;

        FaAutoComplete finalUrlField1 = urlField;

        ProgressBar finalWebBarStandard = webBarStandard;


        WebSettings settings = webView.getSettings();
        // Password and form data saving, JavaScript, and pinch zoom with the built-in handler are
        // enabled.
        settings.setSavePassword(true);
        settings.setSaveFormData(true);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // Zooming stays enabled, the +/- buttons are hidden.
        settings.setDisplayZoomControls(false);
        // A wide viewport lets pages use their own viewport meta width instead of the view's
        // width.
        settings.setUseWideViewPort(true);
        settings.setGeolocationEnabled(true);

        SelectDataParser selectDataParser = new SelectDataParser();
        // Page scripts reach this object as window.FA.
        webView.addJavascriptInterface(selectDataParser, "FA");

        BookmarkBridge bookmarkBridge = new BookmarkBridge();
        bookmarkBridge.appWindow = fa;
        bookmarkBridge.context = context;
        // The bridge gets the window and context before it is exposed to page scripts as
        // window.BK.
        webView.addJavascriptInterface(bookmarkBridge, "BK");

        // After the browser's own interfaces, so that a page window's bridge (its "FA") stands.
        if (webViewCallback != null) {
            // The settings below are applied after this callback, so the callback sees the web
            // view before DOM storage, cache, multi-window and cookie options are set.
            webViewCallback.onWebViewReady(webView);
        }


        webView.getSettings().setSupportZoom(true);
        // DOM storage and the database are enabled for scripts that use local storage; hardware
        // layering is set on the view itself.
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDatabaseEnabled(true);
        // Multiple windows plus automatic window opening route script-opened popups to the chrome
        // client's window creation instead of loading them in place.
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Geolocation data is kept in the app's private files directory.
        webView.getSettings().setGeolocationDatabasePath(context.getFilesDir().getPath());
        // Third-party cookies are enabled for this web view only, through the process-wide
        // CookieManager.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);

        // Media may start without a user gesture, so pages can autoplay video.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);

        // Clear button of the URL field.
        ImageButton imageButton = (ImageButton) rootView.findViewById(R.id.browser_clearButton);
        // The clear button exists only in some layouts. Its listener receives finalUrlField1,
        // which is null in the lite layout.
        if (imageButton != null) {
            imageButton.setOnClickListener(new CancelClickListener((byte) 11, finalUrlField1));
        }

        ClipboardReader.attach(rootView, webView);

        if (useOptimalised) {

            // Suggestions for the URL field.
            ArrayList<String> array = new ArrayList<>();
            // The adapter starts with an empty list. The filter is built while context and history
            // are still null, and both are assigned afterwards, so code in the filter's
            // constructor cannot rely on them.
            AppEvent adapter = new AppEvent(R.layout.app_common_dropdown_2lines, context, array);
            adapter.history = null;
            adapter.context = null;
            adapter.filter = new AdapterFilter(adapter, (byte) 13);
            adapter.context = context;
            // Suggestion history is created with 200, the context and the key "browser".
            adapter.history = new SearchHistory(200, context, "browser");
            adapter.inflater = (LayoutInflater) adapter.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // The listener sees the adapter before it is attached to the field, so it can add to
            // or adjust it first.
            if (browserListener != null) {
                browserListener.onUrlAdapterCreated(adapter);
            }

            finalUrlField.setAdapter(adapter);
            // A threshold of 1 shows suggestions as soon as one character is typed.
            finalUrlField.setThreshold(1);

            // Click on a suggestion.
            finalUrlField.setOnItemClickListener(new ItemSelectionListener(context, webView, finalUrlField));

        }

        // Overview mode is on in both branches, whether or not a URL was given.
        if (url == null) {
            webView.getSettings().setLoadWithOverviewMode(true);
        } else {
            webView.getSettings().setLoadWithOverviewMode(true);
        }

        webView.setLongClickable(true);
        // One long-click listener instance is both wrapped by the touch listener and set as the
        // view's long-click listener. The holder passed alongside it starts with a false payload.
        WebLongClickListener webLongClickListener = new WebLongClickListener(webView, fa, context);
        Boolean ignore = false;
        HolderSource longPress = new HolderSource(false, (byte) 10);
        longPress.payload = ignore;
        webView.setOnTouchListener(new WebTouchListener(longPress, webLongClickListener));
        webView.setOnLongClickListener(webLongClickListener);


        // Downloads started by pages go to DownloadStarter together with the browser listener.
        webView.setDownloadListener(new DownloadStarter(context, browserListener));

        // The web view client receives the URL field and the indeterminate bar, and either may be
        // null depending on the layout.
        webView.setWebViewClient(new BrowserWebViewClient(context, fa, browserListener, webView, finalUrlField1, finalWebBarStandard));

        // The chrome client receives the root view and the shared customViewState. The custom-view
        // methods below search that root view for browser_webView, browser_video, browser_header
        // and browser_backButton.
        webView.setWebChromeClient(new BrowserChromeClient(fa, rootView, customViewState, webView, videoProgress, context, browserListener, contextMenuHelper, webBarProgress));

        // Click, key and editor-action handling is wired only when the full layout supplied a URL
        // field.
        if (finalUrlField1 != null) {
            // Click on the URL field.
            finalUrlField1.setOnClickListener(new FocusClickListener((byte) 1));

            // Key handling of the URL field.
            finalUrlField1.setOnKeyListener(new UrlKeyListener(context, webView, finalUrlField1));

            // Keyboard action of the URL field.
            finalUrlField1.setOnEditorActionListener(new EditorActionListener(context, webView, finalUrlField1));
        }


        // webLoaded records whether a saved session took over, so the URL is not loaded on top of
        // it.
        boolean webLoaded = false;
        if (webSession != null) {
            try {
                // restoreState returns null when the bundle holds nothing restorable. In that
                // case, or when it throws, the code falls through to loading url.
                WebBackForwardList wbfl = webView.restoreState(webSession);
                FaLog.info("RESTORING WEBVIEW: {}", wbfl);
                if (wbfl != null) {
                    // The restored history is reloaded so the current entry is fetched again.
                    webView.reload();
                    webLoaded = true;
                }
            } catch (Exception e) {
                FaLog.warn("Cannot restore session.", e);
            }
        }

        // The marker "--DONT-NAVIGATE--" skips both loading and filling the field. With a restored
        // session, url is not loaded but still shown in the field; for example, a session plus
        // "example.org" shows "example.org" while the restored page is reloaded. url is passed to
        // loadUrl as given, not through createURL.
        if (url != null && !url.equals("--DONT-NAVIGATE--")) {
            if (!webLoaded) {
                webView.loadUrl(url);
            }
            if (finalUrlField1 != null) {
                finalUrlField1.setText(url, false);
            }
        }

        return rootView;
    }

    // CUSTOM VIEW


    public static void onShowCustomViewImpl(final AppWindow fa, final View v,
                                            final View view, final WebChromeClient.CustomViewCallback callback, CustomViewState customViewState) {

        // The detector starts false and is handed to a handler that is run for every window. A
        // true value afterwards makes this call refuse the new custom view.
        Counter2 videoDetector = new Counter2(false);

        ActivesPanel.forEachWindow(new PageEventHandler(videoDetector, (byte) 0));

        FaLog.info("VideoDetector: {}", videoDetector.get());
        if (videoDetector.get()) {

            // When a video is already playing, the callback goes to a runnable posted 10 ms later,
            // an error dialog is shown, and the method returns without touching any views.
            v.postDelayed(new CommandRunnable((byte) 16, callback), 10L);

            MessageDialog dialog = new MessageDialog(v.getContext(), fa);
            dialog.setTitle(v.getContext().getString(R.string.common_error));
            dialog.message = v.getContext().getString(R.string.app_browser_video_already_playing);
            dialog.listener = new LanguageAndHashUtils()::accept;
            dialog.show();

            return;
        }

        // Only BrowserApp windows have a tab strip; the hide methods show it again unless hideTabs
        // is set.
        if (fa instanceof BrowserApp) {
            ((BrowserApp) fa).rootView.findViewById(R.id.browser_tabs).setVisibility(View.GONE);
        }

        // A FrameLayout custom view is hosted directly inside browser_video. Any other view takes
        // the branch that extracts the video URI and plays it in its own VideoView.
        if (view instanceof FrameLayout) {

            try {

                FaLog.info("FrameLayout View type.");

                // Header and back button are optional in the layouts and are null-checked; the web
                // view and video area are required.
                View webView = v.findViewById(R.id.browser_webView);
                RelativeLayout video = (RelativeLayout) v.findViewById(R.id.browser_video);
                View header = v.findViewById(R.id.browser_header);
                View hBack = v.findViewById(R.id.browser_backButton);


                webView.setVisibility(View.GONE);
                video.setVisibility(View.VISIBLE);

                if (header != null) {
                    header.setVisibility(View.GONE);
                }
                if (hBack != null) {
                    hBack.setVisibility(View.GONE);
                }


                // The page's view fills the video area from its top-left corner.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

                video.addView(view, params);

                video.setBackgroundColor(Color.BLACK);


                // The transparent overlay is added after the page's view, so it sits above it and
                // sees touches first.
                View vTouch = new View(v.getContext());
                vTouch.setBackgroundColor(0);

                RelativeLayout.LayoutParams paramsTouch = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                paramsTouch.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                paramsTouch.addRule(RelativeLayout.ALIGN_PARENT_LEFT);



                video.addView(vTouch, paramsTouch);


                // Sizes are dp converted to pixels, each truncated separately. At density 2.0 this
                // gives pad6 12, pad20 40 and pad32 64, so buttonSize is 12*2+64 = 88 px. At 1.5
                // it gives 9, 30 and 48, so the size is 66 px.
                final int pad6 = (int) (v.getContext().getResources().getDisplayMetrics().density * 6.0F);
                final int pad20 = (int) (v.getContext().getResources().getDisplayMetrics().density * 20.0F);
                final int pad32 = (int) (v.getContext().getResources().getDisplayMetrics().density * 32.0F);
                final int buttonSize = pad6 * 2 + pad32;




                // The position button is vertically centred on the left edge, 20 dp in.
                RelativeLayout.LayoutParams paramsM = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
                paramsM.addRule(RelativeLayout.CENTER_VERTICAL);
                paramsM.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                paramsM.setMargins(pad20, 0, 0, 0);

                ImageButton imgBtnBack = new ImageButton(v.getContext());
                imgBtnBack.setImageResource(R.drawable.icon_position);
                imgBtnBack.setColorFilter(Color.WHITE);
                // 0x88000000 is black at alpha 0x88 (136 of 255), a half-transparent backing for
                // the white icon.
                imgBtnBack.setBackgroundColor(0x88000000);
                imgBtnBack.setPadding(pad6, pad6, pad6, pad6);
                imgBtnBack.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // Both buttons start hidden; only a touch on the overlay makes them visible.
                imgBtnBack.setVisibility(View.GONE);

                video.addView(imgBtnBack, paramsM);

                imgBtnBack.setOnClickListener(new ClickActionListener((byte) 19, fa));


                // The close button mirrors the position button on the right edge.
                RelativeLayout.LayoutParams paramsX = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
                paramsX.addRule(RelativeLayout.CENTER_VERTICAL);
                paramsX.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                paramsX.setMargins(0, 0, pad20, 0);

                ImageButton imageButton = new ImageButton(v.getContext());
                imageButton.setImageResource(R.drawable.ai_close);
                imageButton.setColorFilter(Color.WHITE);
                imageButton.setBackgroundColor(0x88000000);
                imageButton.setPadding(pad6, pad6, pad6, pad6);
                imageButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageButton.setVisibility(View.GONE);

                video.addView(imageButton, paramsX);

                // The timer task gets the video area and both buttons, the same three views that
                // postHideAction takes. It is registered with 500 and TIMER_RUN_EVERY__MS.
                fa.registerTimer(new DispatchTask(video, imageButton, imgBtnBack, (byte) 12), 500L, TIMER_RUN_EVERY__MS);

                // The overlay's touch handler shows both buttons and resets the timer counter on
                // every touch.
                vTouch.setOnTouchListener((touchView, event) -> lambdaTouchAction(fa, imageButton, imgBtnBack, touchView, event));

                // The close button's action receives the window and the page's callback.
                imageButton.setOnClickListener(new ClickAction(fa, callback, (byte) 10));

            } catch (Exception e) {
                // A failure while building the overlay reports the custom view as hidden, so the
                // page does not wait on a view that was never shown.
                callback.onCustomViewHidden();
            }


        } else /* VideoView */ {

            // onPause is called by reflection on browser_webView to pause the page while the
            // extracted stream plays; any failure is ignored.
            try {
                WebView webView = (WebView) v.findViewById(R.id.browser_webView);

                Class.forName("android.webkit.WebView")
                        .getMethod("onPause", (Class[]) null)
                        .invoke(webView, (Object[]) null);

            } catch (Exception e) {
                //ignore
            }

            // Reads the video URL from the hidden HTML5 full-screen view.
            String videoURL = null;
            try {

                // The focused child of the page's view is expected to be an instance of this inner
                // class. this$0 is the compiler field that holds the enclosing instance, and mUri
                // is read from the superclass of that enclosing type.
                Class<?> videoSurfaceClass = Class.forName("android.webkit.HTML5VideoFullScreen$VideoSurfaceView");
                Field outerThisField = videoSurfaceClass.getDeclaredField("this$0");
                outerThisField.setAccessible(true);
                ViewGroup frameLayout = (ViewGroup) view;
                // If the class or field does not exist on the running platform, or the frame has
                // no focused child, the lookup throws. Both exceptions and errors are caught, and
                // videoURL stays null.
                Object htmlVideoView = outerThisField.get(frameLayout.getFocusedChild());

                Field videoUrlField = outerThisField.getType().getSuperclass().getDeclaredField("mUri");
                videoUrlField.setAccessible(true);

                Uri videoUri = (Uri) videoUrlField.get(htmlVideoView);
                videoURL = videoUri.toString();

            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error r) {
                r.printStackTrace();
            }

            // Without a URL the custom view is reported hidden and the page is resumed before the
            // error dialog is shown. Nothing in the layout has been changed at this point.
            if (videoURL == null) {
                // The video URL could not be read.
                callback.onCustomViewHidden();

                // Resume the web view.
                try {
                    WebView webView = (WebView) v.findViewById(R.id.browser_webView);

                    Class.forName("android.webkit.WebView")
                            .getMethod("onResume", (Class[]) null)
                            .invoke(webView, (Object[]) null);

                } catch (Exception e) {
                    //ignore
                }

                MessageDialog dialog = new MessageDialog(v.getContext(), fa);
                dialog.setTitle(v.getContext().getString(R.string.common_error));
                dialog.message = v.getContext().getString(R.string.app_browser_video_error);
                dialog.listener = new DialogListener((byte) 17);
                dialog.show();
                return;
            }


            // The same views as in the FrameLayout branch are hidden, so the video area replaces
            // the page.
            View webView = v.findViewById(R.id.browser_webView);
            View header = v.findViewById(R.id.browser_header);
            View hBack = v.findViewById(R.id.browser_backButton);

            webView.setVisibility(View.GONE);
            if (header != null) {
                header.setVisibility(View.GONE);
            }
            if (hBack != null) {
                hBack.setVisibility(View.GONE);
            }


            RelativeLayout video = (RelativeLayout) v.findViewById(R.id.browser_video);
            video.setVisibility(View.VISIBLE);

            video.setBackgroundColor(Color.BLACK);

            final VideoView videoView = new VideoView(v.getContext());
            // The player is centred at its natural size, and the seek bar spans the bottom edge,
            // hidden at first.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);

            RelativeLayout.LayoutParams paramsTouch = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

            final SeekBar sb = new SeekBar(v.getContext());
            RelativeLayout.LayoutParams sbParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            sbParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            sb.setVisibility(View.GONE);



            // Stored here so the hide methods can stop this player and fire this callback later.
            customViewState.videoView = videoView;
            customViewState.callback = callback;

            VideoState state = new VideoState();
            // Tap counting starts at zero for each new player.
            state.tapCount = 0;

            // Transparent view that catches touches.
            TextView ltView = new TextView(v.getContext());
            // An empty, clickable, focusable text view acts as a transparent tap target; its
            // listener gets the shared state, the tap counter and the seek bar.
            ltView.setText("");
            ltView.setClickable(true);
            ltView.setFocusable(true);
            ltView.setBackgroundColor(0);

            ltView.setOnClickListener(new ViewClickListener(customViewState, state, sb));

            final ImageButton imageButton = new ImageButton(v.getContext());
            // The close icon is tinted through ThemeStyler from the window's context, on a
            // transparent background.
            imageButton.setImageDrawable(ThemeStyler.loadTintedDrawable(fa.getContext(), R.drawable.ai_close));
            imageButton.setBackgroundColor(0);

            RelativeLayout.LayoutParams paramsX = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            paramsX.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            paramsX.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);


            final ProgressBar pb = new ProgressBar(v.getContext());
            // The indeterminate spinner is given to the prepared listener along with the state.
            pb.setIndeterminate(true);
            RelativeLayout.LayoutParams pbParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            pbParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            pbParams.addRule(RelativeLayout.CENTER_VERTICAL);

            // Add order sets the z-order: player, spinner, tap overlay, seek bar, close button.
            // The seek bar and close button are above the overlay and still get their own touches,
            // while the overlay covers the player and spinner.
            video.addView(videoView, params);
            video.addView(pb, pbParams);

            video.addView(ltView, paramsTouch);

            video.addView(sb, sbParams);
            video.addView(imageButton, paramsX);


            try {
                videoView.setBackgroundColor(Color.BLACK);
                // With no media controller and a non-clickable, non-focusable player, taps fall to
                // the overlay above it.
                videoView.setMediaController(null);
                videoView.setEnabled(true);
                videoView.setClickable(false);
                videoView.setFocusable(false);
                videoView.setOnErrorListener(new VideoErrorListener());
                // The path is the raw URI string read by reflection. Any exception from setup or
                // start is ignored, which leaves the spinner showing.
                videoView.setVideoPath(videoURL);
                videoView.setOnPreparedListener(new VideoPreparedListener(pb, customViewState));


                videoView.start();
            } catch (Exception err) {
                //ignore
            }

            // The close button gets every view that playback hid, plus the video area, the
            // callback, the root view and the shared state.
            imageButton.setOnClickListener(new PlayerClickListener(webView, header, hBack, customViewState, video, callback, v));
        }
    }

    /**
     * Stops the stored player, fires the stored callback, shows the tab strip again, leaves full
     * screen and resumes the page. Unlike onHideCustomViewImpl2, it does not change the visibility
     * of the web view, header, back button or video area.
     */
    public static void onHideCustomViewImpl(final AppWindow fa, final View v, CustomViewState customViewState) {

        // A null state skips only the player and callback steps; the tab, full-screen and resume
        // steps still run.
        if (customViewState != null) {
            VideoView videoView = customViewState.videoView;
            if (videoView != null) {
                try {
                    videoView.stopPlayback();
                    // Errors from stopping or suspending are swallowed along with exceptions, so
                    // the callback below is still fired.
                    customViewState.videoView.suspend();
                } catch (Exception | Error e) {
                    //ignore
                }
            }
            try {
                if (customViewState.callback != null) {
                    customViewState.callback.onCustomViewHidden();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Clearing both fields makes a repeated hide a no-op for the player and callback, so
            // the callback is not fired twice for one show.
            customViewState.videoView = null;
            customViewState.callback = null;
        }

        if (fa instanceof BrowserApp) {
            // The tab strip comes back only when the BrowserApp has not chosen to hide its tabs.
            if (!((BrowserApp) fa).hideTabs) {
                ((BrowserApp) fa).rootView.findViewById(R.id.browser_tabs).setVisibility(View.VISIBLE);
            }
        }

        // Full screen is left only when it is currently on, because toggleInteractive flips the
        // state.
        if (fa.getWindow().fullScreenToggled) {
            fa.getWindow().toggleInteractive();
        }

        try {
            WebView webView = (WebView) v.findViewById(R.id.browser_webView);

            // onResume is called by reflection, undoing the pause made when the VideoView branch
            // started; failures are ignored.
            Class.forName("android.webkit.WebView")
                    .getMethod("onResume", (Class[]) null)
                    .invoke(webView, (Object[]) null);

        } catch (Exception e) {

            //ignore
        }
    }

    // CUSTOM VIEW 2

    public static void onHideCustomViewImpl2(final AppWindow fa, final View v, CustomViewState customViewState) {
        // Performs the same player, callback, tab and full-screen steps as onHideCustomViewImpl,
        // then also restores the page layout.
        if (customViewState != null) {
            VideoView videoView = customViewState.videoView;
            if (videoView != null) {
                try {
                    videoView.stopPlayback();
                    customViewState.videoView.suspend();
                } catch (Exception | Error e) {
                    //ignore
                }
            }
            try {
                if (customViewState.callback != null) {
                    customViewState.callback.onCustomViewHidden();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            customViewState.videoView = null;
            customViewState.callback = null;
        }

        if (fa instanceof BrowserApp) {
            if (!((BrowserApp) fa).hideTabs) {
                ((BrowserApp) fa).rootView.findViewById(R.id.browser_tabs).setVisibility(View.VISIBLE);
            }
        }

        if (fa.getWindow().fullScreenToggled) {
            fa.getWindow().toggleInteractive();
        }

        try {
            View webView = v.findViewById(R.id.browser_webView);
            View header = v.findViewById(R.id.browser_header);
            View hBack = v.findViewById(R.id.browser_backButton);

            // Web view, header and back button are made visible again; a missing web view is
            // caught and printed.
            webView.setVisibility(View.VISIBLE);

            if (header != null) {
                header.setVisibility(View.VISIBLE);
            }
            if (hBack != null) {
                hBack.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }



        // Hiding and emptying the video area drops the hosted view or VideoView, the overlay and
        // the buttons, so the next show starts with an empty container.
        try {
            RelativeLayout video = (RelativeLayout) v.findViewById(R.id.browser_video);
            video.setVisibility(View.GONE);
            video.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The page is resumed last, after the layout has been restored.
            WebView webView = (WebView) v.findViewById(R.id.browser_webView);

            Class.forName("android.webkit.WebView")
                    .getMethod("onResume", (Class[]) null)
                    .invoke(webView, (Object[]) null);

        } catch (Exception e) {
            //ignore
        }

    }

    /**
     * Logs the view tree at error level under the tag STRUCTURE. Each line is indented by counter
     * spaces and marked "+" for a ViewGroup or "-" for a leaf, and children recurse with counter +
     * 2. For example, a root group at 0 prints "+root", and its leaf child prints two spaces then
     * "-child".
     */
    public static void structure(View v, int counter) {

        // Indentation is built by repeated concatenation, once per level.
        String s = "";
        for (int i = 0; i < counter; i++) {
            s += " ";
        }

        if (v instanceof ViewGroup) {
            Log.e("STRUCTURE", s + "+" + v.toString());
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++) {
                structure(vg.getChildAt(i), counter + 2);
            }
        } else {
            Log.e("STRUCTURE", s + "-" + v.toString());
        }
    }

    /**
     * Catches Throwable, not just Exception, so linkage and other errors from the web view also
     * yield the error text view instead of propagating. No page callback is passed, and
     * defaultTitle is given in the defaultUrl position.
     */
    public static View getBrowserView(Context context, ContextMenuHelper contextMenuHelper, AppWindow fa, boolean useOptimalised,
                                      boolean forceLite, String url, Bundle webSession,
                                      BrowserListener browserListener, String defaultTitle) {

        try {
            return getBrowserView(context, contextMenuHelper, null, fa, useOptimalised, forceLite, url, webSession, browserListener, defaultTitle);
        } catch (Throwable t) {
            FaLog.warn("Web browser cannot be loaded.", t);
            FaTextView tv = new FaTextView(context);
            tv.setText("Web browser cannot be loaded! Please try it again after a few minutes or contact us via support@mail.example.");
            return tv;
        }

    }

    /**
     * The same fallback as above, with a page callback and no saved session.
     */
    public static View getBrowserView(Context context, ContextMenuHelper contextMenuHelper, WebViewCallback webViewCallback, AppWindow fa, boolean useOptimalised,
                                      boolean forceLite, String url,
                                      BrowserListener browserListener, String defaultTitle) {

        try {
            return getBrowserView(context, contextMenuHelper, webViewCallback, fa, useOptimalised, forceLite, url, null, browserListener, defaultTitle);
        } catch (Throwable t) {
            FaLog.warn("Web browser cannot be loaded.", t);
            FaTextView tv = new FaTextView(context);
            tv.setText("Web browser cannot be loaded! Please try it again after a few minutes or contact us via support@mail.example.");
            return tv;
        }

    }

    /**
     * The same fallback as above, with neither a page callback nor a saved session.
     */
    public static View getBrowserView(Context context, ContextMenuHelper contextMenuHelper, AppWindow fa, boolean useOptimalised,
                                      boolean forceLite, String url,
                                      BrowserListener browserListener, String defaultTitle) {

        try {
            return getBrowserView(context, contextMenuHelper, null, fa, useOptimalised, forceLite, url, null, browserListener, defaultTitle);
        } catch (Throwable t) {
            FaLog.warn("Web browser cannot be loaded.", t);
            FaTextView tv = new FaTextView(context);
            tv.setText("Web browser cannot be loaded! Please try it again after a few minutes or contact us via support@mail.example.");
            return tv;
        }

    }

    /**
     * Loads trimmed and normalized URL.
     */
    public static void loadTrimmedUrl(FaCustomWebView view, String url) {
        // Trims before normalizing, which the public normalizeUrl does not do; a null url throws
        // here.
        view.loadUrl(FABrowser.createURL(url.trim()));
    }

    public static String normalizeUrl(String url) {
        // Normalizes without trimming, so a leading space can select the search branch in
        // createURL.
        return FABrowser.createURL(url);
    }

    private static String createURL(String text) {

        if (!text.contains("://")) {
            if (text.contains(" ")) {
                // Search
                try {
                    // URLEncoder uses form encoding: spaces become "+" and reserved characters are
                    // percent-escaped. If encoding fails, the text falls through to the final
                    // return unchanged.
                    text = "https://www.google.com/search?q=" + URLEncoder.encode(text, "UTF-8");
                    return text;
                } catch (Exception e) {
                    // ignored
                    e.printStackTrace();
                }
            } else if (!text.contains(".")) {
                try {
                    // No dot, search for the text
                    text = "https://www.google.com/search?q=" + URLEncoder.encode(text, "UTF-8");
                    return text;
                } catch (Exception e) {
                    // ignored
                    e.printStackTrace();
                }
            } else if (!text.startsWith("http://") && !text.startsWith("https://")) {
                // Add https
                text = "https://" + text;
                return text;
            }
        }

        return text;
    }

}
