/*
 * Plays one item at a time of a FolderPager in a libVLC MediaPlayer drawn on this TextureView.
 * load() swaps players: it detaches and releases the old one with its file descriptor, opens the
 * pager's current item either as a network URI or through a read-only descriptor, reads a resume
 * position, and starts playback. The surface callbacks and load() meet in attach(), which draws
 * only when both a player and a surface exist, so whichever arrives second connects them. Work
 * handed to schedule() or runOnPlayer() runs on the main looper in posting order.
 */
package unnamed;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.TextureView;

import com.selvalix.tools.log.FaLog;

import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

/**
 * The video view of the video player window: it draws the current item of its pager through a
 * libVLC MediaPlayer on its TextureView, keeps the playing state that PlayerEventListener reports,
 * and saves the resume position of each video in "General".
 */
public final class PlayerHolder extends TextureView implements TextureView.SurfaceTextureListener {

    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ObfuscatedHandlerHolder handlerHolder;
    public FolderPager pager;
    public MediaPlayer mediaPlayer;
    public ParcelFileDescriptor descriptor;
    /**
     * Both hold the latest available texture; only surface is cleared when the texture is
     * destroyed, so it tells whether drawing is possible now.
     */
    public SurfaceTexture surfaceTexture;
    public SurfaceTexture surface;
    public boolean released;
    public boolean playing;
    public long position;
    public long duration;
    public long timeMs;
    public long lengthMs;
    public long lastReportMs;
    public boolean trackStarted;
    public boolean restartOnEnd;
    /**
     * On by default; restart() turns it off only around its own load().
     */
    public boolean resumeEnabled = true;
    public Runnable endTrackListener;
    public String mediaKey;
    /**
     * Position read from the preferences at load time; 0 means start from the beginning.
     */
    public long startPosition;
    public int volume;
    public int videoWidth;
    public int videoHeight;

    public PlayerHolder(Context context, FolderPager pager, int volume, ObfuscatedHandlerHolder handlerHolder) {
        super(context);
        this.context = context;
        this.pager = pager;
        this.volume = volume;
        this.handlerHolder = handlerHolder;
        setSurfaceTextureListener(this);
    }

    /** The resume-position key of the pager's current item. */
    public static String pathOf(FolderPager pager) {
        // The same URI always yields the same key, so a video resumes wherever it is opened from;
        // getCurrent() must not be null.
        return "VIDEO_POSITION_" + StorageUtils.sha1Hex(pager.getCurrent().getUri().toString());
    }

    /** An item played from the network rather than from a file. */
    public static boolean isStream(FileSource item) {
        String scheme = item.getUri().getScheme();
        // Schemes are compared exactly, so only lower-case http, https and rtsp are streamed;
        // content, file and any other scheme go through a file descriptor.
        return "http".equals(scheme) || "https".equals(scheme) || "rtsp".equals(scheme);
    }

    public static void closeDescriptor(ParcelFileDescriptor pfd) {
        // Null is allowed and a failed close is only logged, so callers can pass whatever
        // descriptor they held.
        if (pfd == null)
            return;
        try {
            pfd.close();
        } catch (Exception e) {
            FaLog.warn("Cannot close the video file.", e);
        }
    }

    /**
     * Both this and runOnPlayer post to the same main-thread handler, so their tasks run in the
     * order they were posted.
     */
    public void schedule(Runnable task) {
        handler.post(task);
    }

