// Stand-in for the AppBrain ad SDK's internal ad options, built from a RequestOptionsBuilder; the SDK is not served here.
package unnamed;

public class RequestOptions {
    public final RequestOptionsBuilder builder;

    public RequestOptions(RequestOptionsBuilder builder) {
        this.builder = builder;
    }
}
