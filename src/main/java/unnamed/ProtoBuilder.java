/*
 * MessageBuilder subclass that only passes its root GeneratedMessage to the superclass.
 */
package unnamed;

public final class ProtoBuilder extends MessageBuilder {
    public ProtoBuilder(GeneratedMessage root) {
        super(root);
    }
}
