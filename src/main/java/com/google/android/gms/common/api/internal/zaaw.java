/*
 * Final class implementing zabf, declaring no members of its own.
 */
package com.google.android.gms.common.api.internal;

public final class zaaw implements zabf {
}
