/*
 * Holds one protobuf-lite message with string name (field 2), int64 timestamp (3), repeated
 * EntryProto entries (4), int32 priority (5), flags (6), level (8) and a SettingsProto details
 * (9). dynamicMethod is the single entry point: it maps the method code through MethodSwitchMap to
 * create instances, freeze the message, return a builder, merge, parse or return the parser.
 * writeTo and getSerializedSize emit only fields whose bit is set in presenceBits, in field-number
 * order, followed by unknownFields. The size is cached in memoizedSerializedSize.
 */
package unnamed;

import java.io.IOException;

public final class AppStateMessage extends GeneratedMessage {
    /**
     * Built and made immutable in the static block. Cases 2, 6 and 7 return it.
     */
    public static final AppStateMessage DEFAULT_INSTANCE;
    /**
     * Created lazily in case 8 with double-checked locking; volatile makes the finished parser
     * visible to other threads.
     */
    public static volatile MessageParser PARSER;
    public AbstractListBase entries;
    public int flags;
    public SettingsProto details;
    public int level;
    public String name;
    /**
     * One bit per optional field: 1 name, 2 timestamp, 4 priority, 8 flags, 16 level, 32 details.
     * entries has no bit; it is present when it is non-empty.
     */
    public int presenceBits;
    public int priority;
    public long timestamp;

    static {
        AppStateMessage m = new AppStateMessage();
        DEFAULT_INSTANCE = m;
        m.makeImmutable();
    }

    public AppStateMessage() {
        // Starts with an empty name and the shared immutable empty list. Parsing copies the list
        // before adding to it.
        name = "";
        entries = ImmutableObjectList.EMPTY;
    }

