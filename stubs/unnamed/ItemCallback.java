// Stand-in for the mobile-ads SDK's internal listener told when loading a URL fails (MultiRoleHandler's j logs "Failed to load URL"); the SDK is not served here.
package unnamed;

import com.google.android.gms.internal.ads.zzaub;

public interface ItemCallback {
    void j(zzaub error);
}
