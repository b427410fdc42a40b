/*
 * Declares nine constants naming the preference sections, with no fields or methods of their own.
 */
package com.selvalix.android.flapps.activities.preferences;

public enum PreferenceSection {
    APPLICATIONS,
    LAUNCHER,
    ACTIVES,
    FILEMGR,
    NOTES,
    LIST,
    COUNTERS,
    BOOKMARKS,
    FAVORITES
}
