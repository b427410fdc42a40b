// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzagb (an extension loader); the SDK is not served here.
package com.google.android.gms.internal.ads;

import java.lang.reflect.Constructor;

// No extension is bundled, so its class is never found.
public class zzagb {
    public Constructor a() throws ClassNotFoundException {
        throw new ClassNotFoundException();
    }
}
