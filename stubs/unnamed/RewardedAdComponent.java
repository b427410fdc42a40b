// Stand-in for the mobile-ads SDK's internal rewarded-ad component, which AdLoadHandler names RewardedAdComponent; the SDK is not served here.
package unnamed;

import com.google.android.gms.internal.ads.o;

public class RewardedAdComponent {
    public o adComponent() {
        return new o();
    }
}
