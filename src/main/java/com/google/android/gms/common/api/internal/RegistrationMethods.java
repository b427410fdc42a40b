/*
 * Generic class with a nested Builder whose private constructor reads the static zacj.c into a
 * local.
 */
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Api;

public class RegistrationMethods<A extends Api.AnyClient, L> {

    public static class Builder<A extends Api.AnyClient, L> {
        private Builder() {
            int c = zacj.c;
        }
    }
}
