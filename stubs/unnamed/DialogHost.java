// Stand-in for the AppBrain SDK's host of its offer screen (an activity or a dialog fragment), which AppBrainActivity implements; the SDK is not served here.
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public interface DialogHost {
    void close();

    Activity getActivity();

    Bundle getArguments();

    boolean isClosed();

    boolean isStandalone();

    boolean isEmbedded();
}
