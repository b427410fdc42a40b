package unnamed;

/**
 * A pick-one set in the list of sets (BookmarkPickerPage, AppListAdapter3): its file under
 * pickone/, its name, and the group and detail line shown under the name when detail is set.
 */
public final class PickerItem {
    public final NoteFile file;
    public final String name;
    public final String group;
    public final String detail;

    public PickerItem(NoteFile file, String name, String group, String detail) {
        this.file = file;
        this.name = name;
        this.group = group;
        this.detail = detail;
    }
}
