package unnamed;

import java.nio.ByteBuffer;

public abstract class FlatBufferTable {
    public int vtableOffset;
    public ByteBuffer buffer;
    public int offset;
    public int length;

    public FlatBufferTable() {
        if (EventBuffer.INSTANCE == null) {
            EventBuffer.INSTANCE = new EventBuffer((byte) 24);
        }
    }

    /**
     * Indexes at or past length read as 0 instead of reading outside the table.
     */
    public final int getShortField(int fieldIndex) {
        if (fieldIndex < this.length) {
            return this.buffer.getShort(this.offset + fieldIndex);
        }
        return 0;
    }
}
