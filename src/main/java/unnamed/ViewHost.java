package unnamed;

import android.view.View;

/**
 * A holder of the view that a BridgeTask's tick redraws: CallbackTask kind 3 posts BridgeTask kind
 * 12 to it, which invalidates the view on its thread.
 */
public class ViewHost {
    public View view;
}
