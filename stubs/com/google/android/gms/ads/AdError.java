// Stand-in for the mobile-ads SDK's AdError: a code, a message and a domain.
package com.google.android.gms.ads;

public class AdError {
    public static final String UNDEFINED_DOMAIN = "undefined";

    private final int code;
    private final String message;
    private final String domain;
    // The same code, message and domain under the names the app's mixed classes read.
    public final int a;
    public final String b;
    public final String c;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
        this.a = code;
        this.b = message;
        this.c = domain;
    }

    // The error as the SDK passes it between its parts; with no SDK it carries nothing.
    public com.google.android.gms.ads.internal.client.zze a() {
        return new com.google.android.gms.ads.internal.client.zze();
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDomain() {
        return domain;
    }

    @Override
    public String toString() {
        return "AdError " + code + ": " + message;
    }
}
