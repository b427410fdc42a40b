// Stand-in for the AppBrain SDK's offerwall options passed in the screen's arguments ("intlop"); the SDK is not served here.
package unnamed;

import java.io.Serializable;

public final class OfferwallOptions implements Serializable {
    public AdInfo bridgeOptions;
}
