// Stand-in for the AppBrain SDK's settings-update message that SettingsCache.applyUpdate applies to its preference stores (presence flags, clear marks, entry lists, timestamp reset); the SDK is not served here, so no update arrives.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class PrefsUpdate {
    public int flags;
    public boolean clearExternal;
    public boolean clearInternal;
    public boolean resetTimestamp;
    public List<PrefEntry> externalEntries = new ArrayList<>();
    public List<PrefEntry> internalEntries = new ArrayList<>();
}
