package unnamed;

/**
 * A row of the to-do lists list whose window is looked for: MediaSessionHolder kind 6 shows the
 * open to-do window that has this row's file.
 */
public final class TodoDeleteTask {
    public final TodoRecord item;

    public TodoDeleteTask(TodoRecord item) {
        this.item = item;
    }
}
