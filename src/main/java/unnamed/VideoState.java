package unnamed;

/** Taps on a full-screen video of a browser tab, counted by its touch layer. */
public final class VideoState {
    public int tapCount;
}
