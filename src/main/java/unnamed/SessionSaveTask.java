package unnamed;

import com.selvalix.tools.log.FaLog;

import java.nio.charset.StandardCharsets;

/**
 * Background work of a browser window; kind 2 writes the session snapshot (BrowserApp.savedSessionJson)
 * to bookmarks/session.json.
 */
public final class SessionSaveTask implements Runnable {
    public final BrowserApp app;
    public final byte kind;

    public SessionSaveTask(BrowserApp app, byte kind) {
        this.app = app;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2:
                // Writers take turns; each writes the newest snapshot there is.
                synchronized (BrowserApp.SHARED_LOCK) {
                    final String json = app.savedSessionJson;
                    if (json == null) {
                        return;
                    }
                    try {
                        final NoteFile file = FileUtils.createFile(app.getContext(), "bookmarks", "session.json");
                        AppUtils.writeBytes(file, json.getBytes(StandardCharsets.UTF_8));
                    } catch (Exception e) {
                        FaLog.warn("Cannot save the browser session.", e);
                    }
                }
                return;
            default:
                return;
        }
    }
}
