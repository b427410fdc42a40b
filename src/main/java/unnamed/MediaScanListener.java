/*
 * Scan-completion callback for MediaScannerConnection that carries a mode byte fixed at
 * construction.
 */
package unnamed;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    public final byte mode;

    public MediaScanListener(byte b) {
        mode = b;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        byte scanMode = mode;
    }

    private void reportScan(Uri uri, String s) {
    }

    private void reportPath(Uri uri, String s) {
    }
}
