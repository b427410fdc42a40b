// Stand-in for Play services'  internal type com.google.android.gms.common.api.internal.zabq (a client connection of its API manager); the SDK is not served here.
package com.google.android.gms.common.api.internal;

// No API client connects here.
public class zabq {
    public void e() {
    }
}
