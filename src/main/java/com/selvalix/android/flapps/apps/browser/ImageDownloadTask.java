/*
 * Saves the image at the URL held by an ImageLongPressHandler into a "Floating Apps Downloads"
 * folder under the public Pictures directory, then asks the media scanner to index it. run fetches
 * http(s) URLs with a GET and decodes data: URLs from base64, doing blocking network and file I/O
 * on the calling thread. Each outcome Toast is posted through the browser window's view. Any
 * failure in either branch ends in one catch that shows a failure Toast and returns before the
 * scan. Success stores the written file in nullRunFile, which the scan step then reads.
 */
package com.selvalix.android.flapps.apps.browser;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.widget.Toast;

import com.selvalix.android.flapps.R;
import com.selvalix.tools.log.FaLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class ImageDownloadTask implements Runnable {

    /**
     * Supplies the url, the context for Toasts and the scanner, and the browser whose window view
     * receives the posted Toasts.
     */
    final FABrowser.ImageLongPressHandler download;


    ImageDownloadTask(FABrowser.ImageLongPressHandler download) {

        this.download = download;

    }

    /**
     * Set only after a file has been fully written; the media-scan step after the main try reads
     * it.
     */
    private File nullRunFile = null;

    @Override
    public void run() {

        try {

            FaLog.info("Downloading image: {}", download.url);

            // Anything not starting with data: goes through URLConnection; a scheme whose
            // connection isn't an HttpURLConnection fails the cast and lands in the failure path.
            if (!download.url.startsWith("data:")) {

                URL u = new URL(download.url);
                HttpURLConnection http = (HttpURLConnection) u.openConnection();
                http.setRequestMethod("GET");
                http.setDoOutput(false);
                http.setDoInput(true);
                // Sixty seconds each for connecting and for reading.
                http.setConnectTimeout(60 * 1000);
                http.setReadTimeout(60 * 1000);

                final String urlFileName = u.getFile();
                String justFile = urlFileName;

                {

                    // getFile includes the query, so the last slash is found first and kept:
                    // /img/cat.png?x=1 becomes /cat.png?x=1, then /cat.png once the query is cut.
                    int i = justFile.lastIndexOf("/");
                    if (i >= 0) {
                        justFile = justFile.substring(i);
                    }

                    i = justFile.indexOf("?");
                    if (i >= 0) {
                        justFile = justFile.substring(0, i);
                    }

                }

                String preExt = justFile;
                String ext = "";

                {

                    // Splits at the last dot: /cat.png gives preExt /cat and ext .png; with no dot
                    // the whole name is preExt and ext stays empty.
                    int i = preExt.lastIndexOf(".");
                    if (i != -1) {
                        preExt = justFile.substring(0, i);
                        ext = justFile.substring(i);
                    }

                }

                int fileIterator = 0;
                File localFile;
                // Tries the plain name, then name (1), name (2) and so on until a free one is
                // found: with cat.png taken, the next candidate is cat (1).png.
                do {

                    String postfix = fileIterator == 0 ? preExt + ext : preExt + " (" + fileIterator + ")" + ext;
                    fileIterator++;

                    localFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Floating Apps Downloads/" + postfix);

                    // Make sure the Download directory exists.
                    if (!localFile.getParentFile().exists()) {
                        localFile.getParentFile().mkdirs();
                    }

                    if (!localFile.exists()) {
                        break;
                    }

                } while (true);

                // Creates the empty file under the chosen name; if the download fails, the finally
                // block deletes it again.
                localFile.createNewFile();

                boolean written = false;
                try {
                    // The whole body is buffered in memory and written only after the stream ends,
                    // so a read error leaves the empty file, which is then deleted.
                    ByteArrayOutputStream bais = new ByteArrayOutputStream();

                    try (InputStream in = http.getInputStream()) {
                        byte[] buf = new byte[4096];
                        int r;

                        while ((r = in.read(buf)) != -1) {
                            bais.write(buf, 0, r);
                        }
                    }

                    try (FileOutputStream fos = new FileOutputStream(localFile)) {
                        fos.write(bais.toByteArray());
                    }
                    written = true;
                } finally {
                    http.disconnect();
                    if (!written) {
                        localFile.delete();
                    }
                }

                // Posting to the window's view shows the Toast on that view's thread rather than
                // on this one.
                download.browser.getWindow().getView().post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(download.context, download.context.getString(R.string.app_browser_downloaded), Toast.LENGTH_LONG).show();
                    }
                });

                nullRunFile = localFile;

            } else {

                // Expects exactly one comma, as in data:image/png;base64,payload; any other count
                // is error 1, and a header without base64 is error 2.
                String[] splitComma = download.url.split("\\,");
                if (splitComma.length != 2) {
                    throw new IOException("Cannot decode data: image. Error 1.");
                }

                if (!splitComma[0].contains("base64")) {
                    throw new IOException("Cannot decode data: image. Error 2.");
                }

                String fileType = null;
                // The MIME type in the header picks the extension; later checks overwrite earlier
                // ones, so png beats gif, which beats jpg. Any other type is error 3.
                if (splitComma[0].contains("/jpg") || splitComma[0].contains("/jpeg")) fileType = "jpg";
                if (splitComma[0].contains("/gif")) fileType = "gif";
                if (splitComma[0].contains("/png")) fileType = "png";

                if (fileType == null) {
                    throw new IOException("Cannot decode data: image. Error 3.");
                }

                // A millisecond timestamp names the file instead of the counter loop used for
                // downloaded URLs.
                String filename = "data-image-" + System.currentTimeMillis() + "." + fileType;

                try {
                    // Flag 0 is Base64.DEFAULT; a malformed payload or a write error is rewrapped
                    // as error 4.
                    byte[] data = Base64.decode(splitComma[1], 0);

                    File localFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Floating Apps Downloads/" + filename);
                    if (!localFile.getParentFile().exists()) {
                        localFile.getParentFile().mkdirs();
                    }

                    try (FileOutputStream fos = new FileOutputStream(localFile)) {
                        fos.write(data);
                    }

                    download.browser.getWindow().getView().post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(download.context, download.context.getString(R.string.app_browser_downloaded), Toast.LENGTH_LONG).show();
                        }
                    });

                    nullRunFile = localFile;

                } catch (Exception e) {
                    throw new IOException("Cannot decode data: image. Error 4.", e);
                }

            }

        } catch (Exception e) {

            // Every failure from either branch ends here with a stack trace, a failure Toast and a
            // return, so the scan below is skipped.
            e.printStackTrace();

            download.browser.getWindow().getView().post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(download.context, download.context.getString(R.string.app_browser_download_failed), Toast.LENGTH_LONG).show();
                }
            });

            return;

        }

        // Indexes the new file so it appears in the media store; no MIME type is passed, the
        // completion listener ignores the result, and any exception here is swallowed.
        try {

            final File scanFile = nullRunFile;

            MediaScannerConnection.scanFile(download.context, new String[]{scanFile.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {

                @Override
                public void onScanCompleted(String path, Uri uri) {

                }
            });

        } catch (Exception e) {
        }

    }

}
