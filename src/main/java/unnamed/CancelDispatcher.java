/*
 * Sends a dialog cancel to one of six targets, chosen by the kind byte given at construction. The
 * target must have the type that kind expects, or the cast in onCancel throws ClassCastException.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;

import com.google.android.gms.ads.internal.overlay.zzm;
import com.google.android.gms.ads.internal.util.zzat;

public final class CancelDispatcher implements DialogInterface.OnCancelListener {
	public final byte kind;
	public final Object target;

	public CancelDispatcher(byte kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		switch (this.kind) {
			case 0:
				ChooserDialogFragment fragment = (ChooserDialogFragment)this.target;
				Dialog shownDialog = fragment.dialog;
				// Kind 0 forwards the cancel only while the fragment still holds a dialog, and it
				// passes that dialog rather than the one being cancelled.
				if (shownDialog != null) {
					fragment.onCancel(shownDialog);
				}
				return;
			case 1:
				((Cancelable)this.target).cancelled = true;
				return;
			case 2:
				((zzat)this.target).b();
				return;
			case 3:
				((JsResult)this.target).cancel();
				return;
			case 4:
				((JsPromptResult)this.target).cancel();
				return;
			default:
				// Every kind above 4, and every negative kind, lands here; a null target is
				// skipped.
				zzm overlay = (zzm)this.target;
				if (overlay != null) {
					overlay.u();
				}
		}
	}
}
