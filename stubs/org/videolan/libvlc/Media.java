// Stand-in for libVLC's org.videolan.libvlc.Media (no registry serves libVLC): a file descriptor or Uri to play, with its subtitle slaves.
package org.videolan.libvlc;

import android.net.Uri;

import org.videolan.libvlc.interfaces.IMedia;

import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.List;

public class Media implements IMedia {
    final FileDescriptor fd;
    final Uri uri;
    final List<Uri> subtitles = new ArrayList<>();

    public Media(FileDescriptor fd) {
        this.fd = fd;
        this.uri = null;
    }

    public Media(Uri uri) {
        this.fd = null;
        this.uri = uri;
    }

    @Override
    public void clearSlaves() {
        subtitles.clear();
    }

    @Override
    public void release() {
    }
}
