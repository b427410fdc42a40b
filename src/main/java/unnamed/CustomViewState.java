package unnamed;

import android.webkit.WebChromeClient;
import android.widget.VideoView;

/**
 * The full-screen video of a browser tab: the video view and the web page's callback from
 * WebChromeClient.onShowCustomView. When the window is destroyed the video stops and the page gets
 * its view back.
 */
public final class CustomViewState implements Runnable {
    public VideoView videoView;
    public WebChromeClient.CustomViewCallback callback;

    @Override
    public final void run() {
        try {
            if (videoView != null) {
                videoView.stopPlayback();
            }
            if (callback != null) {
                callback.onCustomViewHidden();
            }
        } catch (Exception e) {
            // The window is going away; nothing more to do.
        }
        videoView = null;
        callback = null;
    }
}
