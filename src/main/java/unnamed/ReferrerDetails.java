package unnamed;

/**
 * The install referrer as the ad SDK keeps it: the click and install-begin times in seconds and
 * the referrer string (empty, never null).
 */
public final class ReferrerDetails {
    public final int referrerClickTimestamp;
    public final int installBeginTimestamp;
    public final String installReferrer;

    public ReferrerDetails(int referrerClickTimestamp, int installBeginTimestamp, String installReferrer) {
        this.referrerClickTimestamp = referrerClickTimestamp;
        this.installBeginTimestamp = installBeginTimestamp;
        this.installReferrer = installReferrer;
    }
}
