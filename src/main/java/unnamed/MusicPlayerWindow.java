/*
 * Runs a floating music player window. It keeps an ordered queue of QueueItem pairs whose second
 * element is a TrackEntry, shows that queue in a draggable list, and drives an AudioPlayer whose
 * worker thread drains a command queue. getView builds the UI, restores the repeat and random
 * flags and the volume from the General preferences, and starts the player. It then loads the
 * saved current.m3u8 in the background and holds back any file passed as window data until
 * onPlaylistLoaded runs. playNext, playPrevious, playPath and togglePlayPause each pick an index
 * and go through playEntry, which records history, scrolls, marks nowPlaying and calls startTrack
 * to send STOP and then queue a START command. Queue changes in this class are followed by
 * refreshList and savePlaylist, which rewrites the M3U file; destroy releases the session, player,
 * timer, wake lock and receivers.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.selvalix.android.flapps.FloatingService;
import com.selvalix.android.flapps.R;
import com.selvalix.android.flapps.activities.QLMediaButtons;
import com.selvalix.tools.log.FaLog;
import com.woxthebox.draglistview.DragListView;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Random;
import java.util.Timer;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * This is music player
 */
public final class MusicPlayerWindow extends AppWindow implements PlaylistSource {

    /**
     * Static and so shared by every instance; it gives each QueueItem its first value.
     * readPlaylist uses incrementAndGet while addTrack and addFolder use getAndIncrement, so the
     * two paths step the same counter from different ends.
     */
    public static final AtomicInteger   entryCounter        = new AtomicInteger(0);

    /**
     * resumeRequested and isPaused are set together by pausePlayback and cleared together by
     * resumePlayback, startTrack and stopPlayback. togglePlayPause resumes in place only when both
     * are true.
     */
    public boolean                      resumeRequested     = false;
    public boolean                      isPaused            = false;
    /**
     * Created by initPlayer and set back to null by destroy. Most calls on it sit in try blocks,
     * so while it is null those actions are skipped rather than failing.
     */
    public AudioPlayer                  player              = null;
    public DragListView                 playlistView        = null;
    public LinearLayoutManager          layoutManager       = null;
    /**
     * playEntry appends every track it starts here. playPrevious in random mode walks this list
     * backwards, and loading or clearing a playlist empties it.
     */
    public LinkedList                   history             = new LinkedList();
    /**
     * processContextMenu keeps repeatOne and repeatList from both being true. Both flags, and
     * randomOrder, are stored under MUSIC_SET_* keys and read back in getView.
     */
    public boolean                      repeatOne           = false;

    public boolean                      sessionActive       = false;

    /**
     * Built in getView by MediaUtils.createMediaSession and released in destroy; it stays null if
     * creation threw.
     */
    public MediaSessionHolder           mediaSessionHolder          = null;

    /**
     * Registered in getView only while null, and unregistered and nulled in destroy, so a repeated
     * getView does not register twice.
     */
    public CallStateMonitor     mediaButtonHandler  = null;

    public boolean                      repeatList          = false;
    public boolean                      randomOrder         = false;
    public ImageButton                  prevButton          = null;
    public ImageButton                  nextButton          = null;
    public ImageButton                  playButton          = null;
    public SeekBar                      seekBar             = null;
    public SeekBar                      volumeSeekBar       = null;
    public TextView                     timeText            = null;
    public Timer                        progressTimer       = null;
    /**
     * Points at playlists/current.m3u8. savePlaylist overwrites it after queue changes, and
     * getView reloads it when the window opens without a playlist argument.
     */
    public NoteFile                     playlistFile        = null;
    public PowerManager.WakeLock        wakeLock            = null;
    /**
     * Set by playEntry just before startTrack, whereas lastTrack is assigned at the end of
     * startTrack; togglePlayPause restarts from lastTrack.
     */
    public TrackEntry                   nowPlaying          = null;
    /**
     * A value of -1 means no entry has been chosen yet: playNext and togglePlayPause then start at
     * 0 and playPrevious at the last index. Loading or clearing a playlist resets it to -1.
     */
    public int                          currentIndex        = -1;
    /**
     * Raw list of QueueItem that is handed to the adapter in getView. The code here only changes
     * it in place (add, clear, addAll, sort, remove) and never assigns a new list.
     */
    public ArrayList                    queue               = new ArrayList();

    public ImageButton                  timeNextButton      = null;

    public ImageButton                  timePrevButton      = null;

    public TrackEntry                   lastTrack           = null;
    public NameEditActivity             playlistManager     = null;
    public String                       currentDescription  = null;

    /**
     * Holds the window-data path while current.m3u8 loads in the background. onPlaylistLoaded
     * plays it once the queue is ready, and destroy clears it so a load that finishes late starts
     * nothing.
     */
    private String                      pendingPath         = null;


