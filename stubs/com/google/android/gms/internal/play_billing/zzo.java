// Stand-in for the billing library's internal future com.google.android.gms.internal.play_billing.zzo (its value c, listeners s and waiters t, set through MediaUtils); the SDK is not served here.
package com.google.android.gms.internal.play_billing;

import unnamed.OwnerState;
import unnamed.QueueNode;

public class zzo {
    public volatile Object c;
    public volatile OwnerState s;
    public volatile QueueNode t;
}
