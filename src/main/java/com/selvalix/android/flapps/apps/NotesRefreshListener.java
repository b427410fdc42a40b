package com.selvalix.android.flapps.apps;

import com.selvalix.android.flapps.FloatingWindow;

/**
 * Visit windows to refresh list of notes.
 */
class NotesRefreshListener implements AppManager.AppVisitor {

    /** Note that requested the refresh. */
    private final App24_Note note;

    /**
     * Create visitor.
     * @param note note that requested the refresh
     */
    NotesRefreshListener(App24_Note note) {
        this.note = note;
    }

    @Override
    public void visit(FloatingWindow window) {
        // Only windows whose header id is "notes" are refreshed, and their content is cast to
        // App25_Notes.
        if (window.model.content.getHeader().getAppId().equals("notes")) {
            App25_Notes w25 = (App25_Notes)window.model.content;
            w25.refreshNotes();
        }
    }
}
