package unnamed;

import android.net.Uri;

/**
 * The upload window's file browser answer: a picked file goes to the page's file chooser, and the
 * window closes; a cancel (null) only closes it, and destroy then answers the page with null.
 */
public final class FilePickCallback implements ValueListener {
    public final FileUploadModel owner;

    public FilePickCallback(FileUploadModel owner) {
        this.owner = owner;
    }

    @Override
    public final void onValue(Object response) {
        if (response instanceof FileDirectory && this.owner.callback != null && !this.owner.delivered) {
            Uri uri = ((FileDirectory) response).getUri();
            this.owner.callback.onReceiveValue(uri == null ? null : new Uri[]{uri});
            this.owner.delivered = true;
        }
        this.owner.closeWindow();
    }
}
