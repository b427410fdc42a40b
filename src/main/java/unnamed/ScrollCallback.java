package unnamed;

/**
 * Told how far a scroll has come and when it reaches its limit.
 */
public interface ScrollCallback {
    void onScrollLimit(int position, int offset, int range, boolean atEnd);

    void onScrollProgress(int position, int offset, int range, int delta);
}