    public void runOnPlayer(Runnable task) {
        handler.post(task);
    }

    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
    }

    public void setRepeat(boolean repeat) {
        restartOnEnd = repeat;
    }

    public void setResumeEnabled(boolean enabled) {
        resumeEnabled = enabled;
    }

    public void setEndTrackListener(Runnable listener) {
        endTrackListener = listener;
    }

    public void setVolume(int volume) {
        // Kept so that the next load() gives its new player this volume.
        this.volume = volume;
        schedule(new DeferredAction3(this, volume, (byte) 2));
    }

    /**
     * Opens the pager's current item in a new player, which starts playing once prepared; the
     * previous player and its file are given back.
     */
    public void load(FolderPager pager) {
        this.pager = pager;
        MediaPlayer old = mediaPlayer;
        ParcelFileDescriptor oldPfd = descriptor;
        // The fields are cleared before the old player is released, so nothing reached through
        // them sees a player being torn down.
        mediaPlayer = null;
        descriptor = null;
        if (old != null) {
            // Removing the listener first keeps late events of the old player from changing this
            // holder's state.
            old.setEventListener(null);
            release(old, oldPfd);
        } else {
            closeDescriptor(oldPfd);
        }
        // The old player is given up even when nothing new will be loaded.
        if (released || pager == null)
            return;
        Uri uri = pager.getCurrent().getUri();
        Media media;
        if (isStream(pager.getCurrent())) {
            media = new Media(uri);
        } else {
            try {
                descriptor = context.getContentResolver().openFileDescriptor(uri, "r");
            } catch (Exception e) {
                FaLog.warn("Cannot open the video.", e);
                // On failure the holder is left with no player and no descriptor.
                return;
            }
            media = new Media(descriptor.getFileDescriptor());
        }
        mediaKey = pathOf(pager);
        // With resume off, or no stored value, playback starts at 0.
        startPosition = resumeEnabled ? Preferences.get(context, "General").getLong(mediaKey, 0L) : 0L;
        MediaPlayer mp = new MediaPlayer(context);
        mp.setEventListener(new PlayerEventListener(this));
        mediaPlayer = mp;
        // Attaching before play() shows the video at once when the surface already exists;
        // otherwise onSurfaceTextureAvailable attaches it later.
        attach();
        mp.setMedia(media);
        mp.setVolume(volume);
        mp.play();
    }

    /** Clears the state of the previous track. */
    public void reset() {
        playing = false;
        trackStarted = false;
        timeMs = 0;
        lengthMs = 0;
        position = 0;
        duration = 0;
        lastReportMs = 0;
    }

    public void restart() {
        // Resume is switched off around load() so the replay starts at 0 instead of the saved
        // position, then restored for later tracks.
        boolean resume = resumeEnabled;
        resumeEnabled = false;
        load(pager);
        resumeEnabled = resume;
        reset();
    }

    /** Queued behind the commands already handed to runOnPlayer, such as a seek. */
    public void play() {
        runOnPlayer(new PlayerUpdateTask(this, (byte) 4));
    }

    /** Draws the player on the view's surface. */
    public void attach() {
        if (mediaPlayer == null || surface == null)
            return;
        mediaPlayer.getVLCVout().setVideoSurface(surface);
        mediaPlayer.getVLCVout().attachViews();
    }

    public void detach(SurfaceTexture texture) {
        if (mediaPlayer != null && texture != null)
            mediaPlayer.getVLCVout().detachViews();
    }

    public void resize(int width, int height) {
        if (mediaPlayer != null && width > 0 && height > 0)
            mediaPlayer.getVLCVout().setWindowSize(width, height);
    }

    public long getCurrentPosition() {
        // A negative time from the player is ignored and the last cached position returned.
        if (mediaPlayer != null && mediaPlayer.getTime() >= 0)
            position = mediaPlayer.getTime();
        return position;
    }

    public long getDuration() {
        if (mediaPlayer != null && mediaPlayer.getLength() >= 0)
            duration = mediaPlayer.getLength();
        return duration;
    }

    public float getRate() {
        return mediaPlayer == null ? 1f : mediaPlayer.getRate();
    }

    /** The audio delay in ms (libVLC keeps it in microseconds). */
    public long getAudioSynchro() {
        // For example, an audio delay of 250000 µs gives 250 ms.
        return mediaPlayer == null ? 0 : mediaPlayer.getAudioDelay() / 1000;
    }

    public void saveResumePosition(String key, long position, long duration) {
        if (!resumeEnabled || key == null)
            return;
        PreferencesEditor editor = new PreferencesEditor(Preferences.get(context, "General"));
        editor.putLong(key, position);
        editor.save(false);
    }

    public void reportProgress(FolderPager pager, long time, long length) {
        saveResumePosition(pathOf(pager), time, length);
    }

    /** Gives back a player that is done with, and its file. */
    public void release(MediaPlayer mp, ParcelFileDescriptor pfd) {
        try {
            mp.getVLCVout().detachViews();
            mp.release();
        } catch (Exception e) {
            FaLog.warn("Cannot release the video player.", e);
        }
        closeDescriptor(pfd);
    }

    public void release() {
        if (released)
            return;
        // The position is written only while playing; otherwise nothing is saved here.
        if (mediaPlayer != null && playing)
            saveResumePosition(mediaKey, getCurrentPosition(), getDuration());
        MediaPlayer mp = mediaPlayer;
        ParcelFileDescriptor pfd = descriptor;
        mediaPlayer = null;
        descriptor = null;
        playing = false;
        if (mp != null) {
            mp.setEventListener(null);
            release(mp, pfd);
        } else {
            closeDescriptor(pfd);
        }
        schedule(new CommandRunnable((byte) 22, this));
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surfaceTexture = texture;
        surface = texture;
        // The surface is recorded even after release, but no player is loaded then.
        if (released)
            return;
        if (mediaPlayer == null) {
            // The first available surface starts the pager's item; reset() then clears any state
            // left from the previous track.
            load(pager);
            reset();
        } else {
            attach();
        }
        resize(width, height);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        schedule(new PlayerUpdateTask2(this, width, height, (byte) 0));
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // Views are detached before surface is cleared, so attach() does nothing until a new
        // texture arrives.
        detach(texture);
        surface = null;
        // The texture is given back by CommandRunnable(22) when the player is released.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
