package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * A window whose content is saved to and loaded from a file: the list is written to and read from
 * a stream, then handed back when loaded, or cleared.
 */
public interface PlaylistSource {

    String getPlaylistTitle();

    void writePlaylist(OutputStream os) throws IOException;

    ArrayList readPlaylist(InputStream in) throws IOException;

    void onPlaylistLoaded(Object loaded);

    void onPlaylistCleared();
}
