package unnamed;

/**
 * Popup that PopupTouchHandler shows, dismisses and forwards touch events into.
 */
public interface PopupHost {
    void dismiss();

    ScrollView2 getContentView();

    boolean isShowing();

    void show();
}
