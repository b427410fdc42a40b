package unnamed;

/**
 * Where a logged event goes: the backend's name, its extras and the event's priority. Built
 * through builder() (a Bookmarks of kind 3) and read by the upload scheduler.
 */
public final class Task {
   public final String backendName;
   public final byte[] extras;
   public final JobPriority priority;

   public Task(String backendName, byte[] extras, JobPriority priority) {
      this.backendName = backendName;
      this.extras = extras;
      this.priority = priority;
   }

   public static Bookmarks builder() {
      Bookmarks builder = new Bookmarks();
      builder.context = JobPriority.DEFAULT;
      return builder;
   }
}
