/*
 * Receives a browser tab's file downloads. It guesses a file name, builds a DownloadManager
 * request that carries the page's user agent and cookies, and queues it. It then records the
 * address and name in the download history. The tab's listener is told the navigation was handled
 * whether or not the download could be started.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;

import com.selvalix.tools.log.FaLog;

/**
 * A file link in a browser tab: the file goes to the Downloads folder through the system's
 * download manager and is recorded in the download history ("browser_downloads").
 */
public final class DownloadStarter implements DownloadListener {
    public final Context context;
    public final BrowserListener listener;

    public DownloadStarter(Context context, BrowserListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // The name comes from the Content-Disposition header if present, else from the url, with
        // an extension guessed from the mime type.
        final String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
        try {
            final DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setMimeType(mimetype);
            request.addRequestHeader("User-Agent", userAgent);
            // The WebView's cookies for the url go along, so a download that needs the page's
            // session is fetched with it.
            request.addRequestHeader("Cookie", CookieManager.getInstance().getCookie(url));
            request.setTitle(fileName);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // The download goes to the public Downloads folder under the guessed name.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
            // The history entry is written only after enqueue returns; if building or queueing the
            // request throws, nothing is recorded.
            new SearchHistory(200, context, "browser_downloads").add(url, fileName);
        } catch (Exception e) {
            // A failure is only logged; the user sees no message.
            FaLog.warn("Cannot start the download.", e);
        }
        // This runs on success and failure alike, and only when a listener was given.
        if (listener != null) {
            listener.onNavigationHandled();
        }
    }
}
