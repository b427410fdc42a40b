// Stand-in for one entry of the AppBrain SDK's settings-update message (key, value, remove mark and its presence flags) that SettingsCache.applyChanges writes; the SDK is not served here.
package unnamed;

public final class PrefEntry {
    public int flags;
    public boolean remove;
    public String key;
    public String value;
}
