// Stand-in for libVLC's org.videolan.libvlc.interfaces.IMedia (no registry serves libVLC): a media to play and its added subtitle slaves.
package org.videolan.libvlc.interfaces;

public interface IMedia {
    final class Slave {
        public static final class Type {
            public static final int Subtitle = 0;
            public static final int Audio = 1;
        }
    }

    class VideoTrack {
        public final int width;
        public final int height;

        public VideoTrack(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    void clearSlaves();

    void release();
}
