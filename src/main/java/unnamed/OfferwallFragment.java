/*
 * Shows an offer wall in a WebView. createView reads the options and the source placement from the
 * arguments, picks the URL type, and builds the WebView with a JavaScript bridge named "adApi". It
 * clears the WebView cache when the last clear is older than three days, builds a loading panel,
 * and then calls scheduleLoad. scheduleLoad runs the load at once when the lazy ticker is ready,
 * or else defers it to a background task. The lifecycle callbacks forward to the WebView, and
 * pausing reports an impression through the bridge.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Base64;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appbrain.impl.OfferWallBridge;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

public final class OfferwallFragment extends WidgetHost {

    public final OfferTracker tracker;
    public boolean initialized;
    public final LazySupplier ticker;
    public WebView webView;
    public LinearLayout loadingContainer;
    public String url;
    public InterstitialType placement;
    public OfferwallOptions options;
    public OfferWallBridge jsBridge;
    public Bundle arguments;
    /**
     * The placements for which isInterstitialType answers true.
     */
    public static final Set interstitialTypes = Collections.unmodifiableSet(new HashSet(Arrays.asList(new InterstitialType[]{InterstitialType.SKIPPED_INTERSTITIAL, InterstitialType.DIRECT, InterstitialType.USER_COMEBACK_INTERSTITIAL_EVENT, InterstitialType.ACTIVITY_STARTED_INTERSTITIAL_EVENT})));
    public static final EventBuffer serializer = new EventBuffer(new EventBufferSource());

    public OfferwallFragment(DialogHost dialogHost) {
        super(dialogHost);
        SystemClock.elapsedRealtime();
        this.initialized = false;
        this.ticker = new LazySupplier(new OfferwallPreload(this));
        Math.random();
        // The parsed value is discarded, but a setting that is not numeric would still throw
        // NumberFormatException here.
        Double.parseDouble(SettingsCache.getString("log_offerwall_chance", "0.0"));
        int i = Constants4.DEFAULT_VALUE;
        this.tracker = new OfferTracker(0, (byte) 2);
    }

    /**
     * Appends the envelope to the shared serializer, gzips the payload's protobuf bytes, and
     * returns "data=" followed by Base64 text. Flag 11 is URL_SAFE (8), NO_WRAP (2) and NO_PADDING
     * (1). If compression throws, the bytes written so far are encoded anyway.
     */
    public static String buildGzipPayload(EventEnvelope eb) {
        serializer.append(eb);
        byte[] bArrByteArray = ((ProtoMessage) eb.getPayload()).toByteArray();
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            OutputStream gZIPOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            gZIPOutputStream.write(bArrByteArray);
            gZIPOutputStream.flush();
            // close writes the gzip trailer, so the buffer is complete only after this call.
            gZIPOutputStream.close();
        } catch (Exception e) { }
        return "data=" + Base64.encodeToString(byteArrayOutputStream.toByteArray(), 11);
    }

    @Override // unnamed.WidgetHost
    public final View createView(Bundle bundle, Bundle bundle2) {
        RelativeLayout relativeLayoutWrap;
        this.arguments = bundle;
        // Without the "intlop" options no view is created and the host gets null.
        options = (OfferwallOptions) bundle.getSerializable("intlop");
        if (options == null) {
            Logger2.warn("Can't show offerwall without options");
            return null;
        }
        // A missing "src" argument passes -1 to fromId.
        InterstitialType fromId = InterstitialType.fromId(bundle.getInt("src", -1));
        placement = fromId;
        // Only the NO_PLAY_STORE placement selects the alternate URL; every other placement uses
        // the default.
        url = (fromId == InterstitialType.NO_PLAY_STORE ? UrlType.ALTERNATE : UrlType.DEFAULT).toString();
        ViewDispatcher.post(new LoadRunnable(this, (byte) 0));
        webView = WebViews.create((ContextThemeWrapper) context);
        if (webView == null) {
            return null;
        }
        OfferWallBridge bridge = jsBridge = new OfferWallBridge(((DialogHost) host).getActivity(), true, new HolderSource((byte) 14, this), options.bridgeOptions);
        // The NO_PLAY_STORE placement also switches the bridge to no-tracking.
        if (placement == InterstitialType.NO_PLAY_STORE) {
            bridge.setNoTracking();
        }
        WebView webView = this.webView;
        SettingsCache configSettings = ConfigProvider.settings;
        PersistentPrefs prefs = SdkState.current.preferences.get();
        long currentTimeMillis = System.currentTimeMillis();
        long lastClear = prefs.getLong(0L, "last_cache_clear");
        // Clear the WebView cache at most once every three days
        if (lastClear != 0L && currentTimeMillis >= lastClear) {
            // 259200000 ms is 3 × 86,400,000. With a stamp of 1,000,000,000, a time of
            // 1,259,200,001 clears the cache, while 1,200,000,000 keeps the old stamp and skips
            // the write.
            if (currentTimeMillis > 259200000L + lastClear) {
                webView.clearCache(true);
            } else {
                currentTimeMillis = lastClear;
            }
        }
        // Writes only when the stamp changed. The pending-write counter is raised, and a flush is
        // posted 100 ms later unless one is already scheduled, so several writes share one flush.
        if (currentTimeMillis != lastClear) {
            // The lock on prefs guards the shared values map against other writers.
            synchronized (prefs) {
                prefs.values.put("last_cache_clear", currentTimeMillis);
            }
            prefs.pendingWrites.incrementAndGet();
            if (prefs.flushScheduled.compareAndSet(false, true)) {
                UiUtils2.postToMainDelayed(new PrefsFlushTask(prefs, (byte) 1), 100L);
            }
        }
        WebViews.applyDefaults(webView);
        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(false);
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setBlockNetworkImage(false);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("UTF-8");
        this.webView.addJavascriptInterface(this.jsBridge, "adApi");
        this.webView.setWebChromeClient(new OfferwallChromeClient(this));
        // Colour 0 is fully transparent, so the host background shows until the page draws.
        this.webView.setBackgroundColor(0);
        this.webView.setWebViewClient(new OfferwallWebViewClient((byte) 0, this));
        this.webView.setVerticalScrollBarEnabled(true);
        this.webView.setHorizontalScrollBarEnabled(false);
        this.loadingContainer = new LinearLayout((ContextThemeWrapper) context);
        // This first call runs the load only if the ticker is already ready; otherwise it does
        // nothing and leaves deferral to the later call with true.
        scheduleLoad(false);
        LinearLayout linearLayout = this.loadingContainer;
        int iDpToPx = Android.dpToPx(16.0f);
        GradientDrawable gradientDrawable = new GradientDrawable();
        // -2013265920 is 0x88000000, which is black with alpha 0x88.
        gradientDrawable.setColor(-2013265920);
        gradientDrawable.setCornerRadius(iDpToPx);
        ProgressBar progressBar = new ProgressBar((ContextThemeWrapper) context);
        progressBar.setIndeterminate(true);
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(Color.LTGRAY));
        TextView textView = new TextView((ContextThemeWrapper) context);
        textView.setText(Strings.get(25, AppProperties.getInstance().language));
        textView.setTextColor(Color.LTGRAY);
        textView.setPadding(0, iDpToPx, 0, 0);
        // Orientation 1 is vertical and gravity 1 centres the children horizontally.
        linearLayout.setOrientation(1);
        linearLayout.setGravity(1);
        AppUtils2.getInstance();
        linearLayout.setBackground(gradientDrawable);
        linearLayout.setPadding(iDpToPx, iDpToPx, iDpToPx, iDpToPx);
        // -2 is WRAP_CONTENT for both width and height.
        linearLayout.addView(progressBar, -2, -2);
        linearLayout.addView(textView, -2, -2);
        relativeLayoutWrap = DeviceChecks.wrap(this.webView, this.loadingContainer);
        // If the ticker is still not ready, this call starts a DeferredTask that runs the load in
        // the background.
        scheduleLoad(true);
        return relativeLayoutWrap;
    }

    /**
     * Once a load has run inline, initialized blocks any further loads. The deferred path leaves
     * initialized false.
     */
    public final void scheduleLoad(boolean bl) {
        if (initialized) {
            return;
        }
        LoadRunnable loadRunnable = new LoadRunnable(this, (byte) 1);
        if (ticker.initialized) {
            loadRunnable.run();
            initialized = true;
            return;
        }
        if (bl) {
            new DeferredTask(this, loadRunnable).execute(new Void[0]);
        }
    }

    @Override // unnamed.WidgetHost
    public final boolean onBackPressed() {
        // Back presses step through the WebView history first; returning false lets the host
        // handle them.
        if (this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        }
        return false;
    }

    @Override // unnamed.WidgetHost
    public final void onResume() {
        AppUtils2.getInstance();
        this.webView.onResume();
    }

    @Override // unnamed.WidgetHost
    public final void onPause() {
        AppUtils2.getInstance();
        this.webView.onPause();
        OfferWallBridge bridge = this.jsBridge;
        if (bridge != null) {
            bridge.reportImpression();
        }
    }

    @Override // unnamed.WidgetHost
    public final void onDestroy() {
        // Turning JavaScript off stops page scripts and the adApi bridge from running after
        // destroy.
        this.webView.getSettings().setJavaScriptEnabled(false);
    }

    @Override // unnamed.WidgetHost
    public final boolean isInterstitialType() {
        // A null placement is not in the set, so this returns false.
        return interstitialTypes.contains(this.placement);
    }
}
