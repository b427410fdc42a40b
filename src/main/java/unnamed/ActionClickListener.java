package unnamed;

import android.view.View;

import com.google.android.gms.ads.internal.overlay.zzm;
import com.google.android.gms.internal.ads.zzdxf;

/**
 * Kind 0 requires target to be a zzm. Kind 5 is the window menu's save-transparency button and
 * requires a WindowMenuAdapter. Every other kind requires a zzdxf. A mismatch throws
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
            case 5:
                // The window's opacity becomes the app's own ("General" <id>_alpha), which new
                // windows of the app and its details screen read.
                WindowMenuAdapter menu = (WindowMenuAdapter) obj;
                PreferencesEditor editor = new PreferencesEditor(Preferences.get(menu.context, "General"));
                editor.putInt(menu.host.getHeader().getAppId() + "_alpha", menu.host.getWindow().opacityPercent);
                editor.save(false);
                break;
            default:
                ((zzdxf) obj).j.b = true;
                break;
        }
    }
}
