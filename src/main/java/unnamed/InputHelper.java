package unnamed;

import android.app.Instrumentation;

/**
 * Types text into the focused view as simulated key events.
 */
public final class InputHelper {
    private InputHelper() {
    }

    /** Runs on its own thread, since Instrumentation may not send keys from the main thread. */
    public static void simulateKey(String text) {
        new Thread(() -> new Instrumentation().sendStringSync(text)).start();
    }
}
