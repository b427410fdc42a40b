// Stand-in for the AppBrain SDK's internal download result (the fetched bytes), which ImageCallback and ListenerTask name DownloadResult; the SDK is not served here.
package unnamed;

public class DownloadResult {
    public final byte[] data;

    public DownloadResult(byte[] data) {
        this.data = data;
    }
}
