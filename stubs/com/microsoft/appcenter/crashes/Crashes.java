// Stand-in for AppCenter Crashes: keeps the listener it is given; no crash report is ever made or sent.
package com.microsoft.appcenter.crashes;

import com.microsoft.appcenter.crashes.model.ErrorReport;

public final class Crashes {
    private static Object listener;

    /** Error reports waiting to be sent; none is ever made, so it stays empty. */
    public final java.util.Map<java.util.UUID, CrashEntry> u = new java.util.LinkedHashMap<>();

    /** The listener callbacks run for a report; no report is ever made, so they do nothing. */
    public final ReportCallbacks A = new ReportCallbacks();

    /** The channel crash logs would be queued on; it sends nothing. */
    public final CrashChannel c = new CrashChannel();

    private Crashes() {
    }

    /** Would send the attachments of a report; nothing is sent. */
    public void x(java.util.UUID errorId, java.util.Collection<ErrorAttachment> attachments) {
    }

    /** Would post a task to the crash handler; nothing is sent, so the task is dropped. */
    public void m(Runnable command) {
    }

    /** Would send the waiting reports; there are none. */
    public void q() {
    }

    public static synchronized void setListener(Object crashesListener) {
        listener = crashesListener;
    }

    /** Runs the kept listener's callback for a report; this stand-in sends nothing and runs nothing. */
    public static final class ReportCallbacks {
        public void g(ErrorReport report) {
        }

        public void c(Object report, Exception e) {
        }

        public void e(Object report) {
        }
    }
}
