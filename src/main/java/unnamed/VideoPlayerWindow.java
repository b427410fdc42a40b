/*
 * Plays a video named by the window's data argument inside a floating window and puts a controls
 * overlay over it. getView builds the whole view: a black RelativeLayout holding the player, an
 * optional loading indicator, a transparent full-size button handed to a repeating timer task, and
 * the hidden controls, each wired to listener classes chosen by byte codes. updateControls
 * captures the position, clears the playing flag and shows the controls; syncPlayback seeks back
 * to that position, plays and hides them. Repeat, play-next, random and resume options live in the
 * General preferences, and the context menu changes them while keeping the first three mutually
 * exclusive. destroy stops the wake lock, timer, call monitor and indicator, while the player
 * itself is released in destroyHolders and destroyBeforeAnimation.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvalix.android.flapps.FloatingService;
import com.selvalix.android.flapps.R;

import fa.FaVideoSeekBar;

import java.io.File;
import java.util.Timer;

//**** VIDEO PLAYER WINDOW ****
public final class VideoPlayerWindow extends AppWindow
{
    /**
     * Null until getView receives a non-empty argument. updatePrevNext, syncPlayback,
     * updateControls and the menu handler dereference it, syncPlayback inside a catch.
     */
    public PlayerHolder player                     = null;
    /**
     * Loading indicator, created only while the font cache is missing; destroy stops its update
     * runnable.
     */
    public PeriodicTask customView                 = null;
    /**
     * Drives the calibration task every 250 ms and is cancelled in destroy.
     */
    public Timer progressTimer             = null;
    public PowerManager.WakeLock wakeLock           = null;
    public FolderPager playlist                    = null;
    public View controlsView                  = null;
    public TextView positionText               = null;
    public FaVideoSeekBar positionSeekBar            = null;
    public FaVideoSeekBar volumeSeekBar              = null;
    /**
     * Position captured by updateControls before the playing flag is cleared; syncPlayback seeks
     * back to it.
     */
    public long savedPosition              = 0;
    /**
     * Name of the chosen subtitle file, shown in brackets after the video name in the title.
     */
    public String subtitleName           = null;
    /**
     * Loaded from preferences in getView and kept in step with the menu by processContextMenu.
     */
    public boolean playNextEnabled         = false;
    public boolean playRandomEnabled       = false;
    /**
     * Set by getContextMenu. processContextMenu unchecks these items through the references, so
     * the menu must be built before an option is toggled.
     */
    public MenuItem4 repeatItem                    = null;
    public MenuItem4 playNextItem                  = null;
    public MenuItem4 randomItem                    = null;
    /**
     * Menu item 1 applies this as the window aspect ratio only when it is not 0, so the default
     * leaves the window unchanged.
     */
    public double savedRate                = 0;
    public CallStateMonitor stateMonitor                 = null;
    
    //**** STATIC ****
    public static String formatTime(long iMilisecons)
    {
        final int sec = (int)(iMilisecons / 1000) % 60;
        final int min = (int)((iMilisecons / 1000) / 60) % 60;
        final int hours = (int)((iMilisecons / 1000) / 3600);
        return hours + ":" + (String.valueOf(min).length() < 2 ? "0" + min : min) + ":" + (String.valueOf(sec).length() < 2 ? "0" + sec : sec);
    }
    
    //**** ABSTRACT ****
    @Override
    public String getInternalForBackButton()
    {
        // Same app id that menu item 0 starts FloatingService with.
        return "video_selector";
    }
    
    @Override
    public WindowSettings getSettings()
    {
        // Default size is 250 by 200, the same size passed to setVideoSize in getView.
        return new WindowSettings(250, 200, true);
    }
    
    @Override
    public View getView()
    {
        // The partial wake lock times out after 3000000 ms, which is 50 minutes. It is released in
        // destroy whenever it was created. If creating it fails, wakeLock stays null and destroy
        // skips the release.
        if(AppSettings.getInstance().wakeLockEnabled)
        {
            PowerManager pm = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
            try { wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getContext().getString(R.string.app_videoplayer)); wakeLock.acquire(3000000); } catch (final Exception e1) { }
        }

        RelativeLayout fl = new RelativeLayout(getContext());
        fl.setBackgroundColor(Color.BLACK);
        fl.setPadding(0, 0, 0, 0);

        // A blank argument posts action 0 and returns an empty black layout; player, playlist and
        // controlsView stay null on this path.
        final String argument = getWindowSettings().data;
        if(argument == null || argument.trim().length() == 0)
        {
            fl.post(new WindowActionRunnable(this, (byte)0));
            return fl;
        }
        
        // The argument is resolved into a playlist; its current entry is the one that plays and
        // the one that names the window.
        playlist = PathResolver.resolveWithMode(getContext(), DocumentType.VIDEO, argument, false);
        final Preferences prefs = Preferences.get(getContext(), "General");
        // Starts at the volume saved under VIDEO_VOLUME, or 100 when none is stored.
        player = new PlayerHolder(getContext(), playlist, prefs.getInt("VIDEO_VOLUME", 100), new ObfuscatedHandlerHolder((byte)6, this));

        player.setKeepScreenOn(true);
        playNextEnabled = prefs.getBoolean("VIDEO_PLAY_NEXT", false);
        playRandomEnabled = prefs.getBoolean("VIDEO_PLAY_RANDOM", false);
        player.setPadding(0, 0, 0, 0);
        player.setKeepScreenOn(true);
        player.setVideoSize(250, 200);
        player.setRepeat(prefs.getBoolean("VIDEO_REPEAT", false));
        player.setResumeEnabled(prefs.getBoolean("VIDEO_RESUME_PLAYBACK", true));
        // The end-of-track listener is mode 2 of the class that also serves the previous (0) and
        // next (1) buttons.
        player.setEndTrackListener(new PrevNextClickListener(this, (byte)2));
        RelativeLayout.LayoutParams playerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        playerParams.addRule(RelativeLayout.CENTER_VERTICAL);
        playerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        // Fills the whole layout. The button added with it sits above the player and below the
        // controls, because later addView calls draw on top.
        RelativeLayout.LayoutParams calibrationParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        LayoutInflater oInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        controlsView = oInflater.inflate(R.layout.app_18_video_controls, null);
        positionText = controlsView.findViewById(R.id.textPosition);
        positionSeekBar = controlsView.findViewById(R.id.seekPosition);
        volumeSeekBar = controlsView.findViewById(R.id.seekVolume);
        RelativeLayout.LayoutParams controlsParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Hidden until updateControls makes it visible.
        controlsView.setVisibility(View.GONE);

        // Needs controlsView and playlist, which are both set just above; getCurrentDescription is
        // called for its side effect of setting the title.
        updatePrevNext();
        getCurrentDescription();

        // Runs later on the UI thread, after getView has returned the layout.
        player.post(new WindowActionRunnable(this, (byte)1));
        
        controlsView.findViewById(R.id.audio_delay_minus).setOnClickListener(new ControlClickListener(this, (byte)3));
        controlsView.findViewById(R.id.audio_delay_plus).setOnClickListener(new ControlClickListener(this, (byte)4));
        controlsView.findViewById(R.id.video_pn_prev).setOnClickListener(new PrevNextClickListener(this, (byte)0));
        controlsView.findViewById(R.id.video_pn_next).setOnClickListener(new PrevNextClickListener(this, (byte)1));

        ImageButton calibrationButton = new ImageButton(getContext());
        calibrationButton.setImageResource(R.drawable.icon_refresh);
        calibrationButton.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_IN);
        calibrationButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        calibrationButton.setClickable(true);
        calibrationButton.setFocusable(true);
        // 0x88FFFFFF & 0x88000000 leaves only the alpha byte, so the color is 0x88000000, black at
        // about half opacity.
        calibrationButton.setBackgroundColor(0x88FFFFFF & 0x88000000);
        // Fully transparent yet still clickable; the timer task also receives the button.
        calibrationButton.setAlpha(0.0f);

        progressTimer = new Timer();
        // First run after 250 ms, then every 250 ms on the Timer's own thread, not the UI thread.
        progressTimer.scheduleAtFixedRate(new CalibrationTimerTask(this, calibrationButton, (byte)1), 250, 250);

        calibrationButton.setOnClickListener(new ControlClickListener(this, (byte)5));
        
        controlsView.findViewById(R.id.video_close).setOnClickListener(new ControlClickListener(this, (byte)6));
        controlsView.findViewById(R.id.video_fullscreen).setOnClickListener(new ControlClickListener(this, (byte)7));

        controlsView.findViewById(R.id.rate075).setOnClickListener(new ControlClickListener(this, (byte)8));
        controlsView.findViewById(R.id.rate100).setOnClickListener(new ControlClickListener(this, (byte)0));
        controlsView.findViewById(R.id.rate150).setOnClickListener(new ControlClickListener(this, (byte)1));
        controlsView.findViewById(R.id.rate200).setOnClickListener(new ControlClickListener(this, (byte)2));

        // Streams get no rate or position panels.
        if (PlayerHolder.isStream(playlist.getCurrent()))
        {
            controlsView.findViewById(R.id.rate_panel).setVisibility(View.GONE);
            controlsView.findViewById(R.id.position_panel_1).setVisibility(View.GONE);
            controlsView.findViewById(R.id.position_panel_2).setVisibility(View.GONE);
        } else
        {
            controlsView.findViewById(R.id.rate_panel).setVisibility(View.VISIBLE);
            controlsView.findViewById(R.id.position_panel_1).setVisibility(View.VISIBLE);
            controlsView.findViewById(R.id.position_panel_2).setVisibility(View.VISIBLE);
        }
        fl.addView(player, playerParams);

        // The indicator is shown until a numbered fontconfig cache file exists
        File[] cacheFiles = new File(getContext().getDir("vlc", Context.MODE_PRIVATE), ".cache/fontconfig").listFiles();
        boolean fontCacheReady = false;
        // listFiles returns null when the directory is missing, which leaves the indicator shown.
        if (cacheFiles != null)
        {
            for (File file : cacheFiles)
            {
                String name = file.getName();
                int index = name.lastIndexOf(".cache-");
                if (index < 0)
                    continue;
                // The 7 skips the seven characters of ".cache-". Example: "x.cache-7" gives suffix
                // "7" and counts, while "x.cache-" with an empty suffix and "x.cache-7a" do not.
                String suffix = name.substring(index + 7);
                if (suffix.isEmpty())
                    continue;
                boolean allDigits = true;
                for (int n = 0; n < suffix.length(); n++)
                {
                    if (!Character.isDigit(suffix.charAt(n)))
                    {
                        allDigits = false;
                        break;
                    }
                }
                if (allDigits)
                {
                    fontCacheReady = true;
                    break;
                }
            }
        }
        if(!fontCacheReady)
        {
            customView = new PeriodicTask(getContext());
            RelativeLayout.LayoutParams icParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            icParam.addRule(RelativeLayout.CENTER_IN_PARENT);
            fl.addView(customView, icParam);
        }
        fl.addView(calibrationButton, calibrationParams);
        fl.addView(controlsView, controlsParams);

        // Registered once per window; destroy unregisters and clears it, so a later getView
        // registers again.
        if(stateMonitor == null)
        {
            stateMonitor = new CallStateMonitor(new VideoCallListener(this));
            stateMonitor.register(getContext());
        }
        
        
        return fl;
    }

    /**
     * Shows a 1-based position and makes visible only the arrows that have a neighbour. Example:
     * position 0 of 3 shows "1 / 3" with prev hidden and next visible. INVISIBLE keeps the space,
     * so the panel does not shift.
     */
    public void updatePrevNext()
    {
        ((TextView)controlsView.findViewById(R.id.video_pn_position)).setText((playlist.getPosition() + 1) + " / " + playlist.getSize());
        if (playlist.hasSiblings())
        {
            if (playlist.hasSiblings() && playlist.getPosition() > 0)
                controlsView.findViewById(R.id.video_pn_prev).setVisibility(View.VISIBLE);
            else
                controlsView.findViewById(R.id.video_pn_prev).setVisibility(View.INVISIBLE);
            if (playlist.hasSiblings() && playlist.getPosition() + 1 < playlist.getSize())
                controlsView.findViewById(R.id.video_pn_next).setVisibility(View.VISIBLE);
            else
                controlsView.findViewById(R.id.video_pn_next).setVisibility(View.INVISIBLE);
            controlsView.findViewById(R.id.video_pn_panel).setVisibility(View.VISIBLE);
        } else
        {
            controlsView.findViewById(R.id.video_pn_prev).setVisibility(View.INVISIBLE);
            controlsView.findViewById(R.id.video_pn_next).setVisibility(View.INVISIBLE);
            controlsView.findViewById(R.id.video_pn_panel).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Both this method and destroyBeforeAnimation release the player when it exists.
     */
    @Override
    public void destroyHolders(View iView)
    {
        if(player != null) player.release();
    }

    @Override
    public void destroyBeforeAnimation()
    {
        if (player != null)
            player.release();
    }

    /**
     * Releases everything except the player. The timer cancel sits in a try because progressTimer
     * is null when getView returned early.
     */
    @Override
    public void destroy()
    {
        if(wakeLock != null)
        {
            try { wakeLock.release(); } catch (Exception e) { }
        }

        try { progressTimer.cancel(); } catch (final Exception e) { }

        if(stateMonitor != null)
        {
            stateMonitor.unregister(getContext());
            stateMonitor = null;
        }

        if(customView != null)
        {
            // Removing the pending runnable stops the indicator's repeating updates before the
            // indicator is dropped.
            customView.handler.removeCallbacks(customView.updateRunnable);
            customView.setVisibility(View.GONE);
            customView = null;
        }
    }
    
    //**** UTILITIES ****
    public void syncPlayback()
    {
        try
        {
            boolean isEnded = player.mediaPlayer == null;
            if (!isEnded)
            {
                if (player.mediaPlayer == null ? false : player.playing)
                    updateControls();
                else
                {
                    if (player.mediaPlayer != null)
                    {
                        // The field is set before the seek task runs, so the holder's position
                        // matches the seek target.
                        player.position = savedPosition;
                        player.runOnPlayer(new PlayerTimeTask(player, savedPosition, (byte)0));
                        player.play();
                    }
                    if(player.mediaPlayer != null) player.play();
                    controlsView.setVisibility(View.GONE);
                }
            }
            else
                player.restart();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Returns at once unless playing. Position and duration are read first, then the playing flag
     * is cleared, the resume position is saved and player task 5 runs, so a later syncPlayback
     * sees a non-playing player and resumes from savedPosition.
     */
    public void updateControls()
    {
        if (player.mediaPlayer == null || !player.playing)
            return;

        savedPosition = player.getCurrentPosition();
        long tmpDuration = player.getDuration();

        if (player.mediaPlayer != null && player.playing)
        {
            player.playing = false;
            player.saveResumePosition(player.mediaKey, player.position, player.duration);
            player.runOnPlayer(new PlayerUpdateTask(player, (byte)5));
        }

        positionText.setText(formatTime(player.getCurrentPosition()) + " / " + formatTime(player.getDuration()));
        TextView et = controlsView.findViewById(R.id.audio_delay_value);
        et.setText(player.getAudioSynchro() + " ms");
        // The seek bar range is the duration in ms, cast to int.
        positionSeekBar.setMax((int)tmpDuration);
        positionSeekBar.setProgressFixed((int) savedPosition);
        // New listeners are installed on each call and replace the previous ones.
        positionSeekBar.setOnSeekBarChangeListener(new SeekPositionListener(this, tmpDuration));
        volumeSeekBar.setOnSeekBarChangeListener(new ProgressChangeListener((byte)0, this));

        final Preferences prefs = Preferences.get(getContext(), "General");
        volumeSeekBar.setProgressFixed(prefs.getInt("VIDEO_VOLUME", 100));
        ((TextView)controlsView.findViewById(R.id.rate075)).setTextColor(Color.WHITE);
        ((TextView)controlsView.findViewById(R.id.rate100)).setTextColor(Color.WHITE);
        ((TextView)controlsView.findViewById(R.id.rate150)).setTextColor(Color.WHITE);
        ((TextView)controlsView.findViewById(R.id.rate200)).setTextColor(Color.WHITE);
        if (player != null)
        {
            // Exact float comparison: a label is highlighted only when the rate is exactly 0.75,
            // 1, 1.5 or 2; any other rate leaves all four white.
            if (player.getRate() == 0.75f) ((TextView) controlsView.findViewById(R.id.rate075)).setTextColor(0xFFAAFFAA);
            if (player.getRate() == 1f) ((TextView) controlsView.findViewById(R.id.rate100)).setTextColor(0xFFAAFFAA);
            if (player.getRate() == 1.5f) ((TextView) controlsView.findViewById(R.id.rate150)).setTextColor(0xFFAAFFAA);
            if (player.getRate() == 2f) ((TextView) controlsView.findViewById(R.id.rate200)).setTextColor(0xFFAAFFAA);
        }
        controlsView.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the menu in this order: replay (4), select file (0), select subtitles (10), resize to
     * aspect ratio (1), repeat (2), play next (3), random (5) and resume (6). Checked states come
     * from the preferences, and the repeat, play-next and random items are kept in fields for
     * processContextMenu.
     */
    @Override
    public WindowMenuAdapter getContextMenu()
    {
        WindowMenuAdapter mi = new WindowMenuAdapter(getContext(), this, true);
        MenuItem4 item = null;

        item = new MenuItem4(15, getContext().getString(R.string.app_videoplayer_replay)); item.id = 4; item.menu = mi; mi.items.add(item);
        item = new MenuItem4(53, getContext().getString(R.string.app_videoplayer_select_file)); item.id = 0;
            MenuItem4 item2 = new MenuItem4(10, getContext().getString(R.string.app_videoplayer_resize_to_aspect_ratio)); item2.id = 1;
            item.menu = mi; mi.items.add(item);
            item = new MenuItem4(53, getContext().getString(R.string.app_videoplayer_select_subtitles)); item.id = 10; item.menu = mi; mi.items.add(item);
            item2.menu = mi; mi.items.add(item2);
            item2 = new MenuItem4(7, getContext().getString(R.string.app_videoplayer_repeat)); item2.id = 2; item2.checked = Preferences.get(getContext(), "General").getBoolean("VIDEO_REPEAT", false); repeatItem = item2;
            MenuItem4 item3 = new MenuItem4(7, getContext().getString(R.string.app_videoplayer_play_next)); item3.id = 3; item3.checked = Preferences.get(getContext(), "General").getBoolean("VIDEO_PLAY_NEXT", false); playNextItem = item3;
            MenuItem4 item4 = new MenuItem4(7, getContext().getString(R.string.app_videoplayer_play_random)); item4.id = 5; item4.checked = Preferences.get(getContext(), "General").getBoolean("VIDEO_PLAY_RANDOM", false); randomItem = item4;
            mi.addItem(repeatItem);
            mi.addItem(playNextItem);
            mi.addItem(randomItem);
            item2 = new MenuItem4(7, getContext().getString(R.string.app_videoplayer_resume_playback)); item2.id = 6; item2.checked = Preferences.get(getContext(), "General").getBoolean("VIDEO_RESUME_PLAYBACK", true); item2.menu = mi; mi.items.add(item2);

        mi.buildItems();
        return mi;
    }

    /**
     * Handles the item by its id in a chain of independent ifs. For the toggles 2, 3, 5 and 6, the
     * item's checked state is taken as the new value.
     */
    @Override
    public void processContextMenu(MenuItem4 iMenuItem)
    {
        if (iMenuItem.id == 10)
        {
            // Opens the file browser in mode 1 with this window as its callback; the browser
            // window, when one opens, becomes this window's parent.
            FileBrowserApp request = new FileBrowserApp(getContext(), (byte)1);
            request.callback = this;
            FloatingWindow window = FloatingService.Companion.openWindow(request, new Bundle());
            if (window != null)
                getWindow().parentWindow = window;
        }
        if (iMenuItem.id == 1)
            if (savedRate != 0.0)
                getWindow().setAspectRatio(savedRate);
        // Replay restarts the track and hides the controls.
        if (iMenuItem.id == 4)
        {
            player.restart();
            controlsView.setVisibility(View.GONE);
        }
        // Repeat, play next (3) and random (5) exclude each other: switching one on saves the
        // other two as false and unchecks them, and switching one off changes only itself.
        if (iMenuItem.id == 2)
        {
            PreferencesEditor editor = new PreferencesEditor(Preferences.get(getContext(), "General"));
            editor.putBoolean("VIDEO_REPEAT", iMenuItem.checked);
            editor.save(false);
            if (iMenuItem.checked)
            {
                PreferencesEditor editor2 = new PreferencesEditor(Preferences.get(getContext(), "General"));
                editor2.putBoolean("VIDEO_PLAY_NEXT", false);
                editor2.putBoolean("VIDEO_PLAY_RANDOM", false);
                editor2.save(false);
                playNextItem.checked = false;
                randomItem.checked = false;
                playNextEnabled = false;
                playRandomEnabled = false;
            }
            player.setRepeat(iMenuItem.checked);
        }
        if (iMenuItem.id == 3)
        {
            PreferencesEditor editor = new PreferencesEditor(Preferences.get(getContext(), "General"));
            editor.putBoolean("VIDEO_PLAY_NEXT", iMenuItem.checked);
            editor.save(false);
            if (iMenuItem.checked)
            {
                PreferencesEditor editor2 = new PreferencesEditor(Preferences.get(getContext(), "General"));
                editor2.putBoolean("VIDEO_REPEAT", false);
                editor2.putBoolean("VIDEO_PLAY_RANDOM", false);
                editor2.save(false);
                player.setRepeat(false);
                playRandomEnabled = false;
                repeatItem.checked = false;
                randomItem.checked = false;
            }
            playNextEnabled = iMenuItem.checked;
        }
        if (iMenuItem.id == 5)
        {
            PreferencesEditor editor = new PreferencesEditor(Preferences.get(getContext(), "General"));
            editor.putBoolean("VIDEO_PLAY_RANDOM", iMenuItem.checked);
            editor.save(false);
            if (iMenuItem.checked)
            {
                PreferencesEditor editor2 = new PreferencesEditor(Preferences.get(getContext(), "General"));
                editor2.putBoolean("VIDEO_REPEAT", false);
                editor2.putBoolean("VIDEO_PLAY_NEXT", false);
                editor2.save(false);
                repeatItem.checked = false;
                playNextItem.checked = false;
                player.setRepeat(false);
                playNextEnabled = false;
            }
            playRandomEnabled = iMenuItem.checked;
        }
        if (iMenuItem.id == 6)
        {
            PreferencesEditor editor = new PreferencesEditor(Preferences.get(getContext(), "General"));
            editor.putBoolean("VIDEO_RESUME_PLAYBACK", iMenuItem.checked);
            editor.save(false);
            player.setResumeEnabled(iMenuItem.checked);
        }
        if (iMenuItem.id == 0)
            try
            {
                // Starts FloatingService with the video selector app id and then closes this
                // window.
                Intent intent = new Intent(getContext(), FloatingService.class);
                intent.putExtra("APPID", "video_selector");
                ServiceLauncher.startService(getContext(), intent);
                closeWindow();
            } catch (Exception e)
            {
            }
    }

    /**
     * The subtitle file chosen in the file browser opened by menu item 10 (FileBrowserApp mode 1):
     * the player shows it, and the title names it.
     */
    public void setSubtitles(FileDirectory file)
    {
        if (player == null || file == null)
            return;
        // Stored before the description is rebuilt, so the new title includes it.
        subtitleName = file.getDisplayName();
        player.runOnPlayer(new TaskDispatcher(player, file, TaskDispatcher.KIND_PLAYER_HOLDER_SET_SUBTITLES));
        getCurrentDescription();
    }

    @Override
    public String getCurrentDescription()
    {
        // Builds the name from the text after the last "/" of the current entry's name plus the
        // subtitle name, and sets it as the window title. Example: "/sdcard/a.mp4" with subtitle
        // "a.srt" gives "a.mp4 (a.srt)", and the title is that text followed by " - " and the app
        // name.
        if (playlist == null)
            return getContext().getString(R.string.app_videoplayer);
        String name = playlist.getCurrent().getName();
        if (name.lastIndexOf("/") != -1)
            name = name.substring(name.lastIndexOf("/") + 1);
        String desc = name + (subtitleName == null ? "" : " (" + subtitleName + ")");
        if (getWindow() != null)
            getWindow().setTitle(desc.concat(" - ").concat(getContext().getString(R.string.app_videoplayer)));
        return desc;
    }
}
