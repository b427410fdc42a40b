/*
 * Protobuf-style message with nine optional fields, each guarded by one bit of bitField0_. It
 * parses the fields from a CodedInput, merges them from another message through a visitor, writes
 * them out in field-number order, and computes and caches its encoded size. dynamicMethod is the
 * single entry point for creating instances, builders and the shared parser, as well as for
 * merging and parsing. writeTo and getSerializedSize must agree on which fields are present, and
 * both test the same bits. Unrecognised input goes to unknownFields and is written back last.
 */
package unnamed;

import java.io.IOException;

public final class SettingsMessage extends GeneratedMessage {

    /**
     * Created on first request in dynamicMethod. It is volatile so that the double-checked locking
     * there publishes a fully built parser.
     */
    public static volatile MessageParser PARSER;
    /**
     * Shared default that several actions return and that seeds new builders; the static block
     * below makes it immutable right after creation.
     */
    public static final SettingsMessage DEFAULT_INSTANCE = new SettingsMessage();
    /**
     * Presence bits: 0x1 appConfig_ (field 1), 0x2 name_ (2), 0x4 mode_ (4), 0x8 updatedAt_ (5),
     * 0x10 expiresAt_ (6), 0x20 region_ (7), 0x40 locale_ (8), 0x80 enabled_ (9), 0x100 lastSeen_
     * (11). A value is written or counted only when its bit is set, so a field holding its default
     * still serialises if its bit is on.
     */
    public int bitField0_;
    public SdkAppConfig appConfig_;
    public long updatedAt_;
    public long expiresAt_;
    public boolean enabled_;
    public long lastSeen_;
    public String name_ = "";
    /**
     * The default 3 is also the lowest value the parser accepts for field 4.
     */
    public int mode_ = 3;
    public String region_ = "";
    public String locale_ = "";

    static {
        SettingsMessage.DEFAULT_INSTANCE.makeImmutable();
    }

