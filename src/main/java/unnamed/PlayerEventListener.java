/*
 * Translates libVLC media player events into state on a shared PlayerHolder: the playing flag,
 * current time and length, and scheduled PlayerUpdateTask runs of several kinds. Stop and
 * end-of-media events detach the holder's player and file descriptor, handing both to a
 * DispatchTask of kind 14, or only closing the descriptor when no player is attached. End of media
 * also resets a stored resume position and, after 500 ms, posts either a restart task or an
 * end-of-track task. Time events also rate-limit progress reports through the holder's
 * lastReportMs.
 */
package unnamed;

import android.os.ParcelFileDescriptor;

import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.interfaces.AbstractVLCEvent;

public final class PlayerEventListener implements MediaPlayer.EventListener {

    public final PlayerHolder player;

    public PlayerEventListener(PlayerHolder player) {
        this.player = player;
    }

    @Override
    public final void onEvent(AbstractVLCEvent event) {
        MediaPlayer.Event e = (MediaPlayer.Event) event;
        switch (e.type) {
            case MediaPlayer.Event.Playing:
                player.playing = true;
                player.schedule(new PlayerUpdateTask(player, (byte) 1));
                break;
            case MediaPlayer.Event.Paused:
                player.playing = false;
                player.schedule(new PlayerUpdateTask(player, (byte) 1));
                break;
            case MediaPlayer.Event.Stopped: {
                player.playing = false;
                PlayerHolder ph = player;
                MediaPlayer mp = ph.mediaPlayer;
                ParcelFileDescriptor pfd = ph.descriptor;
                // The fields are cleared before anything is scheduled, so later events and tasks
                // find no attached player, and a second stop event cannot hand the same player off
                // again.
                ph.mediaPlayer = null;
                ph.descriptor = null;
                if (mp == null) {
                    PlayerHolder.closeDescriptor(pfd);
                    break;
                }
                ph.schedule(new DispatchTask(ph, mp, pfd, (byte) 14));
                break;
            }
            case MediaPlayer.Event.EndReached: {
                player.playing = false;
                PlayerHolder ph = player;
                // The resume position of the path in "General" goes back to 0, only when the pager has a
                // current item with a name.
                if (ph.pager != null && !ph.pager.getCurrent().getName().isEmpty()) {
                    Preferences prefs = Preferences.get(ph.context, "General");
                    PreferencesEditor editor = new PreferencesEditor(prefs);
                    editor.putLong(PlayerHolder.pathOf(ph.pager), 0L);
                    editor.save(false);
                }
                PlayerHolder ph2 = player;
                MediaPlayer mp = ph2.mediaPlayer;
                ParcelFileDescriptor pfd = ph2.descriptor;
                ph2.mediaPlayer = null;
                ph2.descriptor = null;
                if (mp == null) {
                    PlayerHolder.closeDescriptor(pfd);
                } else {
                    ph2.schedule(new DispatchTask(ph2, mp, pfd, (byte) 14));
                }
                PlayerHolder ph3 = player;
                // Restart wins: when restartOnEnd is set, the kind 7 task is not posted, and kind
                // 7 is posted only if an endTrackListener is registered.
                if (ph3.restartOnEnd) {
                    ph3.postDelayed(new PlayerUpdateTask(ph3, (byte) 6), 500L);
                } else if (ph3.endTrackListener != null) {
                    ph3.postDelayed(new PlayerUpdateTask(ph3, (byte) 7), 500L);
                }
                break;
            }
            case MediaPlayer.Event.TimeChanged: {
                player.timeMs = e.getTimeChanged();
                player.playing = true;
                PlayerHolder ph = player;
                ph.schedule(new PlayerUpdateTask(ph, (byte) 1));
                PlayerHolder ph2 = player;
                // trackStarted limits the kind 3 task to the first time event after the flag was
                // last cleared, and only when a handlerHolder is present.
                if (!ph2.trackStarted && ph2.handlerHolder != null) {
                    ph2.trackStarted = true;
                    ph2.schedule(new PlayerUpdateTask(ph2, (byte) 3));
                }
                // report progress at most every five seconds
                PlayerHolder ph3 = player;
                if (ph3.pager != null) {
                    long now = System.currentTimeMillis();
                    // Example: with lastReportMs at 10000, an event at 14999 is skipped (4999 ms
                    // gap), and one at 15000 reports and moves lastReportMs to 15000. lengthMs
                    // comes from the LengthChanged case and keeps its earlier value until that
                    // event arrives.
                    if (now - ph3.lastReportMs >= 5000L) {
                        ph3.lastReportMs = now;
                        ph3.reportProgress(ph3.pager, ph3.timeMs, ph3.lengthMs);
                    }
                }
                break;
            }
            case MediaPlayer.Event.LengthChanged:
                player.lengthMs = e.getLengthChanged();
                break;
            default:
                break;
        }
    }
}
