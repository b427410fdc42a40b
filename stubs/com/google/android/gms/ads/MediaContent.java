// Stand-in for the mobile-ads SDK's MediaContent; no native ad loads, so none is ever given.
package com.google.android.gms.ads;

public interface MediaContent {
}
