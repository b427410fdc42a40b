// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzbkf (its custom-tabs connection); the SDK is not served here.
package com.google.android.gms.internal.ads;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

public class zzbkf implements ServiceConnection {
    public Context c;
    public Context a;
    public Object f;

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
