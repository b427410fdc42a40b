// Stand-in for the mobile-ads SDK's internal callback of a content slot, which TaggedHolder names ContentCallback; the SDK is not served here.
package unnamed;

public interface ContentCallback {
    // true when a view was put in the slot, false when it was cleared.
    void onContentChanged(boolean hasContent);
}
