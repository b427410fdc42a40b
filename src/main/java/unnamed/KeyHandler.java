/*
 * Serves as one key listener for several widgets. The type byte picks the behaviour, and target is
 * cast to the class that case needs, so a mismatched pair throws ClassCastException on the first
 * key. Type 0 submits an ActionHandler3 on key code 66 or 160, and type 1 copies the EditText's
 * text into a ContactTyper on every key. Type 2 refreshes a PdfViewerWindow's page controls and
 * hides the keyboard on 66, type 3 forwards key-down events to a SeekBarPreference's seek bar, and
 * any other value calls hide on a WindowMenuAdapter for key 4. Returning true consumes the event.
 */
package unnamed;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.preference.SeekBarPreference;

import com.selvalix.tools.log.FaLog;

public final class KeyHandler implements View.OnKeyListener {

	public final byte type;
	public final Object target;
	
	public KeyHandler(byte type, Object target) {
		this.type = type;
		this.target = target;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		switch (type) {
		case 0: {
			final ActionHandler3 handler = (ActionHandler3) target;
			if (keyCode == 66) {
				handler.submit();
			} else if (keyCode == 160) {
				handler.submit();
			} else {
				// Other keys set InputState active and fall through to the view's default
				// handling.
				InputState.setActive(true);
				return false;
			}
			return true;
		}
		case 1:
			((ContactTyper) target).text = ((EditText) v).getText().toString();
			return false;
		case 2: {
			final PdfViewerWindow viewer = (PdfViewerWindow) target;
			if (keyCode == 66) {
				viewer.updatePageControls();
				((InputMethodManager) viewer.getContext().getSystemService("input_method"))
						.hideSoftInputFromWindow(viewer.pagerSpinner.getApplicationWindowToken(), 2);
				return true;
			}
			return false;
		}
		case 3:
				if (event.getAction() == 0) {
					final SeekBarPreference seekb = (SeekBarPreference) target;
					// Only key-down events count. DPAD left and right pass on only when it is adjustable,
					// and DPAD centre and Enter never reach the seek bar.
					if (seekb.isAdjustable() || keyCode != 21 && keyCode != 22) {
						if (keyCode != 23 && keyCode != 66) {
							final View view = (View) Reflect.get(seekb, "mSeekBar");
							if (view == null) {
								Log.e("SeekBarPreference", "SeekBar view is null and hence cannot be adjusted.");
							} else {
								return view.onKeyDown(keyCode, event);
							}
						}
					}

				}

			return false;
		default:
		FaLog.info("KeyEvent: {}", event);
		// Key code 4 is consumed for every action and repeat, but hide runs only once, on the
		// first action-0 event.
		if (keyCode == 4) {
			if (event.getAction() == 0 && event.getRepeatCount() == 0) {
				((WindowMenuAdapter) target).hide();
			}
			return true;
		}
		return false;
		}
	}
}
