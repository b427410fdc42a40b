// Stand-in for the AppBrain ad SDK's internal presentation request, which DeviceChecks.present takes and never shows; the SDK is not served here.
package unnamed;

public class PresentationRequest {
    public final RequestOptions options;
    public final PresentationFormat format;
    public int position;
    public boolean enabled;

    public PresentationRequest(RequestOptions options, PresentationFormat format) {
        this.options = options;
        this.format = format;
    }
}
