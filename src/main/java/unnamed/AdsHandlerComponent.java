/*
 * Builds one of two object graphs and keeps its root in component, which a() reads back. The
 * nine-argument constructor wraps the call's inputs (signal type, tag, sink, params, context,
 * view, activity) with zzinx.a or zzinx.c, builds fourteen signal objects from them plus the
 * holder's shared providers, and groups those signals into three sets that go to the root zzghz
 * together with the holder's handler and callback providers. The single-argument constructor
 * builds a different chain from the holder alone: store objects, an encoder, seven
 * collector-backed signals merged by an aggregator, a pipeline, a request builder, a loader and a
 * reporter, all fed into the root zzglb. Each object is built before any constructor that takes
 * it, so the statement order follows these dependencies.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.android.gms.internal.ads.zzaya;
import com.google.android.gms.internal.ads.zzgff;
import com.google.android.gms.internal.ads.zzghy;
import com.google.android.gms.internal.ads.zzghz;
import com.google.android.gms.internal.ads.zzgib;
import com.google.android.gms.internal.ads.zzgic;
import com.google.android.gms.internal.ads.zzgje;
import com.google.android.gms.internal.ads.zzgjg;
import com.google.android.gms.internal.ads.zzgji;
import com.google.android.gms.internal.ads.zzgjk;
import com.google.android.gms.internal.ads.zzgjm;
import com.google.android.gms.internal.ads.zzgjo;
import com.google.android.gms.internal.ads.zzgjq;
import com.google.android.gms.internal.ads.zzgjs;
import com.google.android.gms.internal.ads.zzgju;
import com.google.android.gms.internal.ads.zzgjw;
import com.google.android.gms.internal.ads.zzgjy;
import com.google.android.gms.internal.ads.zzgkc;
import com.google.android.gms.internal.ads.zzgke;
import com.google.android.gms.internal.ads.zzgkg;
import com.google.android.gms.internal.ads.zzgkr;
import com.google.android.gms.internal.ads.zzglb;
import com.google.android.gms.internal.ads.zzglc;
import com.google.android.gms.internal.ads.zzglv;
import com.google.android.gms.internal.ads.zzglw;
import com.google.android.gms.internal.ads.zzglx;
import com.google.android.gms.internal.ads.zzgly;
import com.google.android.gms.internal.ads.zzglz;
import com.google.android.gms.internal.ads.zzgmc;
import com.google.android.gms.internal.ads.zzgmr;
import com.google.android.gms.internal.ads.zzgnq;
import com.google.android.gms.internal.ads.zzgog;
import com.google.android.gms.internal.ads.zzgon;
import com.google.android.gms.internal.ads.zzgoo;
import com.google.android.gms.internal.ads.zzgop;
import com.google.android.gms.internal.ads.zzgoq;
import com.google.android.gms.internal.ads.zzgor;
import com.google.android.gms.internal.ads.zzgos;
import com.google.android.gms.internal.ads.zzgot;
import com.google.android.gms.internal.ads.zzgou;
import com.google.android.gms.internal.ads.zzgov;
import com.google.android.gms.internal.ads.zzgow;
import com.google.android.gms.internal.ads.zzgox;
import com.google.android.gms.internal.ads.zzgoy;
import com.google.android.gms.internal.ads.zzgoz;
import com.google.android.gms.internal.ads.zzgpa;
import com.google.android.gms.internal.ads.zzgpb;
import com.google.android.gms.internal.ads.zzgph;
import com.google.android.gms.internal.ads.zzgpz;
import com.google.android.gms.internal.ads.zzinv;
import com.google.android.gms.internal.ads.zzinx;
import com.google.android.gms.internal.ads.zzioh;
import com.google.android.gms.internal.ads.zzioi;

import java.util.HashMap;

public final class AdsHandlerComponent implements zzgkr, zzgib {

    /**
     * Root of whichever graph the chosen constructor built; each constructor assigns it once, as
     * its last step, and a() reads it.
     */
    public final zzinv component;

    /**
     * Whatever component.b() returns is cast to zzghy, so a root whose b() yields another type
     * fails here with ClassCastException.
     */
    public zzghy a() {
        return (zzghy) this.component.b();
    }

    /**
     * The graph's fixed parts are pair2.provider and the holder's common, base and shared objects;
     * everything else comes from this call's arguments.
     */
    public AdsHandlerComponent(Holder holder, Pair2 pair2, Context context, View view, Activity activity, String currentTag,
            HashMap params, zzaya sink, zzgff signalType) {
        // The signal type, sink and params each get one wrapper here, and that wrapper is shared
        // by every signal that takes them.
        zzinx signalTypeInstance = zzinx.a(signalType);
        zzinx tagInstance = zzinx.c(currentTag);
        zzinx sinkInstance = zzinx.a(sink);
        // Every signal below receives holder.commonProvider and sinkInstance, and all but
        // sharedParamsSignal also receive pair2.provider, cast to zzinv each time.
        zzgjm baseSignal = new zzgjm((zzinv) pair2.provider, holder.commonProvider, sinkInstance, holder.baseInstance);
        zzgjk sinkSignal = new zzgjk((zzinv) pair2.provider, holder.commonProvider, sinkInstance);
        zzinx paramsInstance = zzinx.a(params);
        zzgjs paramsSignal = new zzgjs((zzinv) pair2.provider, holder.commonProvider, sinkInstance, paramsInstance);
        zzgjo sharedSignal = new zzgjo((zzinv) pair2.provider, holder.commonProvider, sinkInstance, holder.sharedInstance);
        zzgkc typedParamsSignal = new zzgkc((zzinv) pair2.provider, holder.commonProvider, sinkInstance, signalTypeInstance,
                paramsInstance);
        zzgjq extraSinkSignal = new zzgjq((zzinv) pair2.provider, holder.commonProvider, sinkInstance);
        zzinx contextInstance = zzinx.a(context);
        zzgjy contextSignal = new zzgjy(sinkInstance, (zzinv) pair2.provider, signalTypeInstance, contextInstance,
                paramsInstance, holder.commonProvider);
        zzgji combinedSignal = new zzgji(sinkInstance, (zzinv) pair2.provider, paramsInstance, holder.baseInstance,
                signalTypeInstance, holder.sharedInstance, holder.commonProvider);
        zzgju baseSinkSignal = new zzgju((zzinv) pair2.provider, holder.commonProvider, sinkInstance, holder.baseInstance);
        zzgjw baseParamsSignal = new zzgjw((zzinv) pair2.provider, holder.commonProvider, sinkInstance, paramsInstance,
                holder.baseInstance);
        zzgjg sharedParamsSignal = new zzgjg(sinkInstance, paramsInstance, holder.sharedInstance, holder.commonProvider);
        int sizeHint = zzioi.c;
        // The first argument matches the count of a() calls that follow: 11 here, 11 for the
        // second set and 12 for the third.
        zzioh firstSetBuilder = new zzioh(11, 0);
        firstSetBuilder.a(baseSignal);
        firstSetBuilder.a(sinkSignal);
        firstSetBuilder.a(paramsSignal);
        firstSetBuilder.a(sharedSignal);
        firstSetBuilder.a(typedParamsSignal);
        firstSetBuilder.a(extraSinkSignal);
        firstSetBuilder.a(contextSignal);
        firstSetBuilder.a(combinedSignal);
        firstSetBuilder.a(baseSinkSignal);
        firstSetBuilder.a(baseParamsSignal);
        firstSetBuilder.a(sharedParamsSignal);
        zzioi firstSet = firstSetBuilder.c();
        zzinx viewInstance = zzinx.c(view);
        zzgje viewSignal = new zzgje((zzinv) pair2.provider, holder.commonProvider, sinkInstance, viewInstance,
                zzinx.c(activity));
        // contextProvider wraps zzgic over contextInstance; viewContextSignal and
        // contextParamsSignal take it, while contextSignal takes contextInstance directly.
        zzinv contextProvider = zzinv.a(new zzgic(contextInstance));
        zzgkg viewContextSignal = new zzgkg((zzinv) pair2.provider, contextProvider, holder.commonProvider, sinkInstance,
                viewInstance);
        // The second set is the first set minus paramsSignal and sharedParamsSignal, plus
        // viewSignal and viewContextSignal, so it also holds 11 entries.
        zzioh secondSetBuilder = new zzioh(11, 0);
        secondSetBuilder.a(baseSignal);
        secondSetBuilder.a(sinkSignal);
        secondSetBuilder.a(sharedSignal);
        secondSetBuilder.a(viewSignal);
        secondSetBuilder.a(viewContextSignal);
        secondSetBuilder.a(typedParamsSignal);
        secondSetBuilder.a(extraSinkSignal);
        secondSetBuilder.a(contextSignal);
        secondSetBuilder.a(combinedSignal);
        secondSetBuilder.a(baseSinkSignal);
        secondSetBuilder.a(baseParamsSignal);
        zzioi secondSet = secondSetBuilder.c();
        zzgke contextParamsSignal = new zzgke((zzinv) pair2.provider, contextProvider, holder.commonProvider, sinkInstance,
                paramsInstance);
        // The third set is the second set plus contextParamsSignal, giving 12 entries.
        zzioh thirdSetBuilder = new zzioh(12, 0);
        thirdSetBuilder.a(baseSignal);
        thirdSetBuilder.a(sinkSignal);
        thirdSetBuilder.a(sharedSignal);
        thirdSetBuilder.a(viewSignal);
        thirdSetBuilder.a(viewContextSignal);
        thirdSetBuilder.a(typedParamsSignal);
        thirdSetBuilder.a(extraSinkSignal);
        thirdSetBuilder.a(contextSignal);
        thirdSetBuilder.a(combinedSignal);
        thirdSetBuilder.a(baseSinkSignal);
        thirdSetBuilder.a(baseParamsSignal);
        thirdSetBuilder.a(contextParamsSignal);
        // The root receives the three sets in the order first, second, third.
        this.component = zzinv.a(new zzghz(holder.handlerProvider, holder.callbackProvider, (zzinv) pair2.provider,
                signalTypeInstance, tagInstance, sinkInstance, firstSet, secondSet, thirdSetBuilder.c(),
                holder.commonProvider));
    }

    /**
     * Builds the second graph from holder fields alone; baseInstance, pipelineInstance,
     * sharedInstance and commonProvider are each reused by several of the objects below.
     */
    public AdsHandlerComponent(Holder holder) {
        zzinx baseInstance = holder.baseInstance;
        zzinx pipelineInstance = holder.pipelineInstance;
        // baseStore is the source for storeReader, requestBuilder and storeManager, and
        // storeReader in turn feeds encoder, storeWriter and requestBuilder.
        zzinv baseStore = zzinv.a(new zzglw(holder.storeProvider, baseInstance, pipelineInstance));
        zzinv storeReader = zzinv.a(new zzglx(baseStore, baseInstance));
        zzinv commonProvider = holder.commonProvider;
        zzinx sharedInstance = holder.sharedInstance;
        zzinv encoder = zzinv.a(new zzgpz(storeReader, commonProvider, holder.encoderProvider, sharedInstance));
        zzinv collectorProvider = holder.collectorProvider;
        // Each of the first six signals pairs its own collector, built from the same
        // collectorProvider, with configProvider and commonProvider.
        zzinv firstCollector = zzinv.a(new zzgov(collectorProvider));
        zzinv configProvider = holder.configProvider;
        zzinv firstSignal = zzinv.a(new zzgou(firstCollector, configProvider, commonProvider));
        zzinv secondCollector = zzinv.a(new zzgox(collectorProvider));
        zzinv secondSignal = zzinv.a(new zzgoy(secondCollector, configProvider, commonProvider));
        zzinv thirdCollector = zzinv.a(new zzgpa(collectorProvider));
        zzinv thirdSignal = zzinv.a(new zzgpb(thirdCollector, configProvider, commonProvider));
        zzinv fourthCollector = zzinv.a(new zzgop(collectorProvider));
        zzinv fourthSignal = zzinv.a(new zzgoo(fourthCollector, configProvider, commonProvider));
        zzinv fifthCollector = zzinv.a(new zzgoq(collectorProvider));
        zzinv fifthSignal = zzinv.a(new zzgor(fifthCollector, configProvider, commonProvider));
        zzinv sixthCollector = zzinv.a(new zzgos(collectorProvider));
        zzinv sixthSignal = zzinv.a(new zzgot(sixthCollector, configProvider, commonProvider));
        // The seventh entry takes collectorProvider directly, with no config or common provider.
        zzinv seventhSignal = zzinv.a(new zzgow(collectorProvider));
        zzinv signalAggregator = zzinv.a(new zzgog(firstSignal, secondSignal, thirdSignal, fourthSignal, fifthSignal,
                sixthSignal, seventhSignal, pipelineInstance, commonProvider));
        zzinv storeWriter = zzinv.a(new zzgly(storeReader, commonProvider, baseInstance));
        zzinv writerTask = zzinv.a(new zzgph(storeWriter, commonProvider, pipelineInstance));
        // signalPipeline joins the aggregator with the writer task and is shared by
        // requestBuilder, loader and reporter.
        zzinv signalPipeline = zzinv.a(new zzgon(signalAggregator, writerTask, sharedInstance));
        zzinv extraCollector = zzinv.a(new zzgoz(collectorProvider));
        // The single wrapped DefaultFactory.INSTANCE is shared by extraSignal and storeManager.
        zzinv defaultFactory = zzinv.a(DefaultFactory.INSTANCE);
        zzinv extraSignal = zzinv.a(new zzglz(extraCollector, defaultFactory, commonProvider));
        zzinv requestBuilder = zzinv.a(new zzgnq(baseInstance, storeReader, signalPipeline, commonProvider,
                pipelineInstance, extraSignal, baseStore));
        zzinv loader = zzinv.a(new zzglc(encoder, requestBuilder, signalPipeline, commonProvider, holder.loaderProvider,
                sharedInstance));
        zzinv storeLoader = zzinv.a(new zzglv(holder.cacheProvider, baseInstance, sharedInstance));
        zzinv storeManager = zzinv.a(new zzgmc(storeLoader, baseStore, defaultFactory, baseInstance, sharedInstance));
        zzinv reporter = zzinv.a(new zzgmr(storeManager, signalPipeline, encoder, commonProvider, pipelineInstance));
        this.component = zzinv.a(new zzglb(loader, reporter, signalPipeline, sharedInstance));
    }
}
