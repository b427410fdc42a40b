package unnamed;

import android.content.Context;
import android.net.Uri;

import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The music player's worker around a VLC player: the window queues commands (send, or
 * commandQueue.add) and CommandRunnable(20) runs them one by one on the worker's own thread.
 * PlayerHandler keeps length, lastTime, playing and ended up to date from the player's events.
 */
public final class AudioPlayer {
    public MediaPlayer mediaPlayer;
    public String source;
    public Context context;
    public ClearCallback listener;
    public int state;
    public ConcurrentLinkedQueue commandQueue;
    public long length;
    public long lastTime;
    public boolean playing;
    public boolean ended;
    public int volume;
    public Throwable lastError;
    public PlayerHandler handler;

    /** Queues a command without values. */
    public final void send(EventType type) {
        commandQueue.add(new FaVLCCommand(type, 0L, 0, ""));
    }

    /** Opens the file or stream at path (a path or URI) and starts it at the current volume. */
    public final void open(String path) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer(context);
            mediaPlayer.setEventListener(handler);
        }
        source = path;
        lastError = null;
        try {
            Uri uri = path.contains("://") ? Uri.parse(path) : Uri.fromFile(new java.io.File(path));
            mediaPlayer.setMedia(new Media(uri));
            mediaPlayer.setVolume(volume);
            mediaPlayer.play();
            playing = true;
        } catch (Throwable t) {
            lastError = t;
            playing = false;
        }
    }

    /** Frees the player; the next START opens a new one. */
    public final void release() {
        MediaPlayer p = mediaPlayer;
        mediaPlayer = null;
        source = null;
        playing = false;
        if (p != null) {
            p.release();
        }
    }

    public final long getCurrentPosition() {
        return lastTime;
    }

    public final long getDuration() {
        return length;
    }
}
