package unnamed;

/**
 * Hears of each report as it goes out: whether it is to be sent at all, then its start, its
 * failure, its completion and its end. CrashReporter decides on the reports and ignores the rest.
 */
public interface EventSink {
    boolean shouldReport(ObfuscatedHandlerHolder report);

    void onStarted(ObfuscatedHandlerHolder report);

    void onError(ObfuscatedHandlerHolder report, Exception ex);

    void onCompleted(ObfuscatedHandlerHolder report);

    void onFinished(ObfuscatedHandlerHolder report);
}
