// Stand-in for the billing library's internal protobuf message schema com.google.android.gms.internal.play_billing.d (s: parses a group into a message up to its end tag and returns the position after it); the SDK is not served here, so no schema of it exists.
package com.google.android.gms.internal.play_billing;

import unnamed.MessageSchema;
import unnamed.ParseContext;

public abstract class d implements MessageSchema {
    public abstract int s(Object message, byte[] data, int position, int limit, int endGroup, ParseContext ctx);
}
