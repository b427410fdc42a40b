/*
 * Adapter that serves three unrelated callback interfaces through one Object field, sink, whose
 * expected type depends on the constructor used. The zzpv constructor also sets sink.a to this
 * listener, and b later casts sink back to zzpv. Method a casts sink to zzuc and posts an
 * ErrorReportTask of type 5 to the handler of that object's V0. Method i expects sink to be an
 * IOException, which is what the five-argument constructor stores, and a cast that does not match
 * the stored object throws ClassCastException.
 */
package unnamed;

import android.os.Handler;

import com.google.android.gms.internal.ads.zzeb;
import com.google.android.gms.internal.ads.zzeh;
import com.google.android.gms.internal.ads.zznr;
import com.google.android.gms.internal.ads.zznt;
import com.google.android.gms.internal.ads.zzry;
import com.google.android.gms.internal.ads.zzsf;
import com.google.android.gms.internal.ads.zzuc;
import com.google.android.gms.internal.ads.zzxf;
import com.google.android.gms.internal.ads.zzxk;
import com.google.android.gms.internal.ads.zzyg;
import com.google.android.gms.internal.consent_sdk.zzpa;
import com.google.android.gms.internal.consent_sdk.zzpv;
import com.google.android.gms.internal.consent_sdk.zzqs;

import java.io.IOException;
import java.nio.charset.Charset;

public final class AudioSinkListener implements zzeb, zzsf, zzyg {
    public final Object sink;

    public AudioSinkListener(zzpv sink) {
        // forces zzqs to be initialised
        Charset charset = zzqs.a;
        this.sink = sink;
        // Assigned only after this.sink is set, so the listener is fully built before sink holds
        // it.
        sink.a = this;
    }

    public void a(Exception exception) {
        zzeh.f("MediaCodecAudioRenderer", "Audio sink error", exception);
        zzry remoteRenderer = ((zzuc) sink).V0;
        Handler handler = remoteRenderer.a;
        // With no handler, nothing is posted, and the task is not run inline either.
        if (handler != null) {
            // Type 5 makes ErrorReportTask.run send code 1014 with an EmptyHolder3((byte) 3).
            handler.post(new ErrorReportTask(remoteRenderer, exception, (byte) 5));
        }
    }

    public void b(int generatorAdapterOpcode, Object paddle, FieldWriter adaptedChangeHandlers) throws IOException {
        final zzpv writer = (zzpv) sink;
        zzpa changeHandler = (zzpa) paddle;
        writer.v(generatorAdapterOpcode, 2);
        writer.x(changeHandler.c(adaptedChangeHandlers));
        // writeTo receives this listener, whose sink is this same writer, and it runs only after
        // the two writer calls above.
        adaptedChangeHandlers.writeTo(changeHandler, this);
    }

    @Override
    public void i(Object e) {
        zznt listener = (zznt) e;
        listener.o((IOException) sink);
    }

    public AudioSinkListener(Object o) {
        sink = o;
    }

    public AudioSinkListener(zznr source, zzxf loadInfo, zzxk mediaData, IOException error, boolean cancelled) {
        // Only the error is kept; i later hands it to the zznt listener it is given.
        sink = error;
    }
}
