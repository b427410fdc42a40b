/*
 * Holds one message with eight numbered fields and converts it to and from a tagged binary wire
 * format. dynamicMethod is a single dispatcher. After mapping its method code through
 * MessageMethodMap.table, it creates instances, returns the shared frozen default, makes builders,
 * merges another message in through a visitor, parses from a CodedInput, or hands out the lazily
 * created parser. Presence of the plain fields is tracked as bits in bitField0. Fields 2 and 7
 * share the value slot, and valueCase_ records which of them is held. writeTo and
 * getSerializedSize walk the fields in the same order and must stay in step, because the computed
 * size is cached in memoizedSerializedSize.
 */
package unnamed;

import java.io.IOException;

public final class CounterMessage extends GeneratedMessage {
    /**
     * Shared prototype that is marked immutable in the static block; builders, the parser and the
     * default branch of dynamicMethod all start from it.
     */
    public static final CounterMessage DEFAULT_INSTANCE;
    /**
     * Created on first request by the double-checked block in branch 8; volatile so that another
     * thread sees a fully built parser once the field is non-null.
     */
    public static volatile MessageParser PARSER;
    /**
     * Field 3, present when bit 0x2 of bitField0 is set; a present but null value is written and
     * sized as FrequencyConfig.DEFAULT_INSTANCE.
     */
    public FrequencyConfig firstItem_;
    /**
     * Field 4, present when bit 0x4 is set, with the same null handling as field 3.
     */
    public FrequencyConfig secondItem_;
    /**
     * Field 5, bit 0x8, sent as the raw 64 bits of the double so the exact bit pattern, including
     * negative zero, is kept.
     */
    public double amount_;
    /**
     * Which oneof member value holds: 0 for none, 2 for an ItemMessage (field 2), 7 for a
     * ValueMessage (field 7).
     */
    public byte valueCase_;
    /**
     * Holds either an ItemMessage or a ValueMessage and is cast according to valueCase_; it means
     * nothing while valueCase_ is 0.
     */
    public Object value;
    /**
     * Field 1, bit 0x1; parsing stores only the values 1 or 2 here.
     */
    public int status_;
    /**
     * Field 6, bit 0x10; starts as the empty string rather than null.
     */
    public String label_;
    /**
     * Field 8, bit 0x80.
     */
    public int count_;

    static {
        DEFAULT_INSTANCE = new CounterMessage();
        // The default is marked immutable right after creation, before any builder or parser can
        // start from it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public CounterMessage() {
        // A new message starts with no oneof member chosen, status at enum value 1 and an empty
        // label, which is what it reports when nothing has been set.
        this.valueCase_ = 0;
        this.status_ = 1;
        this.label_ = "";
    }

