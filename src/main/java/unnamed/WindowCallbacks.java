package unnamed;

/**
 * Declares fifteen void window callbacks; only setPinned and setVisible take an argument, a
 * boolean, and no call order is fixed here.
 */
public interface WindowCallbacks {

    public void activate();

    public void minimize();

    public void restore();

    public void setPinned(boolean pinned);

    public void close();

    public void onStart();

    public void onStop();

    public void setVisible(boolean visible);

    public void onResume();

    public void onPause();

    public void onDestroy();

    public void reload();

    public void show();

    public void hide();

    public void update();
}
