package unnamed;

import android.os.Bundle;

/**
 * The saved state of a web window's page (its history and position), kept across a reload of the
 * window's view.
 */
public final class WebViewState {
    public Bundle state;
}