    @Override
    public Object dynamicMethod(int method, Object arg0, Object arg1) {
        // The incoming code is passed through UtilsKt.decrement and looked up in
        // MessageMethodMap.table, and the resulting branch number picks the operation; a branch
        // number with no case is logged and answered with null.
        switch (MessageMethodMap.table[UtilsKt.decrement(method)]) {
            case 1:
                return new CounterMessage();
            case 2:
                return DEFAULT_INSTANCE;
            case 3:
                return null;
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5: {
                MessageVisitor visitor = (MessageVisitor) arg0;
                CounterMessage other = (CounterMessage) arg1;
                // Each plain field is handed to the visitor together with both sides' presence
                // bits, so the visitor can decide field by field whether other's value replaces
                // this one; the two submessage fields pass only the two objects.
                this.status_ = visitor.visitInt(this.status_, other.status_,
                        (this.bitField0 & 0x1) == 0x1, (other.bitField0 & 0x1) == 0x1);
                this.firstItem_ = (FrequencyConfig) visitor.visitMessage(firstItem_,
                        other.firstItem_);
                this.secondItem_ = (FrequencyConfig) visitor.visitMessage(secondItem_,
                        other.secondItem_);
                this.amount_ = visitor.visitDouble((this.bitField0 & 0x8) == 0x8, this.amount_,
                        (other.bitField0 & 0x8) == 0x8, other.amount_);
                this.label_ = visitor.visitString(this.label_, other.label_,
                        (this.bitField0 & 0x10) == 0x10, (other.bitField0 & 0x10) == 0x10);
                this.count_ = visitor.visitInt(this.count_, other.count_,
                        (this.bitField0 & 0x80) == 0x80, (other.bitField0 & 0x80) == 0x80);
                byte otherCase = other.valueCase_;
                // case index of the other message's oneof: 1 for field 2, 2 for field 7, 3 when unset
                // (the three-value switch map maps k-1 to k, so the index is used directly;
                // decrement still rejects 0)
                switch (UtilsKt.decrement(
                        otherCase != 0 ? otherCase != 2 ? otherCase != 7 ? 0 : 2 : 1 : 3) + 1) {
                    // Other holds an ItemMessage; the third argument tells the visitor whether
                    // this side holds the same member type.
                    case 1:
                        this.value = visitor.visitObject(value, other.value, this.valueCase_ == 2);
                        break;
                    // Example: other.valueCase_ 7 makes the ternary yield 2, so this branch runs
                    // and passes true only if this side also holds a ValueMessage.
                    case 2:
                        this.value = visitor.visitObject(value, other.value, this.valueCase_ == 7);
                        break;
                    // Other has no member set, so only this side's presence is reported and value
                    // is left as it is.
                    case 3:
                        visitor.visitOneofPresence(valueCase_ != 0);
                        break;
                    default:
                        break;
                }

                // Only the MergeDefaults visitor copies other's oneof case and ORs in its presence
                // bits; any other visitor leaves valueCase_ and bitField0 as they were.
                if (visitor == MergeDefaults.INSTANCE) {
                    if (other.valueCase_ != 0) {
                        this.valueCase_ = other.valueCase_;
                    }
                    this.bitField0 |= other.bitField0;
                }
                return this;
            }
            case 6: {
                CodedInput input = (CodedInput) arg0;
                ExtensionLookup extensions = (ExtensionLookup) arg1;
                boolean done = false;
                // Tags are read until tag 0, which marks the end of input, or until
                // parseUnknownField reports that it cannot continue. Each tag is the field number
                // times 8 plus the wire type, so 41 = 5*8 + 1 is the fixed64 amount.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 8: {
                                int rawValue = input.readInt32();
                                if (rawValue != 1 && rawValue != 2) {
                                    // unknown enum values are kept as unknown fields
                                    mergeVarintField(1, rawValue);
                                } else {
                                    // The bit is set only for an accepted value, so an unknown
                                    // number leaves status_ and its presence unchanged.
                                    this.bitField0 |= 0x1;
                                    this.status_ = rawValue;
                                }
                                break;
                            }
                            case 18: {
                                MessageBuilder subBuilder = null;
                                // If an ItemMessage is already held, the newly read one is merged
                                // into it instead of replacing it, so a field repeated in the
                                // input accumulates; a held ValueMessage is simply replaced.
                                if (this.valueCase_ == 2) {
                                    subBuilder = ((ItemMessage) value).toBuilder();
                                }
                                value = input.readMessage(ItemMessage.DEFAULT_INSTANCE.getParser(), extensions);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((ItemMessage) value);
                                    value = subBuilder.buildPartial();
                                }
                                this.valueCase_ = 2;
                                break;
                            }
                            case 26: {
                                FrequencyConfigBuilder subBuilder = null;
                                // Same merge-on-repeat rule as the oneof members, but keyed on the
                                // presence bit rather than on valueCase_.
                                if ((this.bitField0 & 0x2) == 0x2) {
                                    subBuilder = (FrequencyConfigBuilder) firstItem_.toBuilder();
                                }
                                firstItem_ = (FrequencyConfig) input.readMessage(FrequencyConfig.DEFAULT_INSTANCE.getParser(), extensions);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(firstItem_);
                                    firstItem_ = (FrequencyConfig) subBuilder.buildPartial();
                                }
                                this.bitField0 |= 0x2;
                                break;
                            }
                            case 34: {
                                FrequencyConfigBuilder subBuilder = null;
                                if ((this.bitField0 & 0x4) == 0x4) {
                                    subBuilder = (FrequencyConfigBuilder) secondItem_.toBuilder();
                                }
                                secondItem_ = (FrequencyConfig) input.readMessage(FrequencyConfig.DEFAULT_INSTANCE.getParser(), extensions);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(secondItem_);
                                    secondItem_ = (FrequencyConfig) subBuilder.buildPartial();
                                }
                                this.bitField0 |= 0x4;
                                break;
                            }
                            case 41:
                                this.bitField0 |= 0x8;
                                // The 8 bytes read are reinterpreted as a double without any
                                // numeric conversion.
                                amount_ = Double.longBitsToDouble(input.readFixed64());
                                break;
                            case 50: {
                                // The string is read before the bit is set, so a read that throws
                                // leaves label_ and its presence unchanged.
                                String text = input.readString();
                                this.bitField0 |= 0x10;
                                this.label_ = text;
                                break;
                            }
                            case 58: {
                                MessageBuilder subBuilder = null;
                                if (this.valueCase_ == 7) {
                                    subBuilder = ((ValueMessage) value).toBuilder();
                                }
                                value = input.readMessage(ValueMessage.DEFAULT_INSTANCE.getParser(), extensions);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((ValueMessage) value);
                                    value = subBuilder.buildPartial();
                                }
                                this.valueCase_ = 7;
                                break;
                            }
                            case 64:
                                this.bitField0 |= 0x80;
                                this.count_ = input.readInt32();
                                break;
                            default:
                                // Unrecognised tags go to parseUnknownField; a false result ends
                                // the loop just as tag 0 does.
                                if (!parseUnknownField(tag, input)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (InvalidProtocolException e) {
                        // A parse failure is reported and the method returns null instead of
                        // throwing; fields read before the failure stay set on this instance.
                        ErrorReporter2.report(e);
                        return null;
                    } catch (IOException e) {
                        ErrorReporter2.report(new InvalidProtocolException(e.getMessage(), 0));
                        return null;
                    }
                }
                break;
            }
            case 7:
                break;
            case 8:
                // The unsynchronized test skips the lock once the parser exists, and the second
                // test inside the lock stops two threads from both creating one.
                if (PARSER == null) {
                    synchronized (CounterMessage.class) {
                        if (PARSER == null) {
                            PARSER = new MessageParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                ErrorReporter2.logUnexpected();
                return null;
        }
        return DEFAULT_INSTANCE;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        // Fields go out in field-number order, each guarded by the same test getSerializedSize
        // uses; a oneof member is written only for the matching valueCase_, and unknown fields
        // kept during parsing are appended last.
        if ((bitField0 & 0x1) == 0x1) {
            output.writeInt32(1, status_);
        }
        if (valueCase_ == 2) {
            output.writeMessage(2, (ItemMessage) value);
        }
        if ((bitField0 & 0x2) == 0x2) {
            output.writeMessage(3,
                    firstItem_ == null ? FrequencyConfig.DEFAULT_INSTANCE : firstItem_);
        }
        if ((bitField0 & 0x4) == 0x4) {
            output.writeMessage(4,
                    secondItem_ == null ? FrequencyConfig.DEFAULT_INSTANCE : secondItem_);
        }
        if ((bitField0 & 0x8) == 0x8) {
            // longBitsToDouble on the reading side turns these raw bits back into the same double.
            output.writeFixed64(5, Double.doubleToRawLongBits(amount_));
        }
        if ((bitField0 & 0x10) == 0x10) {
            output.writeString(6, label_);
        }
        if (valueCase_ == 7) {
            output.writeMessage(7, (ValueMessage) value);
        }
        if ((bitField0 & 0x80) == 0x80) {
            output.writeInt32(8, count_);
        }
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // A value of -1 means the size has not been computed yet; after the first computation the
        // cached value is returned, so later field changes are not reflected in it.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if ((bitField0 & 0x1) == 0x1) {
            size += CodedOutput.computeInt32Size(1, status_);
        }
        if (valueCase_ == 2) {
            size += CodedOutput.computeMessageSize(2, (ItemMessage) value);
        }
        if ((bitField0 & 0x2) == 0x2) {
            size += CodedOutput.computeMessageSize(3,
                    firstItem_ == null ? FrequencyConfig.DEFAULT_INSTANCE : firstItem_);
        }
        if ((bitField0 & 0x4) == 0x4) {
            size += CodedOutput.computeMessageSize(4,
                    secondItem_ == null ? FrequencyConfig.DEFAULT_INSTANCE : secondItem_);
        }
        if ((bitField0 & 0x8) == 0x8) {
            // A fixed64 value always takes 8 bytes after its tag, and tag 41 fits in one varint
            // byte, so a present amount adds 9.
            size += CodedOutput.computeTagSize(5) + 8;
        }
        if ((bitField0 & 0x10) == 0x10) {
            size += CodedOutput.computeStringSize(6, label_);
        }
        if (valueCase_ == 7) {
            size += CodedOutput.computeMessageSize(7, (ValueMessage) value);
        }
        if ((bitField0 & 0x80) == 0x80) {
            size += CodedOutput.computeInt32Size(8, count_);
        }
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Presence bits: 0x1 status, 0x2 first FrequencyConfig, 0x4 second FrequencyConfig, 0x8
     * amount, 0x10 label, 0x80 count; the oneof uses valueCase_ instead of a bit.
     */
    public int bitField0;

    /** The parser for this message type (branch 8 of dynamicMethod). */
    public MessageParser getParser() {
        // The first call creates the parser, and later calls return that same instance.
        return (MessageParser) dynamicMethod(8, null, null);
    }

}
