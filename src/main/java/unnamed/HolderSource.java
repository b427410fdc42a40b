/*
 * A single final class that implements many callback interfaces and carries two fields: a byte
 * kind that picks the behaviour and an untyped payload that behaviour acts on. Constructors set
 * kind and, where needed, build or store the payload. Methods either switch on kind or cast
 * payload straight to the type they need, so each instance answers correctly only to the calls
 * that match how it was built. A static instance created on the first register call holds
 * activity-to-listener sets shared by all registrations.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Pair;
import android.view.View;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;
import com.google.android.gms.ads.mediation.customevent.CustomEventAdapter;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;
import com.google.android.gms.ads.nonagon.signalgeneration.zzbc;
import com.google.android.gms.ads.nonagon.signalgeneration.zzv;
import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.dynamic.DeferredLifecycleHelper;
import com.google.android.gms.dynamic.LifecycleDelegate;
import com.google.android.gms.dynamic.OnDelegateCreatedListener;
import com.google.android.gms.internal.ads.zzadd;
import com.google.android.gms.internal.ads.zzadk;
import com.google.android.gms.internal.ads.zzadn;
import com.google.android.gms.internal.ads.zzaek;
import com.google.android.gms.internal.ads.zzafu;
import com.google.android.gms.internal.ads.zzaht;
import com.google.android.gms.internal.ads.zzbjg;
import com.google.android.gms.internal.ads.zzbtp;
import com.google.android.gms.internal.ads.zzbug;
import com.google.android.gms.internal.ads.zzbul;
import com.google.android.gms.internal.ads.zzbum;
import com.google.android.gms.internal.ads.zzcbv;
import com.google.android.gms.internal.ads.zzcgq;
import com.google.android.gms.internal.ads.zzcku;
import com.google.android.gms.internal.ads.zzcmw;
import com.google.android.gms.internal.ads.zzcnj;
import com.google.android.gms.internal.ads.zzcp;
import com.google.android.gms.internal.ads.zzcyl;
import com.google.android.gms.internal.ads.zzczp;
import com.google.android.gms.internal.ads.zzdfh;
import com.google.android.gms.internal.ads.zzdgv;
import com.google.android.gms.internal.ads.zzdjm;
import com.google.android.gms.internal.ads.zzeu;
import com.google.android.gms.internal.ads.zzguk;
import com.google.android.gms.internal.ads.zzhb;
import com.google.android.gms.internal.ads.zzhcv;
import com.google.android.gms.internal.ads.zzne;
import com.google.android.gms.internal.ads.zznj;
import com.google.android.gms.internal.ads.zzql;
import com.google.android.gms.internal.ads.zztm;
import com.google.android.gms.internal.ads.zzto;
import com.google.android.gms.internal.ads.zztp;
import com.google.android.gms.internal.ads.zztr;
import com.google.android.gms.internal.ads.zztw;
import com.google.android.gms.internal.ads.zzuc;
import com.google.android.gms.internal.ads.zzvh;
import com.google.android.gms.internal.consent_sdk.zzaz;
import com.google.android.gms.internal.consent_sdk.zzbe;
import com.google.android.gms.internal.consent_sdk.zzbf;
import com.google.android.gms.internal.consent_sdk.zzbs;
import com.google.android.gms.internal.consent_sdk.zzby;
import com.google.android.gms.internal.consent_sdk.zzca;
import com.google.android.gms.internal.consent_sdk.zzce;
import com.google.android.gms.internal.consent_sdk.zztf;
import com.google.android.gms.internal.consent_sdk.zztg;
import com.google.android.gms.internal.consent_sdk.zzti;
import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.Collections;
import java.util.Objects;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Methods that do not switch on kind still assume a payload type, so calling one on an instance
 * built for another kind ends in a ClassCastException.
 */
public final class HolderSource implements Callback3, ViewCommand, OfferwallListener, ActionListener, OnDelegateCreatedListener, zzhcv, zzadd, zzaz, zzhb, CustomEventInterstitialListener, zzcnj, zzcgq, zznj, zzcmw, zzdjm {
    // Selects which of the merged behaviours this instance implements.
    public final byte kind;
    /**
     * Its runtime type depends on kind: a zztf for 18, a zzbug for 23, a
     * MediationInterstitialListener for 21, a WeakHashMap for 12, and whatever was passed to the
     * (byte, Object) constructor otherwise.
     */
    public Object payload;

