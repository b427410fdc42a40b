/*
 * Window callback that closes a floating window when its app is a CounterApp whose counter file
 * equals the file of the CounterItem given to the constructor; windows running any other app are
 * left open.
 */
package com.selvalix.android.flapps.apps;

import unnamed.AppWindow;
import com.selvalix.android.flapps.FloatingWindow;

class NoteMatchListener implements ActivesHubWindow.WindowCallback {
    final CounterListApp.CounterItem noteRef;

    NoteMatchListener(NoteListenerBinding binding, CounterListApp.CounterItem item) {
        this.noteRef = item;
    }

    @Override
    public void accept(FloatingWindow wnd) {
        AppWindow iapp = wnd.windowData.app;
        if (iapp instanceof CounterApp) {
            CounterApp notesApp = (CounterApp) iapp;
            if (noteRef.file.equals(notesApp.getCounterFile())) {
                wnd.closeWindow();
            }
        }
    }
}
