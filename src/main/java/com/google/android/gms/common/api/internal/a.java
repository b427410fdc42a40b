/*
 * Forwards each background-state change to the GoogleApiManager's handler as message 1 carrying
 * the boolean, so the manager handles it on that handler's thread.
 */
package com.google.android.gms.common.api.internal;

import android.os.Handler;

public final class a implements BackgroundDetector.BackgroundStateChangeListener {
    public final GoogleApiManager a;

    @Override // com.google.android.gms.common.api.internal.BackgroundDetector.BackgroundStateChangeListener
    public final void a(boolean z) {
        Handler handler = this.a.E;
        // The flag travels boxed in the Message's obj field.
        handler.sendMessage(handler.obtainMessage(1, Boolean.valueOf(z)));
    }

    public a(GoogleApiManager googleApiManager) {
        this.a = googleApiManager;
    }
}
