package unnamed;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Reads a playlist file of the music player in the background; the result is its queue.
 */
public final class PlaylistLoadTask implements Callable<ArrayList> {
    public final MusicPlayerWindow window;
    public final NoteFile file;

    public PlaylistLoadTask(MusicPlayerWindow window, NoteFile file) {
        this.window = window;
        this.file = file;
    }

    @Override
    public final ArrayList call() throws Exception {
        InputStream in = file.openInputStream();
        try {
            return window.readPlaylist(in);
        } finally {
            in.close();
        }
    }
}
