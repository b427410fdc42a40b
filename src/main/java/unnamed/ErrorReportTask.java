/*
 * Runnable that, by its type byte, makes one call on the zzpv reached through owner.b.c.q, passing
 * the result of C(), a fixed int and a new payload object. The first three constructors fix the
 * type at 0, 2 or 3. The (Object, byte) constructor sets any type and is the only way to get 1 or
 * 4 to 7. Only type and owner are kept; the other constructor arguments are not stored.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzfm;
import com.google.android.gms.internal.ads.zzpv;
import com.google.android.gms.internal.ads.zzry;

public final class ErrorReportTask implements Runnable {
    public final byte type;
    public final zzry owner;

    public ErrorReportTask(zzry owner, String name, long time, long duration) {
        this.type = 0;
        this.owner = owner;
    }

    public ErrorReportTask(zzry owner, long time) {
        this.type = 2;
        this.owner = owner;
    }

    public ErrorReportTask(zzry owner, int count, long time, long duration) {
        this.type = 3;
        this.owner = owner;
    }

    public ErrorReportTask(zzry owner, Object value, byte type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Types 0 to 7 map to codes 1008, 1032, 1010, 1011, 1012, 1014, 1029 and 1031, and any
        // other byte takes the default 1007 with StatusPayload((byte) 7). For example,
        // AudioSinkListener.a posts type 5, which sends 1014 with EmptyHolder3((byte) 3).
        switch (type) {
            case 0:
                String str1 = zzfm.a;
                zzpv client = owner.b.c.q;
                client.y(client.C(), 1008, new ExtensionSchema((byte) 8));
                return;
            case 1:
                String str2 = zzfm.a;
                zzpv client2 = owner.b.c.q;
                client2.y(client2.C(), 1032, new ExtensionRegistryHolder((byte) 3));
                return;
            case 2:
                String str3 = zzfm.a;
                zzpv client3 = owner.b.c.q;
                client3.y(client3.C(), 1010, new ContentPayload((byte) 9));
                return;
            case 3:
                String str4 = zzfm.a;
                zzpv client4 = owner.b.c.q;
                client4.y(client4.C(), 1011, new ByteCoder((byte) 9));
                return;
            case 4:
                String str5 = zzfm.a;
                zzpv client5 = owner.b.c.q;
                client5.y(client5.C(), 1012, new EmptyHolder3((byte) 9));
                return;
            case 5:
                String str6 = zzfm.a;
                zzpv client6 = owner.b.c.q;
                client6.y(client6.C(), 1014, new EmptyHolder3((byte) 3));
                return;
            case 6:
                String str7 = zzfm.a;
                zzpv client7 = owner.b.c.q;
                client7.y(client7.C(), 1029, new StatusPayload((byte) 3));
                return;
            case 7:
                String str8 = zzfm.a;
                zzpv client8 = owner.b.c.q;
                client8.y(client8.C(), 1031, new ExtensionSchema((byte) 3));
                return;
            default:
                String str = zzfm.a;
                zzpv client9 = owner.b.c.q;
                client9.y(client9.C(), 1007, new StatusPayload((byte) 7));
                return;
        }
    }
}
