/*
 * Loads a mediated interstitial for one placement by trying offers one at a time. loadNext picks a
 * weighted offer from offerQueue, builds the matching network adapter, records an AdAttempt in
 * requestState's list, requests an ad and posts a timeout. A call returns early while
 * requestState.flag is set or while any attempt is LOADING or LOADED, so a new offer is tried only
 * after earlier attempts leave those states. With no offer left, it schedules one delayed retry if
 * some attempt timed out; otherwise it marks the placement and reports NO_FILL.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import com.appbrain.mediation.AppBrainAppBrainInterstitialAdapter;
import com.appbrain.mediation.AppBrainInterstitialAdapter;

import java.util.ArrayList;
import java.util.Iterator;

public final class InterstitialLoader {
    public static final int LOAD_STATE_IDLE = 0;
    public final Activity activity;
    public final InterstitialListener listener;
    public final String placementId;
    public final AdEventListener callbacks;
    public final KindPayload lifecycleReceiver;
    public final MultiKindHolder offerQueue = new MultiKindHolder((byte) 17);
    public final CallbackHolder requestState = new CallbackHolder((byte) 5);
    /**
     * While true, the offer's defaultUrl is always requested; fallbackUrl is used only when this
     * is false and the offer has flag bit 8.
     */
    public boolean preferFallbackUrl = true;
    public boolean destroyed;
    /**
     * Keeps delayed retries to one per loader; no code in this class resets it.
     */
    public boolean retryScheduled;

    public InterstitialLoader(Activity activity, InterstitialListener listener, String placementId, MultiKindHolder placementCallback) {
        this.activity = activity;
        this.listener = listener;
        this.placementId = placementId;
        this.callbacks = placementCallback;
        KindPayload receiver = new KindPayload((byte) 1, this);
        this.lifecycleReceiver = receiver;
        HolderSource.register(activity, receiver);
    }

    /**
     * Loops until an offer yields an adapter or loading stops. Each offer without a usable adapter
     * is marked ADAPTER_NOT_FOUND in the registry, and the next pick is tried.
     */
    public static void loadNext(InterstitialLoader interstitialLoader) {
        LoadState loading = LoadState.LOADING;
        CallbackHolder requestState;
        WeightedValue weightedValue;
        AlertDialogBuilder adapterEntry;
        while (true) {
            requestState = interstitialLoader.requestState;
            if (requestState.flag) {
                return;
            }
            // An attempt that is still loading or already loaded ends this round.
            for (AdAttempt attempt : (ArrayList<AdAttempt>) requestState.context) {
                LoadState loadState = attempt.state;
                if (loadState == loading || loadState == LoadState.LOADED) {
                    return;
                }
            }
            weightedValue = interstitialLoader.offerQueue.pickWeighted();
            if (weightedValue == null) {
                // Scans for a timed-out attempt: an empty list, or one without any, falls through
                // to the failure path, while finding one leaves the loop for the retry path below.
                Iterator it = ((ArrayList) requestState.context).iterator();
                do {
                    if (!it.hasNext()) {
                        PlacementRegistry registry = PlacementRegistry.getInstance();
                        String placementId = interstitialLoader.placementId;
                        synchronized (registry) {
                            PlacementState placementState = registry.findState(placementId);
                            if (placementState != null) {
                                placementState.status = 4;
                                registry.save(placementState);
                            }
                        }
                        interstitialLoader.cleanup();
                        interstitialLoader.callbacks.onInterstitialFailed(AdError2.NO_FILL);
                        return;
                    }
                } while (((AdAttempt) it.next()).state != LoadState.LOADING_TIMEOUT);
                if (!interstitialLoader.retryScheduled) {
                    interstitialLoader.retryScheduled = true;
                    SettingsCache settings = ConfigProvider.settings;
                    // The retry delay comes from the setting "medinwati", 10000 ms if unset.
                    long j = SettingsCache.getLong(10000L, "medinwati");
                    UiUtils2.postToMainDelayed(new ActionRunnable(interstitialLoader, (byte) 2), j);
                    return;
                }
                return;
            }
            adapterEntry = null;
            // Only offers with flag bit 1 set get an adapter; the others fall through to
            // ADAPTER_NOT_FOUND.
            if ((weightedValue.flags & 1) == 1) {
                int networkType = weightedValue.getNetworkType();
                AppBrainInterstitialAdapter adapter;
                String className;
                // Mapped value 1 is built directly, values 2 to 6 are created by reflection from a
                // class name, and any other value leaves adapter null.
                switch (AdapterSwitchMap.networkTypes[UtilsKt.decrement(networkType)]) {
                    case 1:
                        adapter = new AppBrainAppBrainInterstitialAdapter();
                        break;
                    case 2:
                        className = "com.appbrain.mediation.AdMobAppBrainInterstitialAdapter";
                        adapter = (AppBrainInterstitialAdapter) ClassLoaderUtils.newInstance(className);
                        break;
                    case 3:
                        className = "com.appbrain.facebook.FacebookAppBrainInterstitialAdapter";
                        adapter = (AppBrainInterstitialAdapter) ClassLoaderUtils.newInstance(className);
                        break;
                    case 4:
                        className = "com.appbrain.chartboost.ChartboostAppBrainInterstitialAdapter";
                        adapter = (AppBrainInterstitialAdapter) ClassLoaderUtils.newInstance(className);
                        break;
                    case 5:
                        className = "com.appbrain.inmobi.InMobiAppBrainInterstitialAdapter";
                        adapter = (AppBrainInterstitialAdapter) ClassLoaderUtils.newInstance(className);
                        break;
                    case 6:
                        className = "com.appbrain.mopub.MoPubAppBrainInterstitialAdapter";
                        adapter = (AppBrainInterstitialAdapter) ClassLoaderUtils.newInstance(className);
                        break;
                    default:
                        adapter = null;
                        break;
                }
                if (adapter != null) {
                    adapterEntry = new AlertDialogBuilder(adapter, networkType, (byte) 6);
                }
            }
            if (adapterEntry != null) {
                break;
            }
            PlacementRegistry.getInstance().markFailed(interstitialLoader.placementId, weightedValue.adId, ErrorReason.ADAPTER_NOT_FOUND);
        }
        Activity activity = interstitialLoader.activity;
        AdAttempt adAttempt = new AdAttempt(activity, adapterEntry, weightedValue, new CallbackHolder(interstitialLoader, weightedValue));
        if (requestState.flag) {
            Logger2.error("Interstitial already shown", null);
        } else {
            ((ArrayList) requestState.context).add(adAttempt);
        }
        boolean z = interstitialLoader.preferFallbackUrl;
        // Only a fresh attempt with no state is requested; otherwise the call ends here.
        if (adAttempt.state != null) {
            return;
        }
        adAttempt.state = loading;
        // Priority 3 is Log.DEBUG; priority 4 below is Log.INFO.
        Log.println(3, "AppBrain", "Requesting mediated interstitial from ".concat(HashUtils.hashIndex(weightedValue.getNetworkType())));
        String str = (z || (weightedValue.flags & 8) != 8) ? weightedValue.defaultUrl : weightedValue.fallbackUrl;
        int i = adapterEntry.index;
        try {
            AppBrainInterstitialAdapter appBrainInterstitialAdapter = (AppBrainInterstitialAdapter) adapterEntry.payload;
            appBrainInterstitialAdapter.requestInterstitialAd(activity, str, adAttempt);
        } catch (Throwable th) {
            Log.println(4, "AppBrain", "Error requesting interstitial: " + HashUtils.hashIndex(i) + ", " + th);
            adAttempt.fail(ErrorReason.ERROR);
            return;
        }
        // The TimeoutRunnable fires after the attempt's own timeoutMs.
        UiUtils2.postToMainDelayed(new TimeoutRunnable(adAttempt, (byte) 0), adAttempt.timeoutMs);
    }

    /**
     * Posts an ActionRunnable of kind 1 to the main thread instead of running it inline.
     */
    public final void cleanup() {
        UiUtils2.runOnMainThread(new ActionRunnable(this, (byte) 1));
    }
}