    /**
     * Playlist request
     */
    @Override
    public final String getPlaylistTitle() {
        return null;
    }

    /**
     * Save list
     */
    @Override
    public final void writePlaylist(OutputStream os) throws IOException {

        // Writes extended M3U in UTF-8: the #EXTM3U header and a blank line, then for each item an
        // optional #EXTINF line, its location and a blank separator line.
        BufferedWriter w = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

        w.write("#EXTM3U");
        w.newLine();
        w.newLine();

        for (QueueItem mq : (ArrayList<QueueItem>) queue) {
            // Only URL entries get an #EXTINF line, carrying their name with duration 0. Document
            // entries write their location alone, and readPlaylist resolves such bare lines back
            // into documents. For example, a stream entry named Radio writes "#EXTINF:0,Radio"
            // followed by its url line.
            if (((TrackEntry) mq.second).isDocument == false) {
                w.write("#EXTINF:0," + ((TrackEntry) mq.second).name);
                w.newLine();
            }
            TrackEntry entry = (TrackEntry) mq.second;
            // Documents are saved by the URI of their current state; streams are saved by their
            // stored url string.
            String fname = entry.isDocument == true ? entry.document.getCurrent().getUri().toString() : entry.url;
            w.write(fname);
            w.newLine();
            w.newLine();
        }

        // Closing the BufferedWriter also closes the OutputStream passed in, so the caller gets
        // back a stream it cannot write to again.
        w.flush();
        w.close();

    }

    public String title              = null;
    @Override
    public final String getCurrentDescription() {
        return currentDescription;
    }

    /**
     * Load
     */
    @Override
    public final ArrayList readPlaylist(InputStream in) throws IOException {

        // Builds a new list from the stream and does not touch queue; installing the result is
        // left to whoever receives it.
        ArrayList tmpQueue = new ArrayList();

        BufferedReader r = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        String line;
        String currname = null;

        while ((line = r.readLine()) != null) {

            // Lines are trimmed and blank ones skipped, so the blank separators that writePlaylist
            // emits are passed over.
            line = line.trim();

            if (line.length() == 0) {
                continue;
            }

            // The text after the first comma of an #EXTINF line becomes the name for the next
            // location line. Without a comma, any earlier pending name is kept.
            if (line.startsWith("#EXTINF")) {
                int idx = line.indexOf(",");
                if (idx != -1) {
                    currname = line.substring(idx + 1).trim();
                }
            }

            // Every comment line stops here, #EXTINF and #EXTM3U included, so only location lines
            // reach the branch below.
            if (line.startsWith("#")) {
                continue;
            }

            // A location that follows an #EXTINF line becomes a named URL entry and uses up the
            // name; for example, "#EXTINF:0,Radio" and then a location line yields
            // TrackEntry(line, "Radio"). A bare location is instead resolved as a music document.
            if (currname != null) {
                if (line.trim().length() > 0) {
                    FaLog.info("ADDING1: *{}*", line);
                    tmpQueue.add(new QueueItem(entryCounter.incrementAndGet(), new TrackEntry(line, currname)));
                }
                currname = null;
            } else {
                if (line.trim().length() > 0) {
                    FaLog.info("ADDING2: *{}*", line);
                    tmpQueue.add(new QueueItem(entryCounter.incrementAndGet(), new TrackEntry(PathResolver.resolveWithMode(getContext(), DocumentType.MUSIC, line, true))));
                }
            }

        }
        return tmpQueue;
    }


    /**
     * Playpath
     * @param path
     */
    public final void playPath(String path) {

        ArrayList list = this.queue;

        // Paths ending in .m3u or .m3u8, in any case, are left alone here. Any other path is
        // resolved to a music document, added to the queue if it is not already there, and played
        // at its queue position.
        if (path.toLowerCase().endsWith(".m3u") == false && path.toLowerCase().endsWith(".m3u8") == false) {

            FaLog.info("Adding to queue: {}", path.toLowerCase());

            TrackEntry te = new TrackEntry(PathResolver.resolveWithMode(getContext(), DocumentType.MUSIC, path, true));

            // do we have that already in current list?
            boolean found = false;
            // Matching uses TrackEntry.equals and keeps the last equal item, so the queued
            // instance, which has the key, replaces the freshly resolved one.
            for (QueueItem item : (ArrayList<QueueItem>) list) {
                if (((TrackEntry) item.second).equals(te)) {
                    te = (TrackEntry) item.second;
                    found = true;
                }
            }

            // addTrack appends a new QueueItem around te.document, then refreshes and saves. The
            // second scan swaps te for the appended instance so that its key can be found below.
            // If addTrack failed, te stays the entry that was never queued.
            if (found == false) {
                addTrack(te.document);
                // refetch new track
                for (QueueItem item : (ArrayList<QueueItem>) list) {
                    if (((TrackEntry) item.second).equals(te)) {
                        te = (TrackEntry) item.second;
                    }
                }
            }

            // Finds the position by key, and the last match wins. idx stays 0 when no key matches,
            // so in that case the first row is the one scrolled to and recorded as current.
            int idx = 0;
            for (int i = 0; i < list.size(); i++) {
                if (te.key.equals(((TrackEntry) ((QueueItem) list.get(i)).second).key)) {
                    idx = i;
                }
            }

            playEntry(te, idx, true);

        }

    }


