package unnamed;

import android.content.Context;
import android.view.View;

import com.selvalix.android.flapps.R;

/**
 * The file picker a player opens for itself (FloatingService.openWindow), picked by mode: 1 picks
 * the subtitle file of the video player in callback; 2 is the music chooser adding tracks to the
 * music player in callback.
 */
public final class FileBrowserApp extends AppInfo {
    public final byte mode;
    /** The player window the picked files go to. */
    public AppWindow callback;

    public FileBrowserApp(Context context, byte mode) {
        super(context);
        this.mode = mode;
    }

    @Override
    public String getAppId() {
        return this.mode == 1 ? "subtitle_selector" : "music_selector";
    }

    @Override
    public String getTitle() {
        return this.context.getString(this.mode == 1 ? R.string.app_videoplayer_select_subtitles : R.string.app_musicplayer_select_tracks);
    }

    @Override
    public int getIconRes() {
        return this.mode == 1 ? R.drawable.ico_video : R.drawable.ico_music;
    }

    @Override
    public AppWindow createItem() {
        if (this.mode == 1) {
            return new SubtitleChooser((VideoPlayerWindow) this.callback);
        }
        // The music chooser hands its tracks to the player it is hosted by.
        MediaChooserPanel chooser = new MediaChooserPanel(this.mode);
        chooser.setHost(this.callback);
        return chooser;
    }

    /** A file browser whose picked file becomes the video player's subtitles; picking closes it. */
    public static final class SubtitleChooser extends AppWindow implements AppContent, ValueListener {
        public final VideoPlayerWindow player;
        public FileBrowser browser;

        public SubtitleChooser(VideoPlayerWindow player) {
            this.player = player;
        }

        @Override
        public String getCurrentDescription() {
            return getContext().getString(R.string.app_videoplayer_select_subtitles);
        }

        @Override
        public WindowSettings getSettings() {
            return new WindowSettings(230, 300, true);
        }

        @Override
        public View getView() {
            if (browser == null) {
                MultiKindHolder holder = AdState.create();
                holder.setDetails("SUBTITLES", false);
                holder.markReady();
                AdState options = (AdState) holder.value;
                options.selectListener = this;
                browser = new FileBrowser(getContext(), this, options);
            }
            return browser.createView();
        }

        @Override
        public void onValue(Object response) {
            if (response instanceof FileDirectory) {
                player.setSubtitles((FileDirectory) response);
            }
            closeWindow();
        }

        @Override
        public void destroy() {
            // The player no longer holds this window as its picker.
            if (player.getWindow() != null) {
                player.getWindow().parentWindow = null;
            }
        }

        @Override
        public void onLowMemory() {
            if (browser != null) {
                browser.clearCache();
            }
        }
    }
}