    /**
     * Builds kind 18, whose payload is the zztf that provide() later reads through b().
     */
    public HolderSource(ResultHolder holder, zzbs zzbs1) {
        this.kind = 18;
        zztg zztgA = zztg.a(new zzca(holder.c));
        // A null zzbs1 is reported through NullChecks.p, and then throw null raises a
        // NullPointerException.
        if (zzbs1 == null) {
            NullChecks.p("instance cannot be null");
            throw null;
        }
        zzti ztti = new zzti(zzbs1);
        zztf zztfVar = new zztf();
        this.payload = zztfVar;
        int constantsValue = ConsentConstants.DEFAULT_VALUE;
        int defaultsValue = ConsentDefaults.a;
        // zztfVar is passed into zzce before its c field is filled just below, so that graph holds
        // the same zztf that receives its result.
        zztg zztgA2 = zztg.a(new zzbf(holder.c, holder.e, zztgA, holder.d, ztti, new zzby(zztgA, new zzce(holder.c, zztgA, holder.g, holder.h, zztfVar, holder.d)), holder.i));
        // c may be assigned only once; a second assignment ends in Log2.fail and a throw.
        if (zztfVar.c == null) {
            zztfVar.c = zztgA2;
        } else {
            Log2.fail(null);
            throw null;
        }
    }

    /**
     * requireNonNull makes a null bug fail here rather than in a later onLoaded call.
     */
    public HolderSource(zzbug bug) {
        this.kind = 23;
        Objects.requireNonNull(bug);
        this.payload = bug;
    }

    @Override
    public void onLoaded() {
        // Kind 22 records engine-load latency; every other kind forwards to the zzbug payload.
        switch (this.kind) {
            case 22:
                EngineLoadState psVar = (EngineLoadState) this.payload;
                long jCurrentTimeMillis = System.currentTimeMillis();
                long j = psVar.c;
                ArrayList arrayList = (ArrayList) psVar.t;
                // The elapsed time is now minus psVar.c; a start of 1000 and a current time of
                // 1250 append 250 to the list.
                arrayList.add(Long.valueOf(jCurrentTimeMillis - j));
                // The log shows the first element of the list, which is the entry just added only
                // when the list was empty before.
                zze.k("LoadNewJavascriptEngine(onEngLoaded) latency is " + String.valueOf(arrayList.get(0)) + " ms.");
                // The follow-up task gets the same list and the original start time and is posted
                // after a delay in milliseconds taken from the Integer read for zzbjg.d.
                zzs.l.postDelayed(new EngineLoadTask((zzbum) psVar.s, (zzbul) psVar.u, (zzbtp) psVar.v, arrayList, j, (byte) 1), ((Integer) zzba.e.c.a(zzbjg.d)).intValue());
                break;
            default:
                ((zzbug) this.payload).d.e();
                break;
        }
    }

    @Override
    public void b() {
        switch (this.kind) {
            case 13:
                ((OfferwallScreen) this.payload).l();
                break;
            default:
                ((OfferwallFragment) this.payload).close();
                break;
        }
    }

    @Override
    public void b(int i) {
        // Used by kind 21: the failure code passes to the listener unchanged after logging.
        zzo.a("Custom event adapter called onFailedToReceiveAd.");
        ((MediationInterstitialListener) this.payload).b(i);
    }

    @Override
    public void c() {
        // Only kind 13 acts by calling OfferwallScreen.n; any other kind just logs a warning.
        switch (this.kind) {
            case 13:
                OfferwallScreen screen = (OfferwallScreen) this.payload;
                OfferwallScreen.n(screen);
                break;
            default:
                Logger2.warn("AdJavaScriptInterface.showOfferWall() called from offerwall");
                break;
        }
    }

    @Override
    public boolean c(View view) {
        SwipeDismissBehavior swipeDismissBehaviorVar = (SwipeDismissBehavior) this.payload;
        boolean zV = swipeDismissBehaviorVar.canSwipeDismissView(view);
        int i = 0;
        // If the behaviour refuses the view, nothing moves and false is returned.
        if (!zV) {
            return false;
        }
        WeakHashMap weakHashMap = (WeakHashMap) Reflect.getStatic("androidx.core.view.ViewCompat", "sTransitionNameMap");
        // A layout direction of 1 is right-to-left, which flips which way the view is pushed.
        if (view.getLayoutDirection() == 1) {
            i = 1;
        }
        int b = (Integer) Reflect.get(swipeDismissBehaviorVar, "swipeDirection");
        // The swipe direction is read by reflection; with a width of 300, direction 0 in RTL or
        // direction 1 in LTR gives -300, and any other combination gives +300, placing the view
        // fully off one side.
        view.offsetLeftAndRight((b == 0 && i != 0) || (b == 1 && i == 0) ? -view.getWidth() : view.getWidth());
        // Setting alpha to zero as well leaves the view invisible even if it overlaps its old
        // position.
        view.setAlpha(0.0f);
        return true;
    }

