/*
 * Consumer that decides what an AdViewController shows, with kind choosing how the incoming value
 * is read. Kind 0 takes a Boolean: false clears the controller's factory, and true either starts a
 * banner load through a shared request cache or installs an ItemViewFactory at once. Any other
 * kind takes an ImageSourceFactory and substitutes an ItemViewFactory for null. The direct paths
 * all end the same way: set the factory, refresh the view, update visibility, report to the config
 * whether a factory exists, and clear the loading flag. The banner path skips that sequence here.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.view.ContextThemeWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ViewBinder implements ValueConsumer {
    public final byte kind;
    public final AdViewController controller;

    public ViewBinder(AdViewController controller, byte b) {
        this.kind = b;
        this.controller = controller;
    }

    @Override
    public final void accept(Object obj) {
        AdViewController controller = this.controller;
        switch (this.kind) {
            case 0: {
                Boolean bool = (Boolean) obj;
                ClearCallback clearCallback = controller.host;
                AdRequestConfig config = controller.config;
                Integer variantId = null;
                if (bool.booleanValue()) {
                    boolean useBanner;
                    if (!((AdContainerView) clearCallback.target).isInEditMode()) {
                        SettingsCache settings = ConfigProvider.settings;
                        // The banner share comes from the nbp setting, default 0.05, so roughly 5
                        // in 100 calls take the banner path; in the layout editor the banner is
                        // never chosen.
                        double share = SettingsCache.getDouble("nbp", 0.05);
                        useBanner = Math.random() < share;
                    } else {
                        useBanner = false;
                    }
                    Context context = ((AdContainerView) clearCallback.target).getContext();
                    List themes = ThemeRegistry.themes;
                    // Views are built with the device default light theme, wrapped around the
                    // host's context.
                    ContextThemeWrapper contextWrapper = new ContextThemeWrapper(context,
                            android.R.style.Theme_DeviceDefault_Light);
                    if (useBanner) {
                        ViewBinder factoryCallback = controller.factoryCallback;
                        AdVariant variant = config.variant;
                        if (variant != null) {
                            variantId = variant.id;
                        }
                        // The shared CarrierInfo is created on first use and kept in a static
                        // field.
                        CarrierInfo carrierInfo = CarrierInfo.instance;
                        if (carrierInfo == null) {
                            carrierInfo = new CarrierInfo((byte) 4);
                            CarrierInfo.instance = carrierInfo;
                        }
                        String adUnitId = config.adUnitId;
                        BannerAdLoader bannerAdLoader = new BannerAdLoader(factoryCallback, contextWrapper, config);
                        HashMap pending = (HashMap) carrierInfo.pending;
                        // Requests are keyed by ad unit id and variant id; the variant id stays
                        // null when the config has no variant.
                        RequestKey requestKey = new RequestKey(adUnitId, variantId);
                        CachedResponse cached = (CachedResponse) ((HashMap) carrierInfo.cache).get(requestKey);
                        // A cached response still within its expiry, measured on the
                        // elapsed-realtime clock, is handed straight to the loader and no request
                        // starts.
                        if (cached != null && cached.expiresAt > SystemClock.elapsedRealtime()) {
                            bannerAdLoader.accept(cached.response);
                        } else {
                            // containsKey is checked before the list is created, so only the first
                            // waiter for a key starts a CachedResponseTask; later waiters just
                            // join the list.
                            boolean alreadyLoading = pending.containsKey(requestKey);
                            List waiting = (List) pending.get(requestKey);
                            if (waiting == null) {
                                waiting = new ArrayList();
                                pending.put(requestKey, waiting);
                            }
                            waiting.add(bannerAdLoader);
                            if (!alreadyLoading) {
                                SystemClock.elapsedRealtime();
                                new CachedResponseTask(carrierInfo, requestKey).start(new Void[0]);
                            }
                        }
                    } else {
                        // On the non-banner path the factory is set immediately, so the update
                        // sequence runs right here.
                        controller.factory = new ItemViewFactory(contextWrapper, config);
                        controller.refreshView();
                        controller.updateVisibility();
                        config.onAdStateChanged(controller.factory != null);
                        controller.loading = false;
                    }
                } else {
                    // False leaves a null factory, which makes the report to the config false.
                    controller.factory = null;
                    controller.refreshView();
                    controller.updateVisibility();
                    config.onAdStateChanged(controller.factory != null);
                    controller.loading = false;
                }
                break;
            }
            default: {
                ImageSourceFactory imageSourceFactory = (ImageSourceFactory) obj;
                // A null factory is replaced with an ItemViewFactory, so this path always reports
                // true to the config.
                if (imageSourceFactory == null) {
                    Context context = ((AdContainerView) controller.host.target).getContext();
                    AdRequestConfig config = controller.config;
                    imageSourceFactory = new ItemViewFactory(context, config);
                }
                controller.factory = imageSourceFactory;
                controller.refreshView();
                controller.updateVisibility();
                controller.config.onAdStateChanged(controller.factory != null);
                controller.loading = false;
                break;
            }
        }
    }
}
