// Stand-in for the AppBrain SDK's protobuf-lite message base (GeneratedMessage), which SettingsMessage extends, MultiTypeHolder builds from and AppBrainService parses alerts with; the SDK is not served here.
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class GeneratedMessage {
    // -1 until the size is first counted.
    public int memoizedSerializedSize = -1;
    // Fields read but not known; nothing is read here, so it stays empty.
    public UnknownFields unknownFields = new UnknownFields();

    /** 1 gives a new empty message, 4 a builder starting from the default instance. */
    public abstract Object dynamicMethod(int methodToInvoke, Object arg0, Object arg1);

    public void makeImmutable() {
    }

    public Object createBuilder() {
        return dynamicMethod(4, null, null);
    }

    /** Reads a message of defaultInstance's type from data. Nothing of the SDK is served to parse with, so no bytes parse. */
    public static GeneratedMessage parse(GeneratedMessage defaultInstance, byte[] data) throws InvalidProtocolException {
        throw new InvalidProtocolException("not parsed: the SDK is not served", 0);
    }

    /** The message's wire bytes. The SDK's serializer is not served here, so there are none. */
    public byte[] toByteArray() {
        return new byte[0];
    }

    /** A new empty list for messages of this type. */
    public List createList() {
        return new ArrayList();
    }

    /** Writes the set fields; the SDK's serializer is not served, so nothing is written. */
    public void writeTo(CodedOutput output) throws IOException {
    }

    /** The size of the wire bytes, none here (as toByteArray). */
    public int getSerializedSize() {
        return 0;
    }

    /** Keeps an out-of-range enum value as an unknown varint; nothing is read here, so none arrives. */
    protected void mergeVarintField(int field, int value) {
    }

    /** Skips a field the message does not know; with nothing read, the tag ends the parse. */
    protected boolean parseUnknownField(int tag, CodedInput input) {
        return false;
    }

    /** A new message of defaultInstance's type, filled from input (branch 6 of dynamicMethod). */
    public static GeneratedMessage parsePartialFrom(GeneratedMessage defaultInstance, CodedInput input, ExtensionLookup registry) {
        GeneratedMessage message = (GeneratedMessage) defaultInstance.dynamicMethod(1, null, null);
        message.dynamicMethod(6, input, registry);
        return message;
    }

    /** A mutable copy of a frozen repeated field, with room to grow (10 when empty, else twice its size). */
    public static AbstractListBase mutableCopy(AbstractListBase list) {
        int size = list.size();
        return list.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
    }
}
