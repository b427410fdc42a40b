package unnamed;

/**
 * A folder or file of the music player's playlist cannot be read (MusicPlayerWindow.addFolder).
 */
public class FileAccessException extends Exception {
    public FileAccessException(String message) {
        super(message);
    }
}
