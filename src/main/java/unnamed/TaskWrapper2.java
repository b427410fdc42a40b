/*
 * Subclass of MessageBuilder that only forwards a GeneratedMessage to its parent constructor.
 */
package unnamed;

public final class TaskWrapper2 extends MessageBuilder {


    public TaskWrapper2(GeneratedMessage x) {
        super(x);
    }
}
