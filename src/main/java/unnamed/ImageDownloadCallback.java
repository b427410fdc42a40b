package unnamed;

import android.widget.Toast;

import com.selvalix.android.flapps.R;

/**
 * The outcome of an image download (CommandRunnable 17), posted to the window: kinds 0 (a data:
 * image) and 1 (a download) say it was saved, 2 that it failed.
 */
public final class ImageDownloadCallback implements Runnable {
    public final CommandRunnable download;
    public final byte kind;

    public ImageDownloadCallback(CommandRunnable download, byte kind) {
        this.download = download;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ImageDownloadTask task = (ImageDownloadTask) download.payload;
        Toast.makeText(task.context, kind == 2 ? R.string.app_browser_download_failed : R.string.app_browser_downloaded, Toast.LENGTH_LONG).show();
    }
}
