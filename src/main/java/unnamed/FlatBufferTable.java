/*
 * Base class for reading values from a table stored in a ByteBuffer, starting at offset.
 */
package unnamed;

import androidx.emoji2.text.flatbuffer.Utf8;

import java.nio.ByteBuffer;

public abstract class FlatBufferTable {
    public int vtableOffset;
    public ByteBuffer buffer;
    public int offset;
    public int length;

    public FlatBufferTable() {
        Utf8.getDefault();
    }

    /**
     * Reads a short at offset + fieldIndex. Any index at or past length returns 0; for example,
     * with length 4, index 4 gives 0.
     */
    public final int getShortField(int fieldIndex) {
        if (fieldIndex < this.length) {
            return this.buffer.getShort(this.offset + fieldIndex);
        }
        return 0;
    }
}
