// Stand-in for libVLC's org.videolan.libvlc.MediaPlayer (no registry serves libVLC): hands the work on to the platform's
// android.media.MediaPlayer and reports its states to the listener as libVLC events (Playing, Paused, Stopped,
// EndReached, TimeChanged every 250 ms while playing, LengthChanged once prepared).
package org.videolan.libvlc;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import org.videolan.libvlc.interfaces.AbstractVLCEvent;
import org.videolan.libvlc.interfaces.IMedia;
import org.videolan.libvlc.interfaces.IVLCVout;

/**
 * Time, length, seek, track and rate calls are guarded by the prepared and released flags: before
 * preparation or after release they give -1, null or false or do nothing, and play waits for the
 * prepared callback.
 */
public class MediaPlayer {

    public interface EventListener {
        void onEvent(AbstractVLCEvent event);
    }

    public static class Event extends AbstractVLCEvent {
        public static final int Opening = 0x102;
        public static final int Buffering = 0x103;
        public static final int Playing = 0x104;
        public static final int Paused = 0x105;
        public static final int Stopped = 0x106;
        public static final int EndReached = 0x109;
        public static final int EncounteredError = 0x10a;
        public static final int TimeChanged = 0x10b;
        public static final int LengthChanged = 0x111;

        public Event(int type, long arg1) {
            super(type, arg1);
        }

        public long getTimeChanged() {
            return arg1;
        }

        public long getLengthChanged() {
            return arg1;
        }
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final android.media.MediaPlayer player = new android.media.MediaPlayer();
    private EventListener listener;
    private Media media;
    private boolean prepared;
    private boolean playWhenPrepared;
    private boolean released;
    private int volume = 100;
    private float rate = 1f;
    private long audioDelay;
    private Surface surface;
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (!released && prepared && player.isPlaying()) {
                send(Event.TimeChanged, player.getCurrentPosition());
                handler.postDelayed(this, 250L);
            }
        }
    };
    private final IVLCVout vout = new IVLCVout() {
        @Override
        public void setVideoSurface(SurfaceTexture surfaceTexture) {
            surface = surfaceTexture == null ? null : new Surface(surfaceTexture);
        }

        @Override
        public void attachViews() {
            if (!released) player.setSurface(surface);
        }

        @Override
        public void detachViews() {
            if (!released) player.setSurface(null);
        }

        @Override
        public boolean areViewsAttached() {
            return surface != null;
        }

        @Override
        public void setWindowSize(int width, int height) {
            // The platform player scales the video to the surface it draws on.
        }
    };

    public MediaPlayer(Context context) {
        this.context = context;
        player.setOnPreparedListener(mp -> {
            prepared = true;
            send(Event.LengthChanged, mp.getDuration());
            if (playWhenPrepared) play();
        });
        player.setOnCompletionListener(mp -> {
            handler.removeCallbacks(ticker);
            send(Event.EndReached, 0);
        });
        player.setOnErrorListener((mp, what, extra) -> {
            send(Event.EncounteredError, what);
            return true;
        });
    }

    private void send(int type, long arg) {
        EventListener l = listener;
        if (l != null && !released) l.onEvent(new Event(type, arg));
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    public IVLCVout getVLCVout() {
        return vout;
    }

    public void setMedia(IMedia media) {
        this.media = (Media) media;
        prepared = false;
        player.reset();
        try {
            if (this.media.fd != null) player.setDataSource(this.media.fd);
            else player.setDataSource(context, this.media.uri);
            player.setSurface(surface);
            setVolume(volume);
            send(Event.Opening, 0);
            player.prepareAsync();
        } catch (Exception e) {
            send(Event.EncounteredError, 0);
        }
    }

    public IMedia getMedia() {
        return media;
    }

    public boolean addSlave(int type, Uri uri, boolean select) {
        // Only subtitle slaves are taken, each read as SubRip whatever its format, and false is
        // given for audio ones, which libVLC accepts.
        if (media == null || uri == null || type != IMedia.Slave.Type.Subtitle) return false;
        try {
            player.addTimedTextSource(context, uri, android.media.MediaPlayer.MEDIA_MIMETYPE_TEXT_SUBRIP);
            media.subtitles.add(uri);
            if (select) {
                android.media.MediaPlayer.TrackInfo[] tracks = player.getTrackInfo();
                // Picks the last timed-text track in the list rather than matching the added Uri.
                for (int i = tracks.length - 1; i >= 0; i--) {
                    if (tracks[i].getTrackType() == android.media.MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT) {
                        player.selectTrack(i);
                        break;
                    }
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The size of the video being played, or null before it is known. */
    public IMedia.VideoTrack getCurrentVideoTrack() {
        if (released || !prepared || player.getVideoWidth() <= 0) return null;
        return new IMedia.VideoTrack(player.getVideoWidth(), player.getVideoHeight());
    }

    public void play() {
        if (released) return;
        if (!prepared) {
            playWhenPrepared = true;
            return;
        }
        player.start();
        send(Event.Playing, 0);
        handler.removeCallbacks(ticker);
        handler.post(ticker);
    }

    public void pause() {
        playWhenPrepared = false;
        if (released || !prepared || !player.isPlaying()) return;
        player.pause();
        handler.removeCallbacks(ticker);
        send(Event.Paused, 0);
    }

    public void stop() {
        playWhenPrepared = false;
        if (released) return;
        handler.removeCallbacks(ticker);
        if (prepared) player.stop();
        prepared = false;
        send(Event.Stopped, 0);
    }

    public boolean isPlaying() {
        return !released && prepared && player.isPlaying();
    }

    public boolean isSeekable() {
        return !released && prepared && player.getDuration() > 0;
    }

    public long getTime() {
        return released || !prepared ? -1 : player.getCurrentPosition();
    }

    public void setTime(long time) {
        if (!released && prepared) player.seekTo((int) time);
    }

    public long getLength() {
        return released || !prepared ? -1 : player.getDuration();
    }

    public float getPosition() {
        long length = getLength();
        return length > 0 ? (float) getTime() / length : -1f;
    }

    public void setPosition(float position) {
        long length = getLength();
        if (length > 0) setTime((long) (position * length));
    }

    /** Volume 0..100, as libVLC takes it. */
    public int setVolume(int volume) {
        this.volume = volume;
        if (released) return -1;
        // Values outside 0..100 are clamped for the platform player, which cannot amplify as
        // libVLC can above 100; getVolume still gives the value as passed.
        float v = Math.max(0, Math.min(100, volume)) / 100f;
        player.setVolume(v, v);
        return 0;
    }

    public int getVolume() {
        return volume;
    }

    public boolean setRate(float rate) {
        this.rate = rate;
        if (released || !prepared) return false;
        boolean wasPlaying = player.isPlaying();
        player.setPlaybackParams(player.getPlaybackParams().setSpeed(rate));
        // Changing the speed starts a paused platform player, so it is paused again; libVLC's
        // setRate leaves the play state alone.
        if (!wasPlaying) player.pause();
        return true;
    }

    public float getRate() {
        return rate;
    }

    /** The platform player has no audio delay: the value is kept and given back, and the sound is not shifted. */
    public boolean setAudioDelay(long delay) {
        audioDelay = delay;
        return false;
    }

    public long getAudioDelay() {
        return audioDelay;
    }

    public void release() {
        if (released) return;
        released = true;
        handler.removeCallbacks(ticker);
        listener = null;
        player.release();
    }

    public boolean isReleased() {
        return released;
    }
}
