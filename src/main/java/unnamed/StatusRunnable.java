package unnamed;

import android.view.View;

/**
 * Posted by CallbackTask kind 10 to a StatusWindow's content: kind 0 shows it (the window is
 * active), kind 1 hides it.
 */
public final class StatusRunnable implements Runnable {
    public final CallbackTask task;
    public final byte kind;

    public StatusRunnable(CallbackTask task, byte kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public final void run() {
        StatusWindow window = (StatusWindow) this.task.target;
        window.contentView.setVisibility(this.kind == 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
