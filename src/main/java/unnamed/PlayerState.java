package unnamed;

import com.google.android.gms.internal.ads.zzeg;

/**
 * Playback state of an ad's media player: the flag TaskRunnable2's last branch sets and the
 * listeners told when it changes.
 */
public final class PlayerState {
    public boolean flagEnabled;
    public zzeg listeners;
}
