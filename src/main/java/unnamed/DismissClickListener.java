/*
 * Dialog click handler that reports a dismiss. It calls owner.w.c(owner.x), passes a map with
 * dialog_action set to dismiss to owner.e6 under an event name chosen by the action byte, then
 * calls overlay.u() when an overlay was given.
 */
package unnamed;

import android.content.DialogInterface;

import com.google.android.gms.ads.internal.overlay.zzm;
import com.google.android.gms.internal.ads.zzelp;

import java.util.HashMap;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final byte action;
    public final zzelp owner;
    public final zzm overlay;

    public DismissClickListener(zzelp owner, zzm overlay, byte b) {
        this.action = b;
        this.owner = owner;
        this.overlay = overlay;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Action 0 reports under dialog_click and every other value under rtsdc; the steps are
        // otherwise the same.
        switch (this.action) {
            case (byte) 0:
                zzelp current = this.owner;
                current.w.c(current.x);
                HashMap hashMap = new HashMap();
                hashMap.put("dialog_action", "dismiss");
                this.owner.e6(hashMap, current.x, "dialog_click");
                // A null overlay is allowed and only skips the final call.
                if (this.overlay != null) {
                    this.overlay.u();
                    return;
                }
                return;
            default:
                this.owner.w.c(this.owner.x);
                HashMap hashMap2 = new HashMap();
                hashMap2.put("dialog_action", "dismiss");
                this.owner.e6(hashMap2, this.owner.x, "rtsdc");
                if (this.overlay != null) {
                    this.overlay.u();
                    return;
                }
                return;
        }
    }
}
