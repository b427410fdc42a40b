package unnamed;

/**
 * A small holder picked by kind. Kind 6 is one entry of the popular web apps offered when creating
 * an app (AppListAdapter2.apps): its icon, name and start address.
 */
public final class AppItem2 {
    public final byte kind;
    public int iconRes;
    public Object name;
    public Object url;
    /** The ConfigWriter that takes this entry's data. */
    public Object writer;

    public AppItem2(int iconRes, String name, String url, byte kind) {
        this.kind = kind;
        this.iconRes = iconRes;
        this.name = name;
        this.url = url;
    }
}
