/*
 * Message builder that only hands its prototype message to the superclass.
 */
package unnamed;

public final class WrappedTask extends MessageBuilder {
    public WrappedTask(GeneratedMessage messagePrototype) {
        super(messagePrototype);
    }
}