    /**
     * Play next track
     */
    public final void playNext() {

        ArrayList list = this.queue;

        // Does nothing while the player is missing or reports a lastError. On an empty queue, the
        // get calls below throw and the catch blocks swallow it, so nothing plays.
        if (player != null && player.lastError == null) {

            // With no current entry it starts from the first one. currentIndex becomes 0 even if
            // the queue is empty and nothing starts.
            if (currentIndex == -1) {
                currentIndex = 0;
                try {
                    playEntry((TrackEntry) ((QueueItem) list.get(0)).second, currentIndex, true);
                } catch (Exception e) {
                    // ignore that
                }
            } else {
                if (randomOrder == true) {
                    if (list.size() > 0) {
                        try {
                            Random r = new Random();
                            // The random pick may land on the track already playing. playEntry
                            // stores the chosen index as currentIndex, so later sequential steps
                            // continue from there.
                            int index = Math.abs(r.nextInt(list.size()));
                            playEntry((TrackEntry) ((QueueItem) list.get(index)).second, index, true);
                        } catch (Exception e) {
                            // ignore that
                        }
                    }
                } else {
                    // Sequential mode wraps around: with 5 items, index 4 becomes 5, which equals
                    // the size, and resets to 0.
                    currentIndex = currentIndex + 1;
                    if (currentIndex == list.size()) {
                        currentIndex = 0;
                    }
                    try {
                        playEntry((TrackEntry) ((QueueItem) list.get(currentIndex)).second, currentIndex, true);
                    } catch (Exception e) {
                        // ignore that
                    }
                }
            }
        }
    }

    /**
     * Play/Pause pressed
     */
    public final void togglePlayPause() {
        // Three cases. A track is playing, so it is paused. A pause is pending, so playback
        // resumes in place, or lastTrack restarts if no resume was requested. Otherwise the first
        // entry starts when nothing has been chosen yet, or else lastTrack restarts.
        if (player != null && (player.mediaPlayer == null ? false : player.playing)) {
            pausePlayback();
        } else if (player != null && isPaused) {
            if (resumeRequested) {
                resumePlayback();
            } else {
                startTrack(lastTrack);
            }
        } else {
            if (currentIndex == -1) {
                currentIndex = 0;
                try {
                    // Passes false so the list does not scroll when play is pressed with no
                    // current entry.
                    playEntry((TrackEntry) ((QueueItem) queue.get(0)).second, currentIndex, false);
                } catch (Exception e) {
                    // ignore that
                }
            } else {
                startTrack(lastTrack);
            }
        }
    }

    /**
     * Play previous track
     */
    public final void playPrevious() {

        ArrayList list = this.queue;
        final LinkedList hist = this.history;

        if (player != null && player.lastError == null) {

            // With nothing chosen yet it starts from the last entry. On an empty queue the index
            // becomes -1, and the get throws into the catch.
            if (currentIndex == -1) {

                currentIndex = list.size() - 1;

                try {
                    playEntry((TrackEntry) ((QueueItem) list.get(currentIndex)).second, currentIndex, true);
                } catch (Exception e) {
                    // ignore that
                }

            } else {
                if (randomOrder == true) {
                    try {
                        // The last history entry is the current track, so it is dropped first. The
                        // one before it is read and then dropped as well, because playEntry
                        // appends it again. With history [A, B, C] while C plays, this plays B and
                        // leaves [A, B].
                        hist.removeLast();
                        TrackEntry te = (TrackEntry) hist.getLast();
                        hist.removeLast(); // because it will be added again
                        int idx = 0;
                        for (int i = 0; i < list.size(); i++) {
                            if (te.key.equals(((TrackEntry) ((QueueItem) list.get(i)).second).key)) {
                                idx = i;
                            }
                        }
                        playEntry(te, idx, true);
                    } catch (Exception e) {
                        // With fewer than two history entries, removeLast or getLast throws
                        // NoSuchElementException, and playback stops instead.
                        e.printStackTrace();
                        stopPlayback();
                    }
                } else {
                    // Wraps from the first entry to the last: index 0 becomes -1 and then size -
                    // 1.
                    currentIndex = currentIndex - 1;
                    if (currentIndex < 0) {
                        currentIndex = list.size() - 1;
                    }
                    try {
                        playEntry((TrackEntry) ((QueueItem) list.get(currentIndex)).second, currentIndex, true);
                    } catch (Exception e) {
                        // ignore that
                    }
                }

            }
        }
    }

