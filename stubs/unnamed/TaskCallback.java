// Stand-in for the Play services tasks' internal completion listener, which CallbackHolder queues as TaskCallback; the library internal is not served here.
package unnamed;

import com.google.android.gms.tasks.Task;

public interface TaskCallback {
    void onComplete(Task<?> task);
}
