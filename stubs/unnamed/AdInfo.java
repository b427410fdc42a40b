// Stand-in for the AppBrain SDK's ad description handed to its offerwall script bridge; the SDK is not served here.
package unnamed;

import java.io.Serializable;

public final class AdInfo implements Serializable {
    // The advertising id shown to the offerwall page.
    public String adId = "";
}