    @Override
    public final Object dynamicMethod(int method, Object o, Object o2) {
        // Case codes: 1 new instance, 2 default instance, 3 freeze entries, 4 builder, 5 merge, 6
        // parse, 7 falls through to the default instance, 8 parser. Any other code calls
        // ErrorReporter2.fail and returns null.
        switch (MethodSwitchMap.ordinals[Utils.decrement(method)]) {
            case 1:
                return new AppStateMessage();
            case 2:
                return DEFAULT_INSTANCE;
            case 3:
                entries.isMutable = false;
                return null;
            case 4:
                return new AppStateMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                MergeVisitor visitor = (MergeVisitor) o;
                AppStateMessage other = (AppStateMessage) o2;
                // Each scalar is visited with both presence flags, so the visitor can tell a set
                // value from an unset one. For example, other.name wins only where other has bit
                // 1.
                name = visitor.visitString(name,
                        other.name,
                        (presenceBits & 1) == 1,
                        (other.presenceBits & 1) == 1);

                timestamp = visitor.visitLong(timestamp,
                        other.timestamp,
                        (presenceBits & 2) == 2,
                        (other.presenceBits & 2) == 2);

                entries = visitor.visitList(entries, other.entries);

                priority = visitor.visitInt(priority,
                        other.priority,
                        (presenceBits & 4) == 4,
                        (other.presenceBits & 4) == 4);

                flags = visitor.visitInt(flags,
                        other.flags,
                        (presenceBits & 8) == 8,
                        (other.presenceBits & 8) == 8);

                level = visitor.visitInt(level,
                        other.level,
                        (presenceBits & 16) == 16,
                        (other.presenceBits & 16) == 16);

                details = (SettingsProto) visitor.visitMessage(details, other.details);

                // Presence bits are combined only for MergeDefaults.INSTANCE; other visitors leave
                // this message's bits as they are.
                if (visitor == MergeDefaults.INSTANCE) {
                    presenceBits |= other.presenceBits;
                }
                return this;
            case 6:
                CodedInput cis = (CodedInput) o;
                ExtensionRegistry registry = (ExtensionRegistry) o2;
                boolean done = false;
                // Tags are (field << 3) | wire type. 18 is field 2 as a length-delimited string,
                // 24 is field 3 as a varint, 34 is field 4 as an embedded message, and 74 is field
                // 9. A tag of 0 means end of input.
                while (!done) {
                    try {
                        int tag = cis.readTag();
                        if (tag != 0) {
                            if (tag == 18) {
                                String s = cis.readString();
                                presenceBits |= 1;
                                this.name = s;
                            } else if (tag == 24) {
                                presenceBits |= 2;
                                timestamp = cis.readInt64();
                            } else if (tag == 34) {
                                // entries may be the shared immutable list, so it is copied before
                                // the first add.
                                if (!entries.isMutable) {
                                    entries = GeneratedMessage.mutableCopy(entries);
                                }
                                entries.add((EntryProto) cis.readMessage(EntryProto.DEFAULT_INSTANCE.getParser(), registry));
                            } else if (tag == 40) {
                                presenceBits |= 4;
                                priority = cis.readInt32();
                            } else if (tag == 48) {
                                presenceBits |= 8;
                                flags = cis.readInt32();
                            } else if (tag == 64) {
                                presenceBits |= 16;
                                level = cis.readInt32();
                            } else if (tag == 74) {
                                TaskWrapper2 builder = null;
                                // A second field 9 in the same input is merged into the details
                                // already read, not swapped in for them.
                                if ((presenceBits & 32) == 32) {
                                    builder = (TaskWrapper2) details.toBuilder();
                                }

                                details = (SettingsProto) cis.readMessage(SettingsProto.DEFAULT_INSTANCE.getParser(), registry);
                                if (builder != null) {
                                    builder.mergeFrom(details);
                                    details = (SettingsProto) builder.buildPartial();
                                }
                                presenceBits |= 32;
                            } else if (!parseUnknownField(tag, cis)) {
                                done = true;
                            }
                        } else {
                            done = true;
                        }
                    } catch (InvalidProtocolException e) {
                        ErrorReporter.report(e);
                        return null;
                    } catch (IOException e2) {
                        ErrorReporter.report(new InvalidProtocolException(e2.getMessage(), 0));
                        return null;
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                // Fields were parsed into this instance; the return value is DEFAULT_INSTANCE, not
                // this.
                return DEFAULT_INSTANCE;
            case 7:
                break;
            case 8:
                if (PARSER == null) {
                    synchronized (AppStateMessage.class) {
                        if (PARSER == null) {
                            PARSER = new MessageParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                ErrorReporter2.fail();
                return null;
        }
        return DEFAULT_INSTANCE;
    }

    @Override
    public final void writeTo(CodedOutput codedOutputStream) throws IOException {
        if ((presenceBits & 1) == 1) {
            // Each field is written with its number and only when its presence bit is set. Every
            // entries element is written as its own field 4.
            codedOutputStream.writeString(2, name);
        }
        if ((presenceBits & 2) == 2) {
            codedOutputStream.writeInt64(3, timestamp);
        }

        for (int i = 0; i < entries.size(); i++) {
            codedOutputStream.writeMessage(4, (GeneratedMessage) entries.get(i));
        }

        if ((presenceBits & 4) == 4) codedOutputStream.writeInt32(5, priority);
        if ((presenceBits & 8) == 8) codedOutputStream.writeInt32(6, flags);
        if ((presenceBits & 16) == 16) codedOutputStream.writeInt32(8, level);
        if ((presenceBits & 32) == 32) {
            SettingsProto p = details;
            // With bit 32 set but details null, the default SettingsProto is written.
            if (p == null) p = SettingsProto.DEFAULT_INSTANCE;
            codedOutputStream.writeMessage(9, p);
        }

        unknownFields.writeTo(codedOutputStream);
    }

    @Override
    public final int getSerializedSize() {
        // -1 means not yet computed; any other value is returned as cached.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        int size2 = 0;
        if ((presenceBits & 1) == 1) {
            // For example, a name of "ab" takes 4 bytes: 1 for the tag, 1 for the length and 2 for
            // the text.
            size2 = CodedOutput.computeStringSize(2, name);
        }

        if ((presenceBits & 2) == 2) {
            size2 += CodedOutput.computeInt64Size(3, timestamp);
        }
        for (int i = 0; i < entries.size(); i++) {
            size2 += CodedOutput.computeMessageSize(4, (GeneratedMessage) entries.get(i));
        }
        if ((presenceBits & 4) == 4) {
            size2 += CodedOutput.computeInt32Size(5, priority);
        }
        if ((presenceBits & 8) == 8) {
            size2 += CodedOutput.computeInt32Size(6, flags);
        }
        if ((presenceBits & 16) == 16) size2 += CodedOutput.computeInt32Size(8, level);
        if ((presenceBits & 32) == 32) {
            SettingsProto p = details;
            if (p == null) p = SettingsProto.DEFAULT_INSTANCE;
            size2 += CodedOutput.computeMessageSize(9, p);
        }
        this.memoizedSerializedSize = size2 + unknownFields.getSerializedSize();
        return this.memoizedSerializedSize;
    }
}
