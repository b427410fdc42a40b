/*
 * Continuation step in an asynchronous pipeline, branching on mode. Mode 0 passes a non-null
 * result to owner.sink, then validates it: accepted values hand owner.source.load() and a
 * PipelineStep to zzhcy.i, while rejected ones report 20103 and throw zzgmg. Other modes receive a
 * Throwable, use loadFallback when retryOnFailure is set, and otherwise pass the throwable to
 * zzhcy.b.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzggt;
import com.google.android.gms.internal.ads.zzgmg;
import com.google.android.gms.internal.ads.zzhcg;
import com.google.android.gms.internal.ads.zzhcy;
import com.google.android.gms.internal.ads.zzifu;

public final class ChainedTaskFunction implements zzhcg {
    public final byte mode;
    public final SignalPipeline owner;

    public ChainedTaskFunction(SignalPipeline owner, byte mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final j51 i(Object o) {
        return switch(mode) {
        case 0 -> {
            zzggt value = (zzggt) o;
            if (value != null) {
                owner.sink.accept((zzifu) value.G());
            }
            // The validator is consulted even when value is null, which only skips the sink.
            if (owner.validator.isValid(value)) {
                yield zzhcy.i(owner.source.load(), new PipelineStep(owner, (byte) 0),
                        InlineExecutor.INSTANCE);
            }
            owner.reporter.report(20103);
            throw new zzgmg(1);
        }

        default -> {
            Throwable th = (Throwable) o;
            if (owner.retryOnFailure) {
                yield zzhcy.i(owner.source.loadFallback(), new PipelineStep(owner, (byte) 1),
                        InlineExecutor.INSTANCE);
            }
            yield zzhcy.b(th);
        }

        };
    }

}
