package unnamed;

import android.content.Context;
import android.net.Uri;

import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.interfaces.AbstractVLCEvent;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The music player's worker around a VLC player: the window queues commands (send, or
 * commandQueue.add) and CommandRunnable kind 20 runs them one by one on the worker's thread. The
 * player's events keep playing, length, lastTime, ended and lastError up to date and are passed on
 * to listener.
 */
public final class AudioPlayer implements MediaPlayer.EventListener {
    public Context context;
    public final ConcurrentLinkedQueue<FaVLCCommand> commandQueue = new ConcurrentLinkedQueue<>();
    public MediaPlayer player;
    public MediaPlayer.EventListener listener;
    /** 0 to 100, as the volume slider and MUSIC_VOLUME hold it. */
    public int volume = 100;
    /** The track's length in ms, -1 while unknown. */
    public long length = -1;
    public long lastTime;
    public boolean ended;
    public boolean playing;
    public String lastError;

    /** Queues a command without arguments (play, pause, stop, release, destroy...). */
    public final void send(EventType type) {
        this.commandQueue.add(new FaVLCCommand(type, 0L, 0, ""));
    }

    /** Opens the track (a file path or a content/file URL) and starts it at the current volume. */
    public final void open(String path) {
        if (this.player == null) {
            this.player = new MediaPlayer(this.context);
            this.player.setEventListener(this);
        }
        this.lastError = null;
        Uri uri = path.contains("://") ? Uri.parse(path) : Uri.fromFile(new java.io.File(path));
        Media media = new Media(uri);
        this.player.setMedia(media);
        media.release();
        this.player.setVolume(this.volume);
        this.player.play();
    }

    /** Stops and frees the player; the next open makes a new one. */
    public final void release() {
        if (this.player != null) {
            this.player.setEventListener(null);
            this.player.stop();
            this.player.release();
            this.player = null;
        }
        this.playing = false;
    }

    @Override
    public final void onEvent(AbstractVLCEvent event) {
        MediaPlayer.Event e = (MediaPlayer.Event) event;
        switch (e.type) {
            case MediaPlayer.Event.Playing:
                this.playing = true;
                break;
            case MediaPlayer.Event.Paused:
            case MediaPlayer.Event.Stopped:
                this.playing = false;
                break;
            case MediaPlayer.Event.EndReached:
                this.playing = false;
                this.ended = true;
                break;
            case MediaPlayer.Event.EncounteredError:
                this.playing = false;
                this.lastError = "The track cannot be played.";
                break;
            case MediaPlayer.Event.TimeChanged:
                this.lastTime = e.getTimeChanged();
                break;
            case MediaPlayer.Event.LengthChanged:
                this.length = e.getLengthChanged();
                break;
        }
        if (this.listener != null) {
            this.listener.onEvent(event);
        }
    }
}
