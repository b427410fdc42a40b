// Stand-in for the billing library's internal protobuf unknown-field set com.google.android.gms.internal.play_billing.zzir (b(): a new empty set; c(tag, value): keeps a field it does not know); the SDK is not served here.
package com.google.android.gms.internal.play_billing;

import java.util.ArrayList;
import java.util.List;

public class zzir {
    public final List<Integer> tags = new ArrayList<>();
    public final List<Object> values = new ArrayList<>();

    public static zzir b() {
        return new zzir();
    }

    public void c(int tag, Object value) {
        tags.add(tag);
        values.add(value);
    }
}