    @Override
    public void d() {
        zzo.a("Custom event adapter called onReceivedAd.");
        ((MediationInterstitialListener) this.payload).r();
    }

    @Override
    public void e() {
        switch (this.kind) {
            case 13:
                // A missing "aid" argument yields -1, which is still passed to AdRegistry.b along
                // with 4.
                AdRegistry.b(((DialogHost) ((OfferwallScreen) this.payload).b).getArguments().getInt("aid", -1), 4);
                break;
            default:
                AdRegistry.b(((DialogHost) ((OfferwallFragment) this.payload).host).getArguments().getInt("aid", -1), 4);
                break;
        }
    }

    // Remembers the listener for the activity, registering the shared lifecycle tracker on first use.
    public static void register(Activity activity, KindPayload kindPayload) {
        // Without an activity nothing is recorded; the message is logged at priority 5, which is
        // the warning level.
        if (activity == null) {
            Log.println(5, "AppBrain", "Activity not found from Context, couldn't register lifecycle listener. Mediated ads may not work optimally.");
            return;
        }
        // The tracker is created and attached to the application only while instance is null, so
        // later calls reuse the same map and add no more lifecycle callbacks.
        if (instance == null) {
            HolderSource holderSource = new HolderSource(false, (byte)12);
            holderSource.payload = new WeakHashMap();
            instance = holderSource;
            activity.getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleTracker((byte)0, holderSource));
        }
        WeakHashMap weakHashMap = (WeakHashMap) instance.payload;
        // A destroyed activity gets no entry, though the tracker may already have been registered
        // by this call.
        if (activity.isDestroyed()) {
            return;
        }
        // Keys are held weakly, so an activity's set goes away once the activity is collected; the
        // HashSet ignores a listener added twice.
        Set set = (Set) weakHashMap.get(activity);
        if (set == null) {
            set = new HashSet<>();
            weakHashMap.put(activity, set);
        }
        set.add(kindPayload);
    }

    @Override
    public void g() {
        zzo.a("Custom event adapter called onAdClicked.");
        ((MediationInterstitialListener) this.payload).s();
    }

    @Override
    public void h() {
        zzo.a("Custom event adapter called onAdOpened.");
        ((MediationInterstitialListener) this.payload).m();
    }

    @Override
    public void i(Object obj) {
        // Kind 28 hands the zzcyl payload to obj.V; other kinds hand the zzcbv payload to obj.a.
        switch (this.kind) {
            case 28:
                ((zzdfh) obj).V((zzcyl) this.payload);
                break;
            default:
                ((zzdgv) obj).a((zzcbv) this.payload);
                break;
        }
    }

    @Override
    public void j(long j, zzeu zzeuVar) {
        // The t field of the CarrierInfo payload is passed as a zzaht array together with both
        // arguments.
        zzafu.b(j, zzeuVar, (zzaht[]) ((CarrierInfo) this.payload).t);
    }

    @Override
    public void onResult(Object obj) {
        androidx.activity.result.ActivityResult activityResult = (androidx.activity.result.ActivityResult) obj;
        androidx.fragment.app.FragmentManager fragmentHostVar = (androidx.fragment.app.FragmentManager) this.payload;
        // pollLast takes the most recently launched request and removes it, whether or not its
        // fragment is still found.
        Object pendingIntentRequestPollLast = ((java.util.ArrayDeque) Reflect.get(fragmentHostVar, "mLaunchedFragments")).pollLast();
        if (pendingIntentRequestPollLast != null) {
            String str = (String) Reflect.get(pendingIntentRequestPollLast, "mWho");
            // The request is matched to its fragment by the mWho string; a fragment that is gone
            // only produces a warning.
            androidx.fragment.app.Fragment baseFragmentO = (androidx.fragment.app.Fragment) Reflect.call(fragmentHostVar, "findFragmentByWho", str);
            if (baseFragmentO != null) {
                int i = (Integer) Reflect.get(pendingIntentRequestPollLast, "mRequestCode");
                // The stored request code travels with the result code and data, so the fragment
                // can tell which of its requests finished.
                baseFragmentO.onActivityResult(i, activityResult.getResultCode(), activityResult.getData());
                return;
            } else {
                Log.w("FragmentManager", "Activity result delivered for unknown Fragment " + str);
                return;
            }
        }
        // An empty deque means no request was outstanding when this result arrived.
        Log.w("FragmentManager", "No Activities were started for result for " + this);
    }

    @Override
    public void l(Object obj) {
        int i;
        switch (this.kind) {
            case 16:
                zzbc zzbcVar = (zzbc) obj;
                i = zze.b;
                zzo.a("Initialized webview successfully for SDKCore.");
                // On success with the eb setting on, an "sgs" event carries the current retry
                // count, and T is set so that u() stops retrying.
                if (((Boolean) zzba.e.c.a(zzbjg.eb)).booleanValue()) {
                    com.google.android.gms.ads.nonagon.signalgeneration.zzap zzapVar = (com.google.android.gms.ads.nonagon.signalgeneration.zzap) this.payload;
                    zzv.d(zzapVar.C, "sgs", new Pair[]{new Pair("se", "query_g"), new Pair("ad_format", "BANNER"), new Pair("rtype", Integer.toString(6)), new Pair("scar", "true"), new Pair("sgi_rn", Integer.toString(zzapVar.U.get()))});
                    zzapVar.T.set(true);
                    break;
                }
                break;
            default:
                zzcbv zzcbvVar = (zzcbv) obj;
                ((zzczp) this.payload).f.y(true);
                break;
        }
    }

    /**
     * Synchronized on this holder; removing a route that is not in the set changes nothing.
     */
    public synchronized void removeRoute(okhttp3.Route route) {
        ((LinkedHashSet) this.payload).remove(route);
    }

    @Override
    public void n(float f) {
        zzadn zzadnVar = (zzadn) this.payload;
        zzaek zzaekVar = zzadnVar.Y0.b;
        // Only a differing value is written and followed by b(false), so repeated equal values
        // skip that call, while H0 runs every time.
        if (zzaekVar.e != f) {
            zzaekVar.e = f;
            zzaekVar.b(false);
        }
        zzadnVar.H0(zzadnVar.c0);
    }

    @Override
    public void o() {
        zzo.a("Custom event adapter called onAdClosed.");
        ((MediationInterstitialListener) this.payload).f();
    }

    public void onDelegateCreated(LifecycleDelegate a) {
        DeferredLifecycleHelper deferredLifecycleHelper = (DeferredLifecycleHelper) this.payload;
        // The delegate is stored first, so the queued actions run against it, in the set's
        // iteration order.
        deferredLifecycleHelper.a = a;
        Iterator it = deferredLifecycleHelper.c.iterator();
        while (it.hasNext()) {
            ((DeferredAction) it.next()).run();
        }
        // Clearing the queue after the loop means each action runs once; clearing b follows.
        deferredLifecycleHelper.c.clear();
        deferredLifecycleHelper.b = null;
    }

    public zzbe provide() {
        return (zzbe) ((zztf) this.payload).b();
    }

    public zzne[] createRenderers(Handler handler, RenderEventListener videoListener, RenderEventListener audioListener) {
        // Returns two renderers that share the handler: an audio one built with audioListener,
        // then a video one built with videoListener.
        Context context = ((zzcku) this.payload).t;
        zztp zztpVar = new zztp(context);
        zzguk.f(!zztpVar.c);
        zztpVar.c = true;
        // Missing parts of the builder get defaults; parts already set are kept.
        if (zztpVar.f == null) {
            zztpVar.f = new zztr(new zzcp[0]);
        }
        if (zztpVar.e == null) {
            if (zztpVar.g == null) {
                zztpVar.g = new zztm(context);
            }
            if (zztpVar.d == null) {
                zztpVar.d = zzto.a;
            }
            com.google.android.gms.internal.ads.zztg zztgVar = new com.google.android.gms.internal.ads.zztg(context);
            // zzqlVar is null whenever context is non-null, and it is copied only when the new
            // object's a field is null.
            zzql zzqlVar = context != null ? null : zztpVar.b;
            Context context2 = zztgVar.a;
            if (context2 == null) {
                zztgVar.b = zzqlVar;
            }
            zztgVar.c = zztpVar.g;
            if (zztgVar.c == null) {
                zztgVar.c = new zztm(context2);
            }
            zztpVar.e = new com.google.android.gms.internal.ads.zzti(zztgVar);
        } else {
            // When e was already supplied, g and d are passed to the check expecting both to still
            // be null.
            zzguk.f(zztpVar.g == null);
            zzguk.f(zztpVar.d == null);
        }
        zzuc zzucVar = new zzuc(context, new zzvh(context), handler, audioListener, new zztw(zztpVar));
        zzadk zzadkVar = new zzadk(context);
        zzadkVar.d = handler;
        zzadkVar.e = videoListener;
        zzguk.f(!zzadkVar.b);
        // Handler and listener must be set together or not at all.
        zzguk.f((zzadkVar.d == null && zzadkVar.e == null) || (zzadkVar.d != null && zzadkVar.e != null));
        zzadkVar.b = true;
        return new zzne[]{zzucVar, new zzadn(zzadkVar)};
    }

    public void dispatchCreate(Bundle bundle) {
        // Each callback receives the sub-bundle stored under its own key by saveState; with a null
        // bundle every callback gets null.
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) this.payload).entrySet()) {
            Bundle bundle2 = null;
            if (bundle != null) {
                bundle2 = bundle.getBundle((String) entry.getKey());
            }
            ((LifecycleCallback) entry.getValue()).onCreate(bundle2);
        }
    }

    @Override
    public void onWindow(FloatingWindow window) {
        FloatingWindow floatingWindow = (FloatingWindow) this.payload;
        // The payload window itself is skipped, so it never loses its own strip or focus.
        if (window != floatingWindow) {
            window.removeBorderless();
            // focused is cleared unless the payload window is its parent; the borderless strip is
            // removed before and the alpha reapplied after.
            if (window.parentWindow != floatingWindow) {
                window.focused = false;
            }
            window.updateAlpha();
        }
    }

    @Override
    public void u(Throwable th) {
        switch (this.kind) {
            case 16:
                // Failure on kind 16 is reported, logged as an "sgf" event with the throwable's
                // message, and may start a retry.
                zzt.C.h.f("SignalGeneratorImpl.initializeWebViewForSignalCollection", th);
                com.google.android.gms.ads.nonagon.signalgeneration.zzap zzapVar = (com.google.android.gms.ads.nonagon.signalgeneration.zzap) this.payload;
                zzv.d(zzapVar.C, "sgf", new Pair[]{new Pair("sgf_reason", th.getMessage()), new Pair("se", "query_g"), new Pair("ad_format", "BANNER"), new Pair("rtype", Integer.toString(6)), new Pair("scar", "true"), new Pair("sgi_rn", Integer.toString(zzapVar.U.get()))});
                int i = zze.b;
                zzo.d("Failed to initialize webview for loading SDKCore. ", th);
                zzba zzbaVar = zzba.e;
                // Retry initialization while the retry limit has not been reached.
                if (((Boolean) zzbaVar.c.a(zzbjg.eb)).booleanValue() && !zzapVar.T.get() && zzapVar.U.getAndIncrement() < ((Integer) zzbaVar.c.a(zzbjg.fb)).intValue()) {
                    zzapVar.b6();
                    break;
                }
                break;
            default:
                ((zzczp) this.payload).f.y(false);
                break;
        }
    }

    public void saveState(Bundle bundle) {
        // A null bundle saves nothing; otherwise each callback writes into a fresh bundle stored
        // under its key, which dispatchCreate reads back.
        if (bundle != null) {
            for (Map.Entry entry : (Set<Map.Entry>) ((Map) this.payload).entrySet()) {
                Bundle bundle2 = new Bundle();
                ((LifecycleCallback) entry.getValue()).onSaveInstanceState(bundle2);
                bundle.putBundle((String) entry.getKey(), bundle2);
            }
        }
    }

    /**
     * Set once by register and never reset here, so its map is shared across all activities.
     */
    public static HolderSource instance = null;

    /**
     * Payload starts null; register fills it with the WeakHashMap for kind 12.
     */
    public HolderSource(boolean z, byte b) {
        this.kind = b;
    }

    /**
     * Only the listener is kept; the adapters are not stored, and the forwarding callbacks rely on
     * the listener alone.
     */
    public HolderSource(CustomEventAdapter adapter, CustomEventAdapter adapter1, MediationInterstitialListener mediationInterstitialListener) {
        this.kind = 21;
        this.payload = mediationInterstitialListener;
    }

    public HolderSource(byte b, Object obj) {
        this.kind = b;
        this.payload = obj;
    }

    /**
     * Kind 24 gets a synchronized map for dispatchCreate and saveState; any other byte gets a
     * LinkedHashSet, which removeRoute expects.
     */
    public HolderSource(byte b) {
        this.kind = b;
        switch (b) {
            case 24:
                this.payload = Collections.synchronizedMap(new androidx.collection.ArrayMap(0));
                break;
            default:
                this.payload = new LinkedHashSet();
                break;
        }
    }
}
