package unnamed;

/**
 * One mediated ad offer, as the offer queue picks it by weight.
 */
public class WeightedValue {
    // Bit 1: the offer names a network to mediate; bit 8: it has a fallback URL.
    public int flags;
    public String adId = "";
    public String defaultUrl = "";
    public String fallbackUrl = "";
    public int networkType;

    public int getNetworkType() {
        return networkType;
    }
}
