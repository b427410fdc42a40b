// Stand-in for libVLC's org.videolan.libvlc.interfaces.IVLCVout (no registry serves libVLC): the video output of a MediaPlayer, on a Surface.
package org.videolan.libvlc.interfaces;

import android.graphics.SurfaceTexture;

public interface IVLCVout {
    void setVideoSurface(SurfaceTexture surfaceTexture);

    void attachViews();

    void detachViews();

    boolean areViewsAttached();

    void setWindowSize(int width, int height);
}
