/*
 * Final MessageBuilder subclass that only passes the given GeneratedMessage to its parent.
 */
package unnamed;

public final class TaskWrapper extends MessageBuilder {

    public TaskWrapper(GeneratedMessage plugin) {
        super(plugin);
    }
}
