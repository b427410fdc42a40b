/*
 * JavaScript bridge for a note: save stores a JSON value at the note cursor's position, saves the
 * note and runs the completion callback registered under taskId.
 */
package unnamed;

import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.selvalix.android.flapps.apps.App24_Note;
import com.selvalix.tools.log.FaLog;

import java.util.HashMap;

public final class NoteJsInterface {
   public final App24_Note note;

   public NoteJsInterface(App24_Note note) {
      this.note = note;
   }

   @JavascriptInterface
   public void save(final String taskId, final String valueJson) {
      App24_Note note = this.note;
      // The note's list, map and file are also changed on the main thread, so the work runs there.
      if(Looper.myLooper() != Looper.getMainLooper() && note.rootView != null) {
         // The same call is re-run on the main thread; without a rootView it proceeds on the
         // calling thread instead.
         note.rootView.post(new Runnable() {
            public void run() {
               save(taskId, valueJson);
            }
         });
         return;
      }
      HashMap tasks = note.tasks;
      NoteCursor cursor = note.cursor;
      cursor.contents.set(cursor.position(), valueJson);

      try {
         note.save();
      } catch (Exception e) {
         // A failed save is only logged, and the callback still runs.
         FaLog.warn("Cannot save the note.", e);
      }

      CompletionCallback cb = (CompletionCallback) tasks.get(taskId);
      // Removing the id means each registered callback runs at most once; an unknown id runs
      // nothing.
      tasks.remove(taskId);
      if(cb != null) {
         Runnable run = new AppDispatchRunnable((byte)9, cb);
         if(Looper.myLooper() == Looper.getMainLooper()) {
            run.run();
         } else if(note.rootView != null) {
            note.rootView.post(run);
         }
      }

   }
}
