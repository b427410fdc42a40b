/*
 * Copies libVLC playback events into the AudioPlayer's shared fields: current time, length, a
 * playing flag, an error for a failed track and an ended flag. At the end of a track it also asks
 * the window behind the player's listener to play the next track.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.interfaces.AbstractVLCEvent;

/**
 * Listens to the music player's VLC events: it keeps the worker's position, length and state, and
 * at the end of a track has the window (the worker's listener, ClearCallback 10) play the next one.
 */
public final class PlayerHandler implements MediaPlayer.EventListener {
    public final AudioPlayer player;
    public final Object owner;

    public PlayerHandler(AudioPlayer player, Object owner) {
        this.player = player;
        this.owner = owner;
    }

    @Override
    public final void onEvent(AbstractVLCEvent vlcEvent) {
        // Event types not listed below leave the player untouched.
        MediaPlayer.Event event = (MediaPlayer.Event) vlcEvent;
        switch (event.type) {
            case MediaPlayer.Event.TimeChanged:
                player.lastTime = event.getTimeChanged();
                break;
            case MediaPlayer.Event.LengthChanged:
                player.length = event.getLengthChanged();
                break;
            case MediaPlayer.Event.Playing:
                player.playing = true;
                break;
            case MediaPlayer.Event.Paused:
            case MediaPlayer.Event.Stopped:
                player.playing = false;
                break;
            case MediaPlayer.Event.EncounteredError:
                player.playing = false;
                // The error is only stored, for code that reads lastError later.
                player.lastError = new IllegalStateException("The track cannot be played.");
                break;
            case MediaPlayer.Event.EndReached:
                player.playing = false;
                player.ended = true;
                // Read once, so the null check and the cast use the same listener.
                ClearCallback listener = player.listener;
                if (listener != null) {
                    final MusicPlayerWindow window = (MusicPlayerWindow) listener.target;
                    // playNext is posted to the main looper, so it runs on the main thread
                    // whatever thread delivered the event.
                    new Handler(Looper.getMainLooper()).post(window::playNext);
                }
                break;
        }
    }
}
