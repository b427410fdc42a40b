package unnamed;

import android.content.Context;

/**
 * An image a web page window saves into Pictures/Floating Apps Downloads (CommandRunnable 17 runs
 * it): the address (http or a base64 data: URL) and the window told of the outcome.
 */
public final class ImageDownloadTask {
    public final Context context;
    public final AppWindow window;
    public final String url;

    public ImageDownloadTask(Context context, AppWindow window, String url) {
        this.context = context;
        this.window = window;
        this.url = url;
    }
}
