/*
 * Serves as the JavaScript interface of an offer-wall WebView: annotated methods either answer
 * directly or post tasks to the main thread that carry this bridge, and the static accessors let
 * those tasks read and set its fields. getShowableOffers blocks up to 2300 ms for offers set
 * through setOffers, records their package names in an impression builder and returns the offer
 * strings as a JSON array. reportImpression builds and sends that impression at most once. The
 * volatile state field orders the flow: 1 before offers are requested, 2 after, 3 once reported, 4
 * after setNoTracking.
 */
package com.appbrain.impl;

import android.app.Activity;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Base64;
import android.webkit.JavascriptInterface;

import com.appbrain.KeepClass;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;

import unnamed.OfferwallListener;
import unnamed.AdInfo;
import unnamed.AppClickTask;
import unnamed.AppBrainLinks;
import unnamed.BaseDecoder;
import unnamed.ByteBlock;
import unnamed.CodedInput;
import unnamed.ConfigProvider;
import unnamed.GeneratedMessage;
import unnamed.ImpMessage;
import unnamed.ImpressionReporter;
import unnamed.InvalidProtocolException;
import unnamed.Logger2;
import unnamed.MultiTaskRunnable;
import unnamed.OfferWallTask;
import unnamed.PluginItem;
import unnamed.AbstractListBase;
import unnamed.RegistryProvider;
import unnamed.ResponseMessage;
import unnamed.SettingsCache;
import unnamed.ShowableOffers;
import unnamed.UiUtils2;
import unnamed.NotInitializedException;
import unnamed.VisibleIndexTask;
import unnamed.ViewDispatcher;

public class OfferWallBridge implements KeepClass {
    public final Activity activity;
    public final OfferwallListener callback;
    public final boolean trackingEnabled;
    public final PluginItem impBuilder;
    public final AdInfo adInfo;
    /**
     * Volatile so that the unsynchronized checks and calls arriving on JavaScript and main threads
     * see each other's writes.
     */
    public volatile int state;
    public ShowableOffers offers;
    /**
     * Elapsed-realtime at which getShowableOffers last returned; it stays zero until then, which
     * makes reportImpression record -1.
     */
    public long lastRequestTime;

