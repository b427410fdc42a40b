/*
 * Receives the outcome of a soft-input show request on the handler's thread and acts only on the
 * two hidden results by forcing the keyboard through the stored manager; shown results are just
 * logged.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.inputmethod.InputMethodManager;

import com.selvalix.tools.log.FaLog;

/**
 * Shows the soft input after all when showSoftInput reports the keyboard hidden.
 */
public final class SoftInputResultReceiver extends ResultReceiver {

    final InputMethodManager imm;
    public SoftInputResultReceiver(Handler handler, InputMethodManager inputMethodManager) {
        super(handler);
        imm = inputMethodManager;
    }

    // Forces the soft input on when the keyboard ended up hidden
    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        // Result codes other than these four fall through with no log and no action.
        switch(resultCode) {
            case InputMethodManager.RESULT_UNCHANGED_SHOWN:
                FaLog.info("NOT TOUCHING SOFT_INPUT");
                break;
            // toggleSoftInput flips the current state, so calling it while the keyboard is hidden
            // brings it up.
            case InputMethodManager.RESULT_UNCHANGED_HIDDEN:
                FaLog.info("TOGGLING SOFT_INPUT");
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                break;
            case InputMethodManager.RESULT_SHOWN:
                FaLog.info("NOT TOUCHING SOFT_INPUT");
                break;
            case InputMethodManager.RESULT_HIDDEN:
                FaLog.info("TOGGLING SOFT_INPUT");
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                break;
        }
    }
}
