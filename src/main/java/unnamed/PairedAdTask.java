/*
 * Holds four collaborators and forwards both interface callbacks to the object in primaryTask's b
 * field, always passing signals, config and request in that order. The no-argument callback a
 * calls that object's b method and returns nothing; i_3 ignores its input and returns whatever
 * that object's a method returns, letting its declared exceptions propagate.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzemt;
import com.google.android.gms.internal.ads.zzeqf;
import com.google.android.gms.internal.ads.zzers;
import com.google.android.gms.internal.ads.zzfld;
import com.google.android.gms.internal.ads.zzflo;
import com.google.android.gms.internal.ads.zzfmd;
import com.google.android.gms.internal.ads.zzfpi;
import com.google.android.gms.internal.ads.zzfpo;

public final class PairedAdTask implements zzfpi, zzfpo {

    public final zzers primaryTask;

    public final zzflo signals;

    public final zzfld config;

    public final zzemt request;

    public PairedAdTask(zzers primaryTask,
                 zzflo signals,
                 zzfld config,
                 zzemt request)
    {
        this.primaryTask = primaryTask;
        this.signals = signals;
        this.config = config;
        this.request = request;
    }

    @Override
    public void a() throws zzfmd
    {
        primaryTask.b.b(signals, config, request);
    }

    @Override
    public Object i_3(Object input) throws zzeqf, zzfmd
    {
        return primaryTask.b.a(signals, config, request);
    }

}
