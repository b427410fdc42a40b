// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.ads.internal.util.client.zzl (its JSON helpers); the SDK is not served here.
package com.google.android.gms.ads.internal.util.client;

import android.util.JsonWriter;

import java.io.IOException;
import java.util.Map;

public final class zzl {
    // Writes each entry of the map as a name and its text value.
    public static void d(JsonWriter writer, Map map) throws IOException {
        if (map == null) {
            return;
        }
        for (Object entry : map.entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            writer.name(String.valueOf(e.getKey())).value(String.valueOf(e.getValue()));
        }
    }
}