    /**
     * Base64-decodes, gunzips and parses a ResponseMessage with the shared registry, rejecting a
     * partially initialized result; decoding errors such as bad base64 (IllegalArgumentException)
     * or a bad gzip stream (IOException) are logged and yield null.
     */
    private static ResponseMessage parseImpData(String impData) {
        try {
            GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.decode(impData, 0)));
            ResponseMessage m = ResponseMessage.DEFAULT_INSTANCE;
            CodedInput input = new CodedInput(in);
            ByteBlock empty = ByteBlock.EMPTY;
            GeneratedMessage message = GeneratedMessage.parsePartialFrom(m, input, RegistryProvider.get());
            // The parsed message must be fully initialized
            if (message.dynamicMethod(1, Boolean.TRUE, null) == null) {
                Throwable e = new NotInitializedException();
                throw new InvalidProtocolException(e.getMessage(), 0);
            }
            return (ResponseMessage) message;
        } catch (IOException e) {
            Logger2.warn("Error decoding imp data " + e.getMessage());
            return null;
        } catch (IllegalArgumentException e) {
            Logger2.warn("Error decoding imp data " + e.getMessage());
            return null;
        }
    }

    public static ResponseMessage decodeImpData(String impData) {
        return parseImpData(impData);
    }

    public static OfferwallListener getCallback(OfferWallBridge bridge) {
        return bridge.callback;
    }

    public static PluginItem getImpBuilder(OfferWallBridge bridge) {
        return bridge.impBuilder;
    }

    public static boolean isReportable(OfferWallBridge bridge) {
        return bridge.isReportable();
    }

    public static Activity getActivity(OfferWallBridge bridge) {
        return bridge.activity;
    }

    /**
     * Returns the stored value so callers can use it inline.
     */
    public static ShowableOffers setOffers(OfferWallBridge bridge, ShowableOffers offers) {
        bridge.offers = offers;
        return offers;
    }

    public OfferWallBridge(Activity activity, boolean trackingEnabled, OfferwallListener callback, AdInfo ai) {
        // The builder gathers impression fields across calls until reportImpression builds it.
        this.impBuilder = (PluginItem) ImpMessage.DEFAULT_INSTANCE.createBuilder();
        this.state = 1;
        this.offers = null;
        this.activity = activity;
        this.callback = callback;
        this.trackingEnabled = trackingEnabled;
        this.adInfo = ai;
        SystemClock.elapsedRealtime();
    }

    @JavascriptInterface
    public void debugLog(String s) {
    }

    @JavascriptInterface
    public int getSdkVersion() {
        return 200;
    }

    @JavascriptInterface
    public String getAdIdString() {
        // Gives JavaScript an empty string rather than null when no ad info exists.
        return adInfo == null ? "" : adInfo.adId;
    }

    @JavascriptInterface
    public void appClicked(final String packageName, final String pstv,
                           final String imp, final String source, final int inst) {
        // WebView invokes interface methods on a background thread, so work is posted to the main
        // thread.
        UiUtils2.postToMain(new AppClickTask(this,
                packageName, pstv, imp, source, inst));
    }

    @JavascriptInterface
    public void setVisibleAppIndex(int visibleIndex) {
        UiUtils2.postToMain(new VisibleIndexTask(this, visibleIndex, (byte) 4));
    }

    @JavascriptInterface
    public void showOfferWall() {
        UiUtils2.postToMain(new OfferWallTask(this, (byte) 2));
    }

    public final void reportImpression() {
        // The cheap check outside the lock skips work before offers exist; the synchronized block
        // then makes the test and set of state 3 atomic, so concurrent callers send only one
        // impression.
        if (this.state == 1) {
            return;
        }

        synchronized (this) {
            if (!isReportable()) {
                return;
            }

            if (state == 3) {
                return;
            }

            state = 3;
        }

        // Time from the offers request to the impression, e.g. offers returned at 10000 ms and
        // reported at 10750 ms records 750, flagged in bitField0.
        if (this.trackingEnabled) {
            long timeOpen = lastRequestTime > 0 ? SystemClock.elapsedRealtime() - lastRequestTime : -1;
            PluginItem builder = this.impBuilder;
            builder.copyOnWrite();
            ImpMessage message = (ImpMessage) builder.instance;
            message.bitField0 |= 4;
            message.timeToImpression = timeOpen;
        }
        // Built and sent even with tracking off, just without the timing field.
        ImpMessage imp = (ImpMessage) impBuilder.build();
        new ImpressionReporter(imp).execute(new Void[0]);
    }

    @JavascriptInterface
    public void close() {
        UiUtils2.postToMain(new OfferWallTask(this, (byte) 1));
    }

    @JavascriptInterface
    public boolean openInBrowser(String url) {
        // Returns the negation of openUri's result.
        return !AppBrainLinks.openUri(this.activity, Uri.parse(url));
    }

    @JavascriptInterface
    public void startDebugLog() {
    }

    @JavascriptInterface
    public void setImpressionParams(String impDataForClick) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // The impression data is handed to the main thread together with this bridge.
        UiUtils2.postToMain(
                new MultiTaskRunnable(
                        (byte) 27, this, impDataForClick, false));
    }

    @JavascriptInterface
    public String getShowableOffers() {
        // Only a call in state 1 does work; later calls receive "false".
        if (this.state != 1) {
            return "false";
        }
        long startTime = SystemClock.elapsedRealtime();
        long waitMs = 2300;
        // Remaining time is recomputed each pass, so early wakeups or interrupts never stretch the
        // 2300 ms total; woken at 1000 ms with no offers, it waits 1300 ms more.
        synchronized (ShowableOffers.class) {
            while (true) {
                ShowableOffers o = offers;
                if (o != null) {
                    break;
                }
                long waitLeft = waitMs + startTime - SystemClock.elapsedRealtime();
                if (waitLeft <= 0) {
                    break;
                }
                try {
                    ShowableOffers.class.wait(waitLeft);
                } catch (InterruptedException ignored) {
                }
            }
        }
        // Read again after the wait, since a timeout leaves it null.
        ShowableOffers o = this.offers;
        SettingsCache configManager = ConfigProvider.settings;
        // Counted on every path past the state check, whether or not offers are showable.
        SettingsCache.incrementCounter("ow_imp");
        String result;
        // With nothing showable, the impression records the single package "ALL" and JavaScript
        // receives "false"; copyOnWrite precedes each edit of builder.instance, and an immutable
        // packages list is swapped for a mutable copy.
        if (o == null || !o.showable) {
            PluginItem builder = this.impBuilder;
            builder.copyOnWrite();
            ImpMessage message = (ImpMessage) builder.instance;
            AbstractListBase packages = message.packages;
            if (!packages.mutable) {
                packages = GeneratedMessage.mutableCopy(packages);
                message.packages = packages;
            }
            packages.add("ALL");
            result = "false";
        } else {
            PluginItem builder = this.impBuilder;
            ArrayList packageNames = o.packageNames;
            builder.copyOnWrite();
            ImpMessage message = (ImpMessage) builder.instance;
            AbstractListBase packages = message.packages;
            if (!packages.mutable) {
                packages = GeneratedMessage.mutableCopy(packages);
                message.packages = packages;
            }
            // A null list or name throws before addAll, so no names are added.
            Objects.requireNonNull(packageNames);
            for (Object item : packageNames) {
                Objects.requireNonNull(item);
            }
            packages.addAll(packageNames);
            PluginItem lengthBuilder = this.impBuilder;
            int itemsLength = o.itemsLength;
            lengthBuilder.copyOnWrite();
            ImpMessage lengthMessage = (ImpMessage) lengthBuilder.instance;
            lengthMessage.bitField0 |= 0x20;
            lengthMessage.itemsLength = itemsLength;
            // Each offer string becomes one array element, and the array's text is the result.
            JSONArray array = new JSONArray();
            for (String offer : (ArrayList<String>) o.offerData) {
                array.put(offer);
            }
            result = array.toString();
        }
        // Both paths set the request time and state 2, so reportImpression can proceed even after
        // a "false" answer.
        lastRequestTime = SystemClock.elapsedRealtime();
        state = 2;
        // With tracking off and a reportable impression, an OfferWallTask is queued through
        // ViewDispatcher.runLater immediately.
        if (!this.trackingEnabled && this.isReportable()) {
            ViewDispatcher.runLater(new OfferWallTask(this, (byte) 0));
        }

        return result;
    }

    private boolean isReportable() {
        // Reportable means state is not 4, bit 2 is set in the built message's bitField0, and the
        // builder label is neither "error" nor "nosend".
        if (state != 4) {
            PluginItem builder = this.impBuilder;
            if ((((ImpMessage) builder.instance).bitField0 & 2) == 2
                    && !"error".equals(builder.getLabel())
                    && !"nosend".equals(this.impBuilder.getLabel())) {
                return true;
            }
        }
        return false;
    }

    public void setNoTracking() {
        // While state stays 4, isReportable returns false and reportImpression sends nothing.
        state = 4;
    }

}