    @Override // GeneratedMessage
    public final Object dynamicMethod(int methodToInvoke, Object arg0, Object arg1) {

        // The incoming code is passed through UtilsKt.decrement and used as an index into
        // MessageMethodMap.table. The switch works on the table entry, not on the raw code.
        int action = MessageMethodMap.table[UtilsKt.decrement(methodToInvoke)];
        boolean done = false;
        switch (action) {
            case 1:
                return new SettingsMessage();
            case 2:
                return SettingsMessage.DEFAULT_INSTANCE;
            case 3:
                return null;
            case 4:
                return new SettingsMessageBuilder(SettingsMessage.DEFAULT_INSTANCE);
            case 5: {
                // merges the fields of another message through the visitor
                MessageVisitor visitor = (MessageVisitor) arg0;
                SettingsMessage other = (SettingsMessage) arg1;

                // The nested config is merged through visitMessage without presence flags; the
                // visitor decides from the two values alone.
                this.appConfig_ = (SdkAppConfig) visitor.visitMessage(this.appConfig_, other.appConfig_);

                // Each visit passes whether this message and the other have the field, which lets
                // the visitor choose which value wins. The presence bits themselves are only
                // combined at the end.
                boolean visitString = (this.bitField0_ & 0x2) == 2;
                this.name_ = visitor.visitString(this.name_, other.name_,
                                                 visitString,
                                                 (other.bitField0_ & 0x2) == 2);

                boolean visitInt = (this.bitField0_ & 0x4) == 4;
                this.mode_ = visitor.visitInt(this.mode_, other.mode_,
                                              visitInt, (other.bitField0_ & 0x4) == 4);

                boolean visitLong = (this.bitField0_ & 0x8) == 8;
                this.updatedAt_ = visitor.visitLong(this.updatedAt_, other.updatedAt_,
                                                    visitLong, (other.bitField0_ & 0x8) == 8);

                visitLong = (this.bitField0_ & 0x10) == 16;
                this.expiresAt_ = visitor.visitLong(this.expiresAt_, other.expiresAt_,
                                                    visitLong, (other.bitField0_ & 0x10) == 16);

                visitString = (this.bitField0_ & 0x20) == 32;
                this.region_ = visitor.visitString(this.region_, other.region_,
                                                   visitString, (other.bitField0_ & 0x20) == 32);

                visitString = (this.bitField0_ & 0x40) == 64;
                this.locale_ = visitor.visitString(this.locale_, other.locale_,
                                                   visitString, (other.bitField0_ & 0x40) == 64);

                // visitBoolean takes presence and then value for each side, unlike the other visit
                // calls, which pass both values first.
                this.enabled_ = visitor.visitBoolean((this.bitField0_ & 0x80) == 128, this.enabled_,
                                                     (other.bitField0_ & 0x80) == 128,
                                                     other.enabled_);

                visitLong = (this.bitField0_ & 0x100) == 256;
                this.lastSeen_ = visitor.visitLong(this.lastSeen_, other.lastSeen_,
                                                   visitLong, (other.bitField0_ & 0x100) == 256);

                // Only with the MergeDefaults visitor are the other message's presence bits OR-ed
                // in; for example, 0x2 here and 0x20 there give 0x22.
                if (visitor == MergeDefaults.INSTANCE) {
                    this.bitField0_ = this.bitField0_ | other.bitField0_;
                }
                return this;
            }
            case 6: {
                // parses the fields from the stream until the end tag
                CodedInput input = (CodedInput) arg0;
                ExtensionLookup registry = (ExtensionLookup) arg1;
                // Reads tags until a tag of 0 or until parseUnknownField returns false. Each known
                // tag is the field number times 8 plus the wire type; for example, 10 is field 1
                // length-delimited and 32 is field 4 varint.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag != 0) {
                            if (tag == 10) {
                                MessageBuilder builder;
                                // If field 1 was already read, the earlier value becomes a builder
                                // and the new one is merged on top, so repeated occurrences
                                // combine instead of the last one replacing the first.
                                if ((this.bitField0_ & 0x1) == 1) {
                                    builder = (SdkAppConfigBuilder) this.appConfig_.toBuilder();
                                } else {
                                    builder = null;
                                }
                                SdkAppConfig config = this.appConfig_ = (SdkAppConfig) input.readMessage(SdkAppConfig.DEFAULT_INSTANCE.parser(), registry);
                                if (builder != null) {
                                    builder.mergeFrom(config);
                                    this.appConfig_ = (SdkAppConfig) builder.buildPartial();
                                }
                                this.bitField0_ |= 0x1;
                                continue;
                            }
                            if (tag == 18) {
                                String value = input.readString();
                                this.bitField0_ |= 0x2;
                                this.name_ = value;
                                continue;
                            }
                            if (tag == 32) {
                                int value = input.readEnum();
                                // Only enum numbers 3 to 10 are stored. Any other number, such as
                                // 12, leaves mode_ and its bit unchanged and is passed to
                                // mergeVarintField under field 4.
                                switch (value) {
                                    case 3:
                                    case 4:
                                    case 5:
                                    case 6:
                                    case 7:
                                    case 8:
                                    case 9:
                                    case 10:
                                        this.bitField0_ |= 0x4;
                                        this.mode_ = value;
                                        continue;
                                    default:
                                        this.mergeVarintField(4, value);
                                        continue;
                                }
                            }
                            // Tags 40, 48 and 88 are varints for fields 5, 6 and 11. Tags 58 and
                            // 66 are strings for fields 7 and 8. Tag 72 is field 9 as a bool.
                            if (tag == 40) {
                                this.bitField0_ |= 0x8;
                                this.updatedAt_ = input.readInt64();
                                continue;
                            }
                            if (tag == 48) {
                                this.bitField0_ |= 0x10;
                                this.expiresAt_ = input.readInt64();
                                continue;
                            }
                            if (tag == 58) {
                                String value = input.readString();
                                this.bitField0_ |= 0x20;
                                this.region_ = value;
                                continue;
                            }
                            if (tag == 66) {
                                String value = input.readString();
                                this.bitField0_ |= 0x40;
                                this.locale_ = value;
                                continue;
                            }
                            if (tag == 72) {
                                this.bitField0_ |= 0x80;
                                this.enabled_ = input.readBool();
                                continue;
                            }
                            if (tag == 88) {
                                this.bitField0_ |= 0x100;
                                this.lastSeen_ = input.readInt64();
                                continue;
                            }
                            // Unrecognised tags go to parseUnknownField; a false result ends
                            // parsing just as a 0 tag does.
                            if (this.parseUnknownField(tag, input)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolException ex) {
                        // Both error paths report through ProtoErrors.raise, with IO failures
                        // wrapped first. The method then returns null instead of the default
                        // instance.
                        ProtoErrors.raise(ex);
                        return null;
                    } catch (IOException iox) {
                        ProtoErrors.raise(new InvalidProtocolException(iox.getMessage(), 0));
                        return null;
                    }
                }
                break;
            }
            // Case 7, like a completed parse, falls through to return the default instance.
            case 7:
                break;
            case 8:
                // The unsynchronised read skips locking once the parser exists. The second check
                // inside the lock stops two threads from each creating one.
                if (SettingsMessage.PARSER == null) {
                    synchronized (SettingsMessage.class) {
                        if (SettingsMessage.PARSER == null) {
                            SettingsMessage.PARSER = new MessageParser(SettingsMessage.DEFAULT_INSTANCE);
                        }
                    }
                }
                return SettingsMessage.PARSER;
            // Table entries outside 1 to 8 are reported as unsupported.
            default:
                ProtoErrors.unsupportedOperation();
                return null;
        }
        return SettingsMessage.DEFAULT_INSTANCE;
    }

    @Override // GeneratedMessage
    public final void writeTo(CodedOutput output) throws IOException {

        // Fields are written in ascending field number, using the same bit tests and field numbers
        // as the size computation.
        if ((this.bitField0_ & 0x1) == 1) {
            // A set bit with a null appConfig_ still writes a message, using the default
            // instance's contents.
            SdkAppConfig config = this.appConfig_ == null ? SdkAppConfig.DEFAULT_INSTANCE : this.appConfig_;
            output.writeMessage(1, config);
        }

        if ((this.bitField0_ & 0x2) == 2) {
            output.writeString(2, this.name_);
        }

        if ((this.bitField0_ & 0x4) == 4) {
            output.writeEnum(4, this.mode_);
        }

        if ((this.bitField0_ & 0x8) == 8) {
            output.writeInt64(5, this.updatedAt_);
        }

        if ((this.bitField0_ & 0x10) == 16) {
            output.writeInt64(6, this.expiresAt_);
        }

        if ((this.bitField0_ & 0x20) == 32) {
            output.writeString(7, this.region_);
        }

        if ((this.bitField0_ & 0x40) == 64) {
            output.writeString(8, this.locale_);
        }

        if ((this.bitField0_ & 0x80) == 128) {
            output.writeBool(9, this.enabled_);
        }

        if ((this.bitField0_ & 0x100) == 256) {
            output.writeInt64(11, this.lastSeen_);
        }

        // Unknown fields collected during parsing are appended last, so data this class does not
        // model is written back out.
        this.unknownFields.writeTo(output);
    }

    @Override // GeneratedMessage
    public final int getSerializedSize() {

        int count;

        // A value of -1 marks the size as not yet computed. Once stored, the total is returned on
        // every later call, so all fields must be set before the first call.
        if (this.memoizedSerializedSize != -1) {
            count = this.memoizedSerializedSize;
        }
        else {
            int count2 = 0;
            if ((this.bitField0_ & 0x1) == 1) {
                SdkAppConfig config = this.appConfig_ == null ? SdkAppConfig.DEFAULT_INSTANCE : this.appConfig_;
                count2 += CodedOutput.computeMessageSize(1, config);
            }

            // Under standard protobuf encoding, a name_ of "abc" costs 5 bytes: 1 tag byte, 1
            // length byte and 3 characters.
            if ((this.bitField0_ & 0x2) == 2) {
                count2 += CodedOutput.computeStringSize(2, this.name_);
            }

            if ((this.bitField0_ & 0x4) == 4) {
                count2 += CodedOutput.computeEnumSize(4, this.mode_);
            }

            if ((this.bitField0_ & 0x8) == 8) {
                count2 += CodedOutput.computeInt64Size(5, this.updatedAt_);
            }

            if ((this.bitField0_ & 0x10) == 16) {
                count2 += CodedOutput.computeInt64Size(6, this.expiresAt_);
            }

            if ((this.bitField0_ & 0x20) == 32) {
                count2 += CodedOutput.computeStringSize(7, this.region_);
            }

            if ((this.bitField0_ & 0x40) == 64) {
                count2 += CodedOutput.computeStringSize(8, this.locale_);
            }

            if ((this.bitField0_ & 0x80) == 128) {
                // No value is passed, because a bool field encodes to the same size whether it is
                // true or false.
                count2 += CodedOutput.computeBoolSize(9);
            }

            if ((this.bitField0_ & 0x100) == 256) {
                count2 += CodedOutput.computeInt64Size(11, this.lastSeen_);
            }

            int unknownFieldsSize = this.unknownFields.getSerializedSize();
            count = this.memoizedSerializedSize = (unknownFieldsSize + count2);
        }

        return count;
    }
}
