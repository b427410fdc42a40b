/*
 * A generated message with one repeated field, number 1, whose CounterMessage entries live in
 * items. dynamicMethod chooses an operation through MessageMethodMap.table: new instance, default
 * instance, freezing the list, a builder, merging, parsing, or the shared parser. writeTo emits
 * each item as a length-delimited field 1 followed by the unknown fields, and getSerializedSize
 * mirrors that sum and caches it.
 */
package unnamed;

import java.io.IOException;

public final class ProtoMessage extends GeneratedMessage {

    public static final ProtoMessage defaultInstance;

    public static volatile MessageParser parser;

    public AbstractListBase items = ImmutableObjectList.EMPTY_LIST;

    public ProtoMessage() {
    }

    @Override
    public final Object dynamicMethod(final int n, final Object o, final Object o2) {
        switch (MessageMethodMap.table[UtilsKt.decrement(n)]) {
            default: {
                ErrorReporter2.logUnexpected();
                return null;
            }
            case 7: {
                return ProtoMessage.defaultInstance;
            }
            case 1: {
                return new ProtoMessage();
            }
            case 2: {
                return ProtoMessage.defaultInstance;
            }
            case 3: {
                // Marks the list read-only, which the parse loop checks before adding.
                this.items.mutable = false;
                return null;
            }
            case 4: {
                return new MessageBuilder(ProtoMessage.defaultInstance);
            }
            case 5: {
                final MessageVisitor mergeVisitor = (MessageVisitor)o;
                final ProtoMessage protoMessage = (ProtoMessage)o2;
                // The visitor combines this list with the other message's list, and the result
                // replaces items.
                this.items = mergeVisitor.visitList(this.items, protoMessage.items);
                return this;
            }
            case 6: {
                final CodedInput codedInput = (CodedInput)o;
                final ExtensionLookup extensionLookup = (ExtensionLookup)o2;
                boolean b = false;
                try {
                    while (!b) {
                        final int tag = codedInput.readTag();
                        if (tag != 0) {
                            // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), the only known
                            // field. Tag 0 ends the input. Other tags go to parseUnknownField, and
                            // a false return from it also ends the loop.
                            if (tag == 10) {
                                // Copy on write: an immutable list, such as the shared EMPTY_LIST,
                                // is replaced by a mutable copy before the first add.
                                if (!this.items.mutable) {
                                    this.items = GeneratedMessage.mutableCopy(this.items);
                                }
                                this.items.add((CounterMessage)codedInput.readMessage(CounterMessage.DEFAULT_INSTANCE.getParser(), extensionLookup));
                                continue;
                            }
                            if (this.parseUnknownField(tag, codedInput)) {
                                continue;
                            }
                        }
                        b = true;
                    }
                    // On success this returns defaultInstance and not this; the parsed entries are
                    // in this.
                    return ProtoMessage.defaultInstance;
                }
                catch (InvalidProtocolException ex) {
                    // Parse errors are reported and null is returned, with IOExceptions first
                    // wrapped as InvalidProtocolException.
                    ErrorReporter2.report(ex);
                    return null;
                }
                catch (IOException ex2) {
                    ErrorReporter2.report(new InvalidProtocolException(ex2.getMessage(), 0));
                    return null;
                }
            }
            case 8: {
                // Double-checked locking on the volatile field creates only one MessageParser,
                // even under concurrent first calls.
                if (ProtoMessage.parser == null) {
                    synchronized (ProtoMessage.class) {
                        if (ProtoMessage.parser == null) {
                            ProtoMessage.parser = new MessageParser(ProtoMessage.defaultInstance);
                        }
                    }
                }
                return ProtoMessage.parser;
            }
        }
    }

    @Override
    public final void writeTo(final CodedOutput codedOutput) throws IOException {
        for (int i = 0; i < this.items.size(); ++i) {
            codedOutput.writeMessage(1, (GeneratedMessage)this.items.get(i));
        }
        this.unknownFields.writeTo(codedOutput);
    }

    @Override
    public final int getSerializedSize() {
        final int memoizedSize = this.memoizedSerializedSize;
        // -1 marks a size that has not been computed yet.
        if (memoizedSize != -1) {
            return memoizedSize;
        }
        int serializedSize = 0;
        for (int i = 0; i < this.items.size(); ++i) {
            // Each item's size covers its tag, length prefix and body, matching what writeMessage
            // emits in writeTo.
            serializedSize += CodedOutput.computeMessageSize(1, (GeneratedMessage)this.items.get(i));
        }
        this.memoizedSerializedSize = this.unknownFields.getSerializedSize() + serializedSize;
        return this.memoizedSerializedSize;
    }

    static {
        (defaultInstance = new ProtoMessage()).makeImmutable();
    }
}
