/*
 * Reads a JSON info object from the context once, at construction. a() returns an
 * already-completed future: an EmptyResultTask when the config flag is on, otherwise a SignalTask
 * of kind 3 that holds this loader. b() always returns 46.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.internal.ads.zzbjg;
import com.google.android.gms.internal.ads.zzcbr;
import com.google.android.gms.internal.ads.zzfdi;
import com.google.android.gms.internal.ads.zzhcy;

import org.json.JSONObject;

public final class RemoteConfigLoader implements zzfdi {
    public final JSONObject info;

    public RemoteConfigLoader(Context context) {
        this.info = zzcbr.b(context, VersionInfoParcel.I());
    }

    @Override
    public final ListenableFuture a() {
        ConfigFlag flag = zzbjg.td;
        if ((Boolean) zzba.e.c.a(flag)) {
            return zzhcy.a(EmptyResultTask.INSTANCE);
        }
        return zzhcy.a(new SignalTask((byte) 3, this));
    }

    @Override
    public final int b() {
        return 46;
    }
}
