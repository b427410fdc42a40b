/*
 * Fixed set of five named playback commands, one enum constant per command.
 */
package com.selvalix.android.flapps.activities;

public enum PlaybackCommand {
    STOP,
    PLAY,
    NEXT,
    PREV,
    PAUSE
}
