/*
 * Turns a click on a list item into an action chosen by a byte code. Most codes start the floating
 * service with an app id and a data string built from the item's payload, one copies a snippet's
 * text to the clipboard, and one toggles a tracked task. The file-backed cases first hand the file
 * and a shared flag to a handler given to ActivesPanel.forEachWindow, and start the service only
 * if the flag still reads true afterwards. The host is asked for its Context on each click, not at
 * construction.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.selvalix.android.flapps.FloatingService;
import com.selvalix.android.flapps.apps.support.TimeTracker;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Opens the floating app that belongs to the clicked list item; the action selects which one.
public final class FloatingAppLauncher implements Function1 {
   public final byte action;

   public final TaskParams host;

   public FloatingAppLauncher(TaskParams host, byte action) {
      this.action = action;
      this.host = host;
   }

   @Override
   public final Object invoke(Object item) {
      // The cast throws ClassCastException for anything but an AppListItem, and each branch casts
      // the payload to its own record type, so the action code and payload type must agree.
      AppListItem listItem = (AppListItem) item;
      switch (this.action) {
      case 0: {
         Context context = this.host.getContext();
         NoteFile file = ((NoteSelection) listItem.getPayload()).file;
         // Shared with the handler below; the service is launched only if this still reads true
         // once forEachWindow returns.
         Counter2 confirmed = new Counter2(true);
         ActivesPanel.forEachWindow(new FileMatchHandler(file, confirmed, (byte) 1));
         if (confirmed.get()) {
            Intent intent = new Intent(context, FloatingService.class).putExtra("APPID", "quicknote");
            // For a file named a.txt this gives notes/a.txt as the data the quicknote app is
            // started with.
            intent.putExtra("APPDATA", "notes/" + file.getName());
            ServiceLauncher.startService(context, intent);
         }
         return Unit.INSTANCE;
      }
      case 1: {
         Context context = this.host.getContext();
         NoteFile file = ((PickOneRecord) listItem.getPayload()).file;
         Counter2 confirmed = new Counter2(true);
         ActivesPanel.forEachWindow(new FileMatchHandler(file, confirmed, (byte) 2));
         if (confirmed.get()) {
            Intent intent = new Intent(context, FloatingService.class).putExtra("APPID", "pickone-set");
            intent.putExtra("APPDATA", "pickone/" + file.getName());
            ServiceLauncher.startService(context, intent);
         }
         return Unit.INSTANCE;
      }
      case 2:
         ((ClipboardManager) this.host.getContext().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", ((SnippetRef) listItem.getPayload()).getItem().getContent()));
         return Unit.INSTANCE;

      case 3: {
         SnippetRef snippet = (SnippetRef) listItem.getPayload();
         Context context = this.host.getContext();
         // Index 2 with key k gives "2:k", pairing the list position with a key derived from the
         // item.
         String data = snippet.getIndex() + ":" + SnippetKeys.of(snippet.getItem());
         Intent intent = new Intent(context, FloatingService.class).putExtra("APPID", "snippets");
         intent.putExtra("APPDATA", data);
         ServiceLauncher.startService(context, intent);
         return Unit.INSTANCE;
      }
      case 4: {
         Context context = this.host.getContext();
         NoteFile file = ((CounterRecord) listItem.getPayload()).file;
         Counter2 confirmed = new Counter2(true);
         ActivesPanel.forEachWindow(new FileMatchHandler(file, confirmed, (byte) 0));
         if (confirmed.get()) {
            Intent intent = new Intent(context, FloatingService.class).putExtra("APPID", "tally-counter");
            intent.putExtra("APPDATA", "counters/" + file.getName());
            ServiceLauncher.startService(context, intent);
         }
         return Unit.INSTANCE;
      }
      case 5: {
         TaskRef ref = (TaskRef) listItem.getPayload();
         TimeTracker tracker = new TimeTracker(this.host.getContext());
         int marker = TaskRefs.marker;
         // On null nothing is toggled or saved, yet the window refresh below still runs.
         TimeTracker.Task task = TaskRefs.find(tracker, ref);
         if (task != null) {
            // Toggle the tracked task
            if (task.isRunning()) {
               tracker.stop();
            } else {
               tracker.start(task);
            }
            // Saving after either branch persists the new running state.
            tracker.save();
         }
         // Runs after the toggle and save so the windows see the updated state before the panel is
         // notified.
         ActivesPanel.forEachWindow(new Checks((byte) 10));
         ActivesPanel.notifyChanged(true);
         return Unit.INSTANCE;
      }
      case 6: {
         TaskRef ref = (TaskRef) listItem.getPayload();
         Context context = this.host.getContext();
         int index = ref.getIndex();
         TimeTracker.Task task = ref.getTask();
         // A null name is hashed as an empty string, so index 4 gives "4:" plus that hash.
         String data = new StringBuilder().append(index).append(":")
               .append(StorageUtils.sha1Hex(task.getName() == null ? "" : task.getName())).toString();
         Intent intent = new Intent(context, FloatingService.class).putExtra("APPID", "timetracker");
         intent.putExtra("APPDATA", data);
         ServiceLauncher.startService(context, intent);
         return Unit.INSTANCE;
      }
      default: {
         Context context = this.host.getContext();
         NoteFile file = ((TodoRecord) listItem.getPayload()).file;
         Counter2 confirmed = new Counter2(true);
         ActivesPanel.forEachWindow(new FileMatchHandler(file, confirmed, (byte) 3));
         if (confirmed.get()) {
            Intent intent = new Intent(context, FloatingService.class).putExtra("APPID", "todo");
            intent.putExtra("APPDATA", "todos/" + file.getName());
            ServiceLauncher.startService(context, intent);
         }
         return Unit.INSTANCE;
      }
      }
   }
}
