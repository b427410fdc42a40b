// Stand-in for the measurement SDK's GServices loader interface (one GServices value by key), which Dispatcher's GServices reader implements; the SDK is not served here.
package unnamed;

public interface GservicesLoader {
    String getGservicesValue(String key);
}
