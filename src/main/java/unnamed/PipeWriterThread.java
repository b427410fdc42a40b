/*
 * Background thread that renders a document page through Viewer.renderPage and copies the
 * resulting stream into a pipe output in 8 KB chunks, closing both streams at the end.
 */
package unnamed;

import android.os.ParcelFileDescriptor;

import com.selvalix.android.flapps.docs.Viewer;

import java.io.IOException;
import java.io.InputStream;

public final class PipeWriterThread extends Thread {

    public final int docId;
    public final ParcelFileDescriptor.AutoCloseOutputStream output;
    public final String path;

    public PipeWriterThread(final String path, final int docId, final ParcelFileDescriptor.AutoCloseOutputStream output) {
        this.path = path;
        this.docId = docId;
        this.output = output;
    }

    @Override
    public final void run() {
        InputStream inputStream = null;
        try {
            inputStream = Viewer.renderPage(this.path, this.docId);
            // With no stream there is nothing to copy; the finally block still closes the output,
            // so the reading side sees end of stream.
            if (inputStream == null) {
                return;
            }
            final byte[] b = new byte[8192];
            int read;
            // Copies until read returns -1 at end of stream.
            while ((read = inputStream.read(b)) > 0) {
                this.output.write(b, 0, read);
            }
            this.output.flush();
        }
        catch (IOException ex) {
            // I/O errors are only printed, and failures while closing below are ignored.
            ex.printStackTrace();
        }
        finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                }
                catch (IOException ex2) {}
            }
            try {
                this.output.close();
            }
            catch (IOException ex3) {}
        }
    }
}
