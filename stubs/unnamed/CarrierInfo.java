// Stand-in for an AppBrain SDK holder that its device snapshot (AppProperties: network country, SIM country, SIM operator; kind 7), its banner request cache (kind 4: cache and pending maps keyed by request, ViewBinder), a banner's picked package (BannerAdLoader) and a media-track reader's outputs (HolderSource) name; the SDK is not served here, so nothing fills it beyond what its callers set.
package unnamed;

import java.util.HashMap;

public final class CarrierInfo {
    public static CarrierInfo instance;
    public final byte kind;
    public String networkCountry;
    public String simCountry;
    public String simOperator;
    public Object cache;
    public Object pending;
    public String selected;
    public Object t;

    public CarrierInfo(String networkCountry, String simCountry, String simOperator, byte kind) {
        this.kind = kind;
        this.networkCountry = networkCountry;
        this.simCountry = simCountry;
        this.simOperator = simOperator;
    }

    public CarrierInfo(byte kind) {
        this.kind = kind;
        if (kind == 4) {
            this.cache = new HashMap();
            this.pending = new HashMap();
        }
    }
}
