// Stand-in for the AppBrain SDK's offer set that its loader hands to OfferWallBridge.setOffers for the offerwall page; the SDK is not served here, so nothing creates one and the page is answered "false".
package unnamed;

import java.util.ArrayList;

public final class ShowableOffers {
    public boolean showable;
    public ArrayList packageNames = new ArrayList();
    public int itemsLength;
    public ArrayList offerData = new ArrayList();
}
