package unnamed;

import android.view.View;

/**
 * An action performed on a view (such as an accessibility action); it tells whether it handled it.
 */
public interface AnalyticsSink {
    boolean perform(View view);

    boolean isEnabled();
}
