// Stand-in for the AppCenter channel a crash log is queued on; nothing is ever sent.
package com.microsoft.appcenter.crashes;

public final class CrashChannel {
    public void enqueue(Object log, String groupName, int flags) {
    }
}
