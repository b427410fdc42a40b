// Stand-in for the mobile-ads SDK's internal toString entry, which MultiTaskRunnable names ToStringEntry; the SDK is not served here.
package unnamed;

public class ToStringEntry {
    public ToStringEntry next;
    public Object value;

    public ToStringEntry(byte kind) {
    }
}
