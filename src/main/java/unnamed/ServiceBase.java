package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The core the services post their work to: its handler thread and that thread's handler, alive
 * once both are set.
 */
public class ServiceBase {
    public HandlerThread handlerThread;
    public Handler handler;

    public boolean isAlive() {
        return handlerThread != null && handler != null;
    }
}
