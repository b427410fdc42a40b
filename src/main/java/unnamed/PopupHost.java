/*
 * Popup that can be shown, dismissed and queried, and that exposes its ListView.
 */
package unnamed;

public interface PopupHost {
    void dismiss();

    android.widget.ListView getContentView();

    boolean isShowing();

    void show();
}
