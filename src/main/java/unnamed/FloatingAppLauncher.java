package unnamed;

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
      AppListItem listItem = (AppListItem) item;
      switch (this.action) {
      case 0: {
         Context context = this.host.context;
         NoteFile file = ((NoteSelection) listItem.payload).file;
         // The flag starts set, and the service starts only if it is still set after the file
         // action runs.
         Counter2 confirmed = new Counter2(true);
         Dispatch.run(new FileAction(file, confirmed, (byte) 1));
         if (confirmed.get()) {
            Intent intent = Intents.create(context, FloatingService.class, "APPID", "quicknote");
            // APPDATA is the folder plus the file name, for example "notes/" and "a.txt" give
            // "notes/a.txt".
            intent.putExtra("APPDATA", "notes/" + file.getName());
            Services.start(context, intent);
         }
         return Unit.INSTANCE;
      }
      case 1: {
         Context context = this.host.context;
         NoteFile file = ((PickOneRecord) listItem.payload).file;
         Counter2 confirmed = new Counter2(true);
         Dispatch.run(new FileAction(file, confirmed, (byte) 2));
         if (confirmed.get()) {
            Intent intent = Intents.create(context, FloatingService.class, "APPID", "pickone-set");
            intent.putExtra("APPDATA", "pickone/" + file.getName());
            Services.start(context, intent);
         }
         return Unit.INSTANCE;
      }
      case 2:
         ClipboardReader.copy(this.host.context, ((SnippetRef) listItem.payload).item.getContent());
         return Unit.INSTANCE;

      case 3: {
         SnippetRef snippet = (SnippetRef) listItem.payload;
         Context context = this.host.context;
         // APPDATA is "index:key", for example index 2 gives "2:" followed by the key.
         String data = snippet.index + ":" + SnippetKeys.of(snippet.item);
         Intent intent = Intents.create(context, FloatingService.class, "APPID", "snippets");
         intent.putExtra("APPDATA", data);
         Services.start(context, intent);
         return Unit.INSTANCE;
      }
      case 4: {
         Context context = this.host.context;
         NoteFile file = ((CounterRecord) listItem.payload).file;
         Counter2 confirmed = new Counter2(true);
         Dispatch.run(new FileAction(file, confirmed, (byte) 0));
         if (confirmed.get()) {
            Intent intent = Intents.create(context, FloatingService.class, "APPID", "tally-counter");
            intent.putExtra("APPDATA", "counters/" + file.getName());
            Services.start(context, intent);
         }
         return Unit.INSTANCE;
      }
      case 5: {
         TaskRef ref = (TaskRef) listItem.payload;
         TimeTracker tracker = new TimeTracker(this.host.context);
         int marker = TaskRefs.marker;
         TimeTracker.Task task = TaskFinder.find(tracker, ref);
         // When no task is found nothing is toggled, but the UI action and the refresh below still
         // run.
         if (task != null) {
            // Toggle the tracked task
            if (task.isRunning()) {
               tracker.stop();
            } else {
               tracker.start(task);
            }
            // Saves after either branch so the toggle persists.
            tracker.save();
         }
         Dispatch.run(new UiAction((byte) 10));
         Dispatch.refresh(true);
         return Unit.INSTANCE;
      }
      case 6: {
         TaskRef ref = (TaskRef) listItem.payload;
         Context context = this.host.context;
         int index = ref.index;
         TimeTracker.Task task = ref.task;
         // A null name is encoded as an empty string, so index 4 gives "4:" plus that encoding.
         String data = new StringBuilder().append(index).append(":")
               .append(NameCodec.encode(task.getName() == null ? "" : task.getName())).toString();
         Intent intent = Intents.create(context, FloatingService.class, "APPID", "timetracker");
         intent.putExtra("APPDATA", data);
         Services.start(context, intent);
         return Unit.INSTANCE;
      }
      default: {
         Context context = this.host.context;
         NoteFile file = ((TodoRecord) listItem.payload).file;
         Counter2 confirmed = new Counter2(true);
         Dispatch.run(new FileAction(file, confirmed, (byte) 3));
         if (confirmed.get()) {
            Intent intent = Intents.create(context, FloatingService.class, "APPID", "todo");
            intent.putExtra("APPDATA", "todos/" + file.getName());
            Services.start(context, intent);
         }
         return Unit.INSTANCE;
      }
      }
   }
}
