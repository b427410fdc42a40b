package unnamed;

/**
 * One entry of a window menu (WindowMenuAdapter). The type picks its icon and, for the built-in
 * types, its action (2/8 maximize/unmaximize, 3/4 snap, 10 save size, 12 save position, 16 border,
 * 7 a check box); the app tells its own entries apart by id (the type unless set) and action.
 */
public class MenuItem4 {
    public int type;
    public String title;
    public int id;
    public boolean visible = true;
    public boolean disabled;
    public boolean checked;
    /** The app's own sub-action code for the entry. */
    public int action;
    /** The menu holding this entry. */
    public WindowMenuAdapter menu;

    public MenuItem4(int type, String title) {
        this.type = type;
        this.id = type;
        this.title = title;
    }
}
