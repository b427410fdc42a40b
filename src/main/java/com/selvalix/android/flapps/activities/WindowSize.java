package com.selvalix.android.flapps.activities;

public enum  WindowSize {
    DEFAULT,
    NORMAL,
    SMALL_WINDOW,
    MEDIUM_WINDOW,
    LARGE_WINDOW,
    MAXIMUM_WINDOW
}
