/*
 * Writes a string payload to the FileBrowser's current location and reports the outcome by posting
 * a RefreshRunnable to host.rootView. Type 0 writes through the location's own output stream; any
 * other type appends with a FileWriter to the location cast to FileSystemItem. In both branches
 * the progress entry for requestId is cancelled when the task ends.
 */
package unnamed;

import java.util.UUID;

/**
 * Helper for {@link FileBrowser}.
 */
public final class FileWriteTask implements Runnable {

    public final byte type;
    public final FileBrowser host;
    public final Object payload;
    public final UUID requestId;

    /**
     * @param host
     *            The containing {@link FileBrowser}.
     * @param payload
     *            Payload to parameterize the operation with.
     * @param requestId
     *            Identifier handed to the progress manager when the task finishes.
     */
    public FileWriteTask(FileBrowser host, final Object payload, final UUID requestId, byte type) {
        this.type = type;
        this.host = host;
        this.payload = payload;
        this.requestId = requestId;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                try {
                    // A null payload skips the write but still posts the success refresh with type
                    // 0.
                    if (payload != null) {
                        // getBytes() with no argument encodes with the platform default charset.
                        try (java.io.OutputStream out = host.getCurrentLocation().openOutputStream()) { out.write(((String) payload).getBytes()); }
                    }
                    host.rootView.post(new RefreshRunnable(host, (byte) 0));
                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure this branch posts RefreshRunnable type 2, while the append branch
                    // posts type 1.
                    host.rootView.post(new RefreshRunnable(host, (byte) 2));
                } finally {
                    // The finally block runs on success and failure alike, so the progress entry
                    // is cancelled either way.
                    ProgressManager.cancel(requestId);
                }
                break;
            default:
                try {
                    if (payload != null) {
                        // FileWriter's second argument, true, appends instead of truncating. A
                        // location that is not a FileSystemItem throws ClassCastException, which
                        // the catch below turns into the type 1 failure refresh.
                        try (java.io.Writer out = new java.io.FileWriter(((FileSystemItem) host.getCurrentLocation()).getFile(), true)) { out.write((String) payload); }
                    }
                    host.rootView.post(new RefreshRunnable(host, (byte) 0));
                } catch (Exception e) {
                    e.printStackTrace();
                    host.rootView.post(new RefreshRunnable(host, (byte) 1));
                } finally {
                    ProgressManager.cancel(requestId);
                }
                break;
        }
    }

}
