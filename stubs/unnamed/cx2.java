// Stand-in for the mobile-ads SDK's web-message host that holds its javascript session service (zzfvy), which ObfuscatedHandlerHolder's onPostMessage reads; the SDK is not served here and no session is opened.
package unnamed;

import com.google.android.gms.internal.ads.zzfvy;

public final class cx2 {
    public final zzfvy s = new zzfvy();
}
