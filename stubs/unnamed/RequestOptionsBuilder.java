// Stand-in for the AppBrain ad SDK's internal ad options builder, which the app's ad classes name RequestOptionsBuilder; the SDK is not served here.
package unnamed;

public class RequestOptionsBuilder {
    public String requestId;
    public Object details;
    public Object extras;
    public Object settings;

    public void setExtras(Object extras) {
        this.extras = extras;
    }

    public void applySettings(Object settings) {
        this.settings = settings;
    }
}
