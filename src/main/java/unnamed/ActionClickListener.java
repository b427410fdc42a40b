package unnamed;

import android.view.View;

import com.google.android.gms.ads.internal.overlay.zzm;
import com.google.android.gms.internal.ads.zzdxf;

/**
 * Kind 0 requires target to be a zzm. Every other kind requires a zzdxf. A mismatch throws
 * ClassCastException on click.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final byte kind;
    public final Object target;

    public ActionClickListener(byte b, Object obj) {
        this.kind = b;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte b = this.kind;
        Object obj = this.target;
        switch (b) {
            case 0:
                zzm zzmVar = (zzm) obj;
                zzmVar.O = 2;
                zzmVar.s.finish();
                break;
            default:
                ((zzdxf) obj).j.b = true;
                break;
        }
    }
}