    /**
     * Stop and reset play button
     */
    public final void stopPlayback() {
        // If playButton or player is null, the exception skips the remaining steps, so the pause
        // flags can stay set.
        try {
            playButton.setImageResource(R.drawable.icon_playback_play);
            this.player.send(EventType.STOP);
            resumeRequested = false;
            isPaused = false;
        } catch (Exception e) {
            // ignore
        }
    }


    /**
     * Pause playback
     */
    public final void pausePlayback() {
        try {
            // Only a track that is actually playing can be paused. Pressing pause while stopped
            // leaves the flags and icon untouched.
            if (this.player.mediaPlayer == null ? false : this.player.playing) {
                isPaused = true;
                resumeRequested = true;
                playButton.setImageResource(R.drawable.icon_playback_play);
                this.player.send(EventType.PAUSE);
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Resume playback
     */
    public final void resumePlayback() {
        try {
            // The flags and icon change before the send, so they update even when player is null
            // and the PLAY command is lost.
            isPaused = false;
            resumeRequested = false;
            playButton.setImageResource(R.drawable.icon_playback_pause);
            this.player.send(EventType.PLAY);
        } catch (Exception e) {
            // ignore
        }
    }


    /**
     * Start new track
     * @param te
     */
    public final void startTrack(TrackEntry te) {

        // A null track, such as lastTrack before anything has played, does nothing, and the icon
        // stays as it was.
        if (te == null) {
            return;
        }

        playButton.setImageResource(R.drawable.icon_playback_pause);

        isPaused = false;
        resumeRequested = false;

        // The previous track is stopped first. If player is null this send throws, and initPlayer
        // below creates a player.
        try {
            // stop last
            this.player.send(EventType.STOP);
        } catch (Exception e) {
            // ignore
        }

        // initPlayer returns at once when a player exists. The START command carries position 0
        // and the saved MUSIC_VOLUME (default 100), and it is only queued for the worker thread,
        // not played here. lastTrack is assigned after this block even when queueing failed.
        try {
            initPlayer();
            AudioPlayer audioPlayer = this.player;
            String fname = te.isDocument == true ? te.document.getCurrent().getUri().toString() : te.url;
            int volume = Preferences.get(getContext(), "General").getInt("MUSIC_VOLUME", 100);
            audioPlayer.commandQueue.add(new FaVLCCommand(EventType.START, 0L, volume, fname));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // back anchor
        lastTrack = te;
    }

    /**
     * Initialize player
     */
    public final void initPlayer() {
        // to prevent double init
        if (this.player != null) {
            return;
        }
        // Every field is set explicitly before the worker thread starts. The listener is attached
        // only after this.player has been assigned.
        Context context = getContext();
        AudioPlayer audioPlayer = new AudioPlayer();
        audioPlayer.mediaPlayer = null;
        audioPlayer.source = null;
        audioPlayer.context = null;
        audioPlayer.listener = null;
        audioPlayer.state = 0;
        audioPlayer.commandQueue = new ConcurrentLinkedQueue<>();
        audioPlayer.length = -1L;
        audioPlayer.lastTime = 0L;
        audioPlayer.playing = false;
        audioPlayer.lastError = null;
        audioPlayer.handler = new PlayerHandler(audioPlayer, audioPlayer);
        audioPlayer.context = context;
        // the player processes its command queue on its own thread
        new Thread(new CommandRunnable((byte) 20, audioPlayer)).start();
        this.player = audioPlayer;
        audioPlayer.listener = new ClearCallback((byte) 10, this);
    }

    /**
     * Add track
     *
     * @param p
     */
    public final void addTrack(FolderPager p) {
        // A null pager is ignored. Otherwise the track is appended, the list refreshed and the
        // file rewritten, and any failure is swallowed without a message.
        try {
            if (p != null) {
                queue.add(new QueueItem(entryCounter.getAndIncrement(), new TrackEntry(p)));
                refreshList();
                savePlaylist();
            }
        } catch (Exception e) {
            // ignore that
        }
    }

    /**
     * Add file folder via recursion
     * @param path
     * @throws FileAccessException
     */
    public final void addFolder(FileDirectory path) throws FileAccessException {
        // Depth-first walk that appends every file whose lower-cased name ends in one of the
        // listed audio extensions. Unlike addTrack, it neither refreshes the list nor saves
        // current.m3u8.
        for (FileDirectory file : (ArrayList<FileDirectory>) path.listChildren()) {
            if (file.isDirectory()) {
                addFolder(file);
            } else {
                boolean found = false;
                // The tests are independent suffix checks on the lower-cased name, so "Song.MP3"
                // matches .mp3 and "a.wma" matches .wma but not .wm.
                String lower = file.getName().toLowerCase();
                if (lower.endsWith(".aac")) {
                    found = true;
                }
                if (lower.endsWith(".aiff")) {
                    found = true;
                }
                if (lower.endsWith(".au")) {
                    found = true;
                }
                if (lower.endsWith(".ts")) {
                    found = true;
                }
                if (lower.endsWith(".flac")) {
                    found = true;
                }
                if (lower.endsWith(".amr")) {
                    found = true;
                }
                if (lower.endsWith(".3gp")) {
                    found = true;
                }
                if (lower.endsWith(".m4a")) {
                    found = true;
                }
                if (lower.endsWith(".mp3")) {
                    found = true;
                }
                if (lower.endsWith(".mid")) {
                    found = true;
                }
                if (lower.endsWith(".ogg")) {
                    found = true;
                }
                if (lower.endsWith(".oga")) {
                    found = true;
                }
                if (lower.endsWith(".wav")) {
                    found = true;
                }
                if (lower.endsWith(".wm")) {
                    found = true;
                }
                if (lower.endsWith(".wma")) {
                    found = true;
                }
                if (lower.endsWith(".xm")) {
                    found = true;
                }
                if (lower.endsWith(".mod")) {
                    found = true;
                }
                if (lower.endsWith(".midi")) {
                    found = true;
                }
                if (found) {
                    // Each match is stored by resolving its URL as a music document. The method
                    // declares FileAccessException and does not catch it, so a failure part way
                    // through keeps the items already appended.
                    queue.add(new QueueItem(entryCounter.getAndIncrement(), new TrackEntry(PathResolver.resolveWithMode(getContext(), DocumentType.MUSIC, file.getUrl(), true))));
                }
            }
        }
    }

    /**
     * Process menu
     * @param menuItem
     */
    @Override
    public final void processContextMenu(MenuItem4 menuItem) {

        // Each item is first handed to the playlist manager and then checked here by id and type.
        // Ids 10 and 11 match whatever the item type is.
        final ArrayList list = this.queue;

        // playlist manager handles its own items
        playlistManager.processContextMenu(menuItem);

        if (menuItem.id == 10) {

            // Sorts the queue in place, then refreshes the view and saves, so current.m3u8 follows
            // the new order.
            Collections.sort(list, new SortComparator((byte) 5));
            refreshList();
            savePlaylist();

        } else if (menuItem.id == 11) {

            // shuffle
            ArrayList buffer = new ArrayList();
            Random r = new Random();
            // Each round moves one item from a random position into buffer until the list is
            // empty, then refills the list. The result holds the same items in a uniformly random
            // order.
            while (list.size() > 0) {
                int index = r.nextInt(list.size());
                buffer.add((QueueItem) list.get(index));
                list.remove(index);
            }
            list.clear();
            list.addAll(buffer);

            refreshList();
            savePlaylist();

        } else if (menuItem.type == 9) {
            if (menuItem.id == 0) {
                // Opens a file browser with this window as its callback, and records it as the
                // child window when the window opened.
                final FileBrowserApp pt = new FileBrowserApp(getContext(), (byte) 2);
                pt.callback = this;
                final FloatingWindow wind = FloatingService.Companion.openWindow(pt, new Bundle());
                if (wind != null) {
                    getWindow().childWindow = wind;
                }
            }
            if (menuItem.id == 1) {
                // Opens a dialog with name and URL hints for adding a stream; the chosen result
                // goes to EditDialogResultUrl.
                EditDialog dialog = new EditDialog(getContext(), this);
                dialog.setTitle(getContext().getString(R.string.app_musicplayer_menu_addstream));
                dialog.titleHint = getContext().getString(R.string.common_name);
                dialog.urlHint = getContext().getString(R.string.common_url);
                dialog.listener = new EditDialogResultUrl((byte) 10, this);
                dialog.show();
            }
        }

        // repeating options
        if (menuItem.type == 7) {

            // Repeat-one and repeat-list exclude each other, random order is independent of both,
            // and id 3 turns all three off.
            if (menuItem.id == 0) {
                repeatOne = menuItem.checked;
                if (repeatOne) {
                    repeatList = false;
                }
            }
            if (menuItem.id == 2) {
                repeatList = menuItem.checked;
                if (repeatList) {
                    repeatOne = false;
                }
            }
            if (menuItem.id == 1) {
                randomOrder = menuItem.checked;
            }
            if (menuItem.id == 3) {
                repeatOne = false;
                repeatList = false;
                randomOrder = false;
            }

            // The no-repeat item is checked only when all three flags are off; for example,
            // turning random on unchecks it.
            noRepeatItem.checked = !repeatOne && !repeatList && !randomOrder;
            repeatOneItem.checked = repeatOne;
            repeatListItem.checked = repeatList;
            randomItem.checked = randomOrder;

            // save setup
            PreferencesEditor ed = new PreferencesEditor(Preferences.get(getContext(), "General"));
            // The flags are written to the General preferences so that the next getView restores
            // them.
            ed.putBoolean("MUSIC_SET_REPEATONE", repeatOne);
            ed.putBoolean("MUSIC_SET_REPEATLIST", repeatList);
            ed.putBoolean("MUSIC_SET_PLAYRANDOM", randomOrder);
            ed.save(false);
        }
    }

    /**
     * Start
     * @param te
     */
    public final void playEntry(TrackEntry te, int index, boolean makeScroll) {

        // History grows on every call, including replays of the same track and the re-add done by
        // playPrevious.
        history.add(te);
        currentIndex = index;

        if (makeScroll) {
            // Scrolling puts the chosen row at the top of the list.
            layoutManager.scrollToPositionWithOffset(index, 0);
        }

        nowPlaying = te;
        // Refreshing before startTrack redraws the list with the new nowPlaying even if starting
        // the track then fails.
        refreshList();
        startTrack(te);
    }

    /**
     * Kept after getContextMenu so that processContextMenu can update their checked state; they
     * stay null until the menu is first built.
     */
    public MenuItem4                    noRepeatItem        = null;
    public MenuItem4                    randomItem          = null;
    public MenuItem4                    repeatListItem      = null;
    public MenuItem4                    repeatOneItem       = null;

    /**
     * Context menu
     */
    @Override
    public final WindowMenuAdapter getContextMenu() {

        // Items go in display order: add files and add stream (type 9), then four playlist actions
        // with ids 8801 to 8804, which processContextMenu does not match itself and so leaves to
        // playlistManager. The two sort actions follow with ids 10 and 11.
        WindowMenuAdapter menu = new WindowMenuAdapter(getContext(), this, true);
        MenuItem4 mi;

        mi = new MenuItem4(9, getContext().getString(R.string.app_musicplayer_menu_addfiles));
        mi.id = 0;
        mi.menu = menu;
        menu.items.add(mi);
        mi = new MenuItem4(9, getContext().getString(R.string.app_musicplayer_menu_addstream));
        mi.id = 1;
        mi.menu = menu;
        menu.items.add(mi);

        mi = new MenuItem4(56, getContext().getString(R.string.app_musicplayer_menu_new_plist));
        mi.id = 8801;
        mi.menu = menu;
        menu.items.add(mi);
        mi = new MenuItem4(58, getContext().getString(R.string.app_musicplayer_menu_load_plist));
        mi.id = 8802;
        mi.menu = menu;
        menu.items.add(mi);
        mi = new MenuItem4(57, getContext().getString(R.string.app_musicplayer_menu_save_plist));
        mi.id = 8803;
        mi.menu = menu;
        menu.items.add(mi);
        mi = new MenuItem4(57, getContext().getString(R.string.app_musicplayer_menu_save_as_plist));
        mi.id = 8804;
        mi.menu = menu;
        menu.items.add(mi);

        mi = new MenuItem4(23, getContext().getString(R.string.app_musicplayer_menu_sort_plist_az));
        mi.id = 10;
        mi.menu = menu;
        menu.items.add(mi);
        mi = new MenuItem4(23, getContext().getString(R.string.app_musicplayer_menu_sort_randomly));
        mi.id = 11;
        mi.menu = menu;
        menu.items.add(mi);

        // The repeat items are type 7 so that processContextMenu handles them, and their checked
        // state mirrors the current flags when the menu is built.
        noRepeatItem = new MenuItem4(7, getContext().getString(R.string.app_musicplayer_menu_no_repeat));
        noRepeatItem.id = 3;
        noRepeatItem.checked = !repeatOne && !repeatList && !randomOrder;
        repeatOneItem = new MenuItem4(7, getContext().getString(R.string.app_musicplayer_menu_repeat));
        repeatOneItem.id = 0;
        repeatOneItem.checked = repeatOne;
        repeatListItem = new MenuItem4(7, getContext().getString(R.string.app_musicplayer_menu_repeat_list));
        repeatListItem.id = 2;
        repeatListItem.checked = repeatList;
        randomItem = new MenuItem4(7, getContext().getString(R.string.app_musicplayer_menu_random));
        randomItem.id = 1;
        randomItem.checked = randomOrder;

        menu.addItem(noRepeatItem);
        menu.addItem(repeatOneItem);
        menu.addItem(repeatListItem);
        menu.addItem(randomItem);

        menu.buildItems();
        return menu;
    }

    /**
     * Destroy
     */
    @Override
    public final void destroy() {

        // release the media session
        try {
            int buttonState = 0; // the media buttons receiver keeps no state
            // The primary session is deactivated before it is released. Errors are printed, and
            // the rest of destroy still runs.
            MediaSessionHolder holder = mediaSessionHolder;
            FaLog.info("Destroying session.");
            if (holder != null) {
                ((android.support.v4.media.session.MediaSessionCompat) holder.primary).setActive(false);
                ((android.support.v4.media.session.MediaSessionCompat) holder.primary).release();
                Iterator iterator = ((ArrayList) holder.secondary).iterator();
                if (iterator.hasNext()) {
                    iterator.next().getClass();
                    throw new ClassCastException();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Stop first, then destroy the worker, then clear the field so a later initPlayer builds a
        // new player. A file waiting for the saved queue to load is then not played.
        pendingPath = null;
        stopPlayback();

        try {
            // DESTROY goes through send like the other events, and a missing player is absorbed by
            // the catch.
            this.player.send(EventType.DESTROY);
        } catch (Exception e) {
            // ignore that
        }

        this.player = null;

        try {
            // Stops the 250 ms UI task started in getView; a null timer is absorbed by the catch.
            progressTimer.cancel();
        } catch (Exception e) {
            // ignore
        }

        // Released whenever getView made it, even if the setting was turned off since.
        if (wakeLock != null) {
            try {
                wakeLock.release();
            } catch (Exception e) {
                // ignore
            }
        }

        // The null check and reset mean that a second destroy skips the unregister.
        if (mediaButtonHandler != null) {
            mediaButtonHandler.unregister(getContext());
            mediaButtonHandler = null;
        }

        // Matches the registration made at the end of getView.
        try {
            ((AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE)).unregisterMediaButtonEventReceiver(
                    new ComponentName(getContext(), QLMediaButtons.class));
        } catch (Exception e) {
            // ignore
        }

    }

    /**
     * Playlist loaded
     */
    @Override
    public final void onPlaylistLoaded(Object loaded) {
        // Replaces the whole queue with the loaded list, after clearing history, resetting the
        // index and stopping playback. It then saves the result as current.m3u8.
        ArrayList list = this.queue;
        list.clear();
        history.clear();
        currentIndex = -1;
        stopPlayback();
        list.addAll((ArrayList) loaded);
        refreshList();
        savePlaylist();
        // The deferred window-data path can only be found in, or added to, the queue now that
        // loading has finished. pendingPath is cleared before playPath runs.
        if (pendingPath != null) {
            String path = pendingPath;
            pendingPath = null;
            playPath(path);
        }
    }

    /**
     * Playlist cleared
     */
    @Override
    public final void onPlaylistCleared() {
        // Empties queue and history and saves the empty list; unlike a load, it stops playback
        // only after saving.
        queue.clear();
        history.clear();
        currentIndex = -1;
        refreshList();
        savePlaylist();
        stopPlayback();
    }

    @Override
    public final WindowSettings getSettings() {
        return new WindowSettings(260, 300, true);
    }

    /**
     * Create view
     */
    @Override
    public final View getView() {
        // If session creation fails, the error is logged and mediaSessionHolder stays null.
        try {
            int buttonState = 0; // the media buttons receiver keeps no state
            mediaSessionHolder = MediaUtils.createMediaSession(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // a playlist given to the window is opened by the playlist manager
        String openedPlaylist;
        // Window data ending in .m3u or .m3u8, in any case, is a playlist for the manager to open.
        // Any other value is treated as a file to play.
        if (getWindowSettings().data != null) {
            String lower = getWindowSettings().data.toLowerCase();
            if (lower.endsWith(".m3u") || lower.endsWith(".m3u8")) {
                openedPlaylist = getWindowSettings().data;
            } else {
                openedPlaylist = null;
            }
        } else {
            openedPlaylist = null;
        }

        playlistManager = new NameEditActivity(getContext(), this, "m3u8", "playlists", R.drawable.ico_music, "music", this, openedPlaylist);
        // current.m3u8 is added to the manager's reserved names; it is the same file that
        // savePlaylist writes.
        playlistManager.reservedNames.add("current.m3u8");

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        Preferences prefs = Preferences.get(getContext(), "General");
        // The flags are restored before any menu is built, so the check marks start out in sync.
        repeatOne = prefs.getBoolean("MUSIC_SET_REPEATONE", false);
        repeatList = prefs.getBoolean("MUSIC_SET_REPEATLIST", false);
        randomOrder = prefs.getBoolean("MUSIC_SET_PLAYRANDOM", false);

        View view = inflater.inflate(R.layout.app_33_music_view, null);
        playButton = (ImageButton) view.findViewById(R.id.app33_play);
        prevButton = (ImageButton) view.findViewById(R.id.app33_prev);
        nextButton = (ImageButton) view.findViewById(R.id.app33_next);
        seekBar = (SeekBar) view.findViewById(R.id.app33_seek);
        volumeSeekBar = (SeekBar) view.findViewById(R.id.app33_volume);
        timeText = (TextView) view.findViewById(R.id.app33_time);
        playlistView = (DragListView) view.findViewById(R.id.app33_filelist);
        timeNextButton = (ImageButton) view.findViewById(R.id.app33_time_next);
        timePrevButton = (ImageButton) view.findViewById(R.id.app33_time_prev);

        playlistView.setBackgroundColor(getTheme().getAppContent());

        // Errors while setting up the list are logged, and the view is still returned.
        try {
            layoutManager = new LinearLayoutManager(getContext());
            playlistView.setLayoutManager(layoutManager);
            playlistView.setAdapter(new PlaylistAdapter(this, queue), true);
            playlistView.setCanDragHorizontally(false);
            playlistView.setCustomDragItem(null);
            playlistView.setDragListListener(new PlaylistDragListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The player exists before any button handler or playback call below can use it.
        initPlayer();

        timeNextButton.setOnClickListener(new ButtonClickListener2(this, (byte) 0));
        timePrevButton.setOnClickListener(new ButtonClickListener2(this, (byte) 1));
        prevButton.setOnClickListener(new ButtonClickListener2(this, (byte) 2));
        nextButton.setOnClickListener(new ButtonClickListener2(this, (byte) 3));
        playButton.setOnClickListener(new ButtonClickListener2(this, (byte) 4));

        progressTimer = new Timer();
        // The task first runs after 250 ms and then every 250 ms until destroy cancels the timer.
        progressTimer.scheduleAtFixedRate(new CalibrationTimerTask(this, view, (byte) 2), 250L, 250L);

        seekBar.setOnSeekBarChangeListener(new VolumeSeekListener(this, (byte) 0));
        volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekListener(this, (byte) 1));
        // The volume bar starts at the saved MUSIC_VOLUME, the same value that startTrack sends.
        volumeSeekBar.setProgress(Preferences.get(getContext(), "General").getInt("MUSIC_VOLUME", 100));

        playlistFile = FileUtils.createFile(getContext(), "playlists", "current.m3u8");
        NoteFile parent = playlistFile.getParent();
        // The playlists directory is created if missing so that later saves have somewhere to
        // write.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }

        // Without a playlist argument, the saved queue loads in the background and any file
        // argument waits in pendingPath. With a playlist argument, the manager loads it and the
        // queue is saved at once.
        if (openedPlaylist == null) {
            if (playlistFile.exists()) {
                NoteFile file = playlistFile;
                pendingPath = getWindowSettings().data;
                BackgroundTasks.execute(new PlaylistLoadTask(this, file), new LoadResultCallback((byte) 6, this));
            }
        } else {
            playlistManager.load();
            savePlaylist();
        }

        // Puts the play icon in place and clears the pause flags before anything starts.
        stopPlayback();

        // Plays the file argument now only when it was not deferred, for example on first run when
        // no current.m3u8 exists yet. playPath skips playlist paths, so an opened .m3u is not
        // played here.
        if (getWindowSettings().data != null && pendingPath == null) {
            playPath(getWindowSettings().data);
        }

        // The wake lock times out after 1800000 ms, which is 30 minutes. Failures are ignored, and
        // wakeLock may stay null.
        if (AppSettings.getInstance().wakeLockEnabled) {
            PowerManager powerManager = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
            try {
                wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                        getContext().getString(R.string.app_musicplayer));
                wakeLock.acquire(1800000L);
            } catch (Exception e) {
                // ignore
            }
        }

        // The guard keeps a second getView from adding another call-state registration.
        if (mediaButtonHandler == null) {
            mediaButtonHandler = new CallStateMonitor(new LifecycleCallback2(this));
            mediaButtonHandler.register(getContext());
        }

        // Registers the media button receiver that destroy unregisters; failures are ignored.
        try {
            ((AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE)).registerMediaButtonEventReceiver(
                    new ComponentName(getContext(), QLMediaButtons.class));
        } catch (Exception e) {
            // ignore
        }

        return view;
    }

    /**
     * Reload list
     */
    public final void refreshList() {
        try {
            // Exceptions, such as those raised before getView has set playlistView, are printed
            // rather than thrown, so queue changes go on even without a view.
            playlistView.getAdapter().notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Save playlist
     */
    public final synchronized void savePlaylist() {
        // The method is synchronized on this window, so two saves cannot interleave while writing
        // current.m3u8. writePlaylist closes the stream when it finishes.
        try {
            OutputStream os = playlistFile.openOutputStream();
            writePlaylist(os);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Format time
     *
     * @param time time in milliseconds
     * @return
     */
    public final String formatTime(long time) {
        // Truncates to whole seconds and pads each part to two digits, and minutes never roll over
        // into hours. For example, 125999 ms gives 125 s, shown as "02:05", and 3725000 ms gives
        // "62:05".
        int totalSeconds = (int) (time / 1000L);
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;
        String minText = String.valueOf(minutes);
        String secText = String.valueOf(seconds);
        if (minText.length() < 2) {
            minText = "0" + minText;
        }
        if (secText.length() < 2) {
            secText = "0" + secText;
        }
        return minText + ":" + secText;
    }
}
