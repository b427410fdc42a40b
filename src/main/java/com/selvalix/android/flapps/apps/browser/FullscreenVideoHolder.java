/*
 * Holds one VideoView together with its WebChromeClient custom-view callback. setCustomView stores
 * both, and the getters read them back. Both stay null until the first call.
 */
package com.selvalix.android.flapps.apps.browser;

import android.webkit.WebChromeClient;
import android.widget.VideoView;

public class FullscreenVideoHolder {

    private VideoView videoView = null;
    private WebChromeClient.CustomViewCallback callback = null;

    public WebChromeClient.CustomViewCallback getCustomViewCallback() {
        return callback;
    }

    public VideoView getVideoView() {
        return videoView;
    }

    /**
     * Replaces both at once, so the pair always comes from the same call; passing nulls clears it.
     */
    public void setCustomView(VideoView videoView, WebChromeClient.CustomViewCallback callback) {
        this.videoView = videoView;
        this.callback = callback;
    }

    public void hideCustomView(WebChromeClient browser) {
    }

}
