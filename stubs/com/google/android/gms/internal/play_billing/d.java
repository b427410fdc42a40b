// Stand-in for the billing library's internal protobuf message schema com.google.android.gms.internal.play_billing.d (s: parses a group into a message up to its end tag, here skipping each field); the SDK is not served here.
package com.google.android.gms.internal.play_billing;

import unnamed.AppHelpers;
import unnamed.MessageSchema;
import unnamed.ParseContext;

public abstract class d implements MessageSchema {
    public int s(Object message, byte[] data, int position, int limit, int endGroup, ParseContext ctx) {
        while (position < limit) {
            position = AppHelpers.readVarint32(data, position, ctx);
            if (ctx.intValue == endGroup) {
                break;
            }
            position = AppHelpers.skipField(ctx.intValue, data, position, limit, ctx);
        }
        return position;
    }
}
