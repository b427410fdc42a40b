// Stand-in for the consent SDK's internal type com.google.android.gms.internal.consent_sdk.zzqm (its protobuf generated-message base); the SDK is not served here.
package com.google.android.gms.internal.consent_sdk;

// No message class of the SDK is here, so there is no default instance and no method to run.
public abstract class zzqm<M, B> {
    /** The default instance of a message class; there is none. */
    public static <T extends zzqm> T j(Class<T> messageClass) {
        return null;
    }

    /** Runs one of the message's generated methods (3 builds its message info). */
    public Object f(int method) {
        return null;
    }
}
