package unnamed;

import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowParcelFileDescriptor;

/**
 * The device's pipe, which Robolectric makes a plain file that reads as empty until written: a named
 * pipe here, whose reader waits for the writer's bytes and close (docs.Provider hands pages through one).
 */
@Implements(ParcelFileDescriptor.class)
public class ShadowPipe extends ShadowParcelFileDescriptor {

    @Implementation
    protected static ParcelFileDescriptor[] createPipe() throws IOException {
        File fifo = new File(RuntimeEnvironment.getTempDirectory().createIfNotExists("pipes").toFile(), UUID.randomUUID().toString());
        try {
            if (new ProcessBuilder("mkfifo", fifo.getPath()).start().waitFor() != 0) {
                throw new IOException("Cannot make the pipe " + fifo);
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        // The write end first: opened for reading and writing too, it waits for no reader.
        ParcelFileDescriptor write = open(fifo, ParcelFileDescriptor.MODE_READ_WRITE);
        return new ParcelFileDescriptor[]{open(fifo, ParcelFileDescriptor.MODE_READ_ONLY), write};
    }
}
