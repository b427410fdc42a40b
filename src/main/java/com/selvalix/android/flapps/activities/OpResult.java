/*
 * Two-valued outcome type that marks an operation as either succeeded or failed.
 */
package com.selvalix.android.flapps.activities;

public enum OpResult {
    OK,
    FAILED
}
