// Stand-in for the AppBrain SDK's dialog fragment that hosts its offer screen; the SDK is not served here, so it shows no content.
package unnamed;

import android.app.DialogFragment;

public class HostDialogFragment extends DialogFragment {
}
