// Stand-in for the AppBrain SDK's banner text view, which AdsViewFactory names AdTextView; the SDK is not served here.
package unnamed;

import android.content.Context;
import android.widget.TextView;

public class AdTextView extends TextView {
    public AdTextView(Context context) {
        super(context);
    }
}
