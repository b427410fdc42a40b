/*
 * GoogleApiClient subclass that also implements zabz, declaring no members of its own.
 */
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.GoogleApiClient;

public final class zabe extends GoogleApiClient implements zabz {
}
