// Stand-in for AppCenter Crashes' store of error logs on disk; none is ever written, so removing does nothing.
package com.microsoft.appcenter.crashes;

import java.util.UUID;

public final class ErrorLogStore {
    private ErrorLogStore() {
    }

    public static void removeStoredErrorLog(UUID id) {
    }
}
