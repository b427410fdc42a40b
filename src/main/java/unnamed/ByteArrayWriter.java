/*
 * Encodes values in the Protocol Buffers wire format into a caller-supplied byte array, starting
 * at offset 0 and advancing the public position cursor. Each field writer first emits a tag (field
 * number shifted left 3, or'd with the wire type), then the value as a varint, as fixed
 * little-endian bytes, or as a length prefix followed by bytes. Varints use UnsafeMemory stores
 * when CodedOutput reports them available and at least 10 bytes remain before limit; otherwise
 * they use checked array stores. Running off the array turns IndexOutOfBoundsException into
 * OutputSpaceException.
 */
package unnamed;

import java.io.IOException;

public final class ByteArrayWriter extends CodedOutput {

    /**
     * position is the next write index; bytes [0, position) hold the output. Checked array stores
     * and arraycopy fail only at buffer.length, while limit is used by the varint fast paths, the
     * string encoder's room and error messages.
     */
    public final byte[] buffer;
    public final int limit;
    public int position;

    public ByteArrayWriter(final byte[] buffer, final int limit) {
        // The or'd value is negative when limit is negative or larger than buffer.length; e.g.
        // length 10, limit 12 gives -2 | 12, which is below 0.
        if ((buffer.length - limit | limit) < 0) {
            ErrorReporter2.failFormatted("Array range is invalid. Buffer.length=%d, offset=%d, length=%d", new Object[] { buffer.length, 0, limit });
            // If failFormatted returns, throw null raises a NullPointerException, so construction
            // still fails.
            throw null;
        }
        this.buffer = buffer;
        this.position = 0;
        this.limit = limit;
    }

    @Override
    public final void writeTag(final int n, final int n2) throws OutputSpaceException {
        // Field 1 with wire type 2 gives 1 << 3 | 2 = 10.
        this.writeVarint32(n << 3 | n2);
    }

    @Override
    public final void writeRawBytes(final int n, final int n2, final byte[] b) throws OutputSpaceException {
        try {
            // arraycopy checks the whole range before copying, so on an overrun nothing is copied
            // and position is not advanced.
            System.arraycopy(b, n, this.buffer, this.position, n2);
            this.position += n2;
        }
        catch (IndexOutOfBoundsException cause) {
            throw new OutputSpaceException(String.format("Pos: %d, limit: %d, len: %d", this.position, this.limit, n2), cause);
        }
    }

    @Override
    public final void writeInt64(final int n, final long n2) throws OutputSpaceException {
        this.writeTag(n, 0);
        this.writeVarint64(n2);
    }

    @Override
    public final void writeBytes(final int n, final ByteSlice slice) throws OutputSpaceException {
        this.writeTag(n, 2);
        // Wire type 2 framing: the byte count as a varint, then the raw bytes.
        this.writeVarint32(slice.size());
        this.writeRawBytes(slice.offset(), slice.size(), slice.bytes);
    }

    @Override
    public final void writeString(final int n, final String s) throws OutputSpaceException {
        this.writeTag(n, 2);
        final int position = this.position;
        try {
            // Each UTF-16 char encodes to at most 3 UTF-8 bytes, so s.length() and 3 * s.length()
            // bound the encoded length from below and above.
            final int maxLengthSize = CodedOutput.computeVarint32Size(s.length() * 3);
            final int minLengthSize = CodedOutput.computeVarint32Size(s.length());
            // When both bounds need the same varint width, the prefix size is known up front:
            // reserve it, encode the text right after it, then go back and write the real count.
            // E.g. 20 chars: 20 and 60 each fit one byte, so the text starts at position + 1.
            if (minLengthSize == maxLengthSize) {
                final int n2 = position + minLengthSize;
                final int end = Utf8Util.processor.encode(s, this.position = n2, this.buffer, this.limit - n2);
                this.position = position;
                // End offset minus the prefix start minus the prefix width is the encoded byte
                // count.
                this.writeVarint32(end - position - minLengthSize);
                this.position = end;
            }
            else {
                // The widths differ here (e.g. 50 chars: 50 needs 1 byte, 150 needs 2), so the
                // exact UTF-8 length is computed in a separate pass before the prefix is written.
                this.writeVarint32(Utf8Util.encodedLength(s));
                final int end2 = Utf8Util.processor.encode(s, this.position, this.buffer, this.limit - this.position);
                this.position = end2;
            }
        }
        catch (StringEncodingException encodingException) {
            // Rewinds to just after the tag, discarding any partial prefix or text, before the
            // fallback writes the string.
            this.position = position;
            this.writeStringFallback(s, encodingException);
        }
        catch (IndexOutOfBoundsException cause) {
            throw new OutputSpaceException(cause);
        }
    }

    @Override
    public final void writeMessage(final int n, final GeneratedMessage generatedMessage) throws IOException {
        this.writeTag(n, 2);
        // The prefix must equal the number of bytes writeTo then emits, or a reader mis-frames
        // everything after this field.
        this.writeVarint32(generatedMessage.getSerializedSize());
        generatedMessage.writeTo(this);
    }

    @Override
    public final void writeBool(final int n, final boolean b) throws OutputSpaceException {
        this.writeTag(n, 0);
        final byte b2 = (byte)(b ? 1 : 0);
        try {
            this.buffer[this.position++] = b2;
        }
        catch (IndexOutOfBoundsException cause) {
            throw new OutputSpaceException(String.format("Pos: %d, limit: %d, len: %d", this.position, this.limit, 1), cause);
        }
    }

    @Override
    public final void writeVarint32(int n) throws OutputSpaceException {
        if (CodedOutput.unsafeAvailable) {
            final int position = this.position;
            // No varint exceeds 10 bytes, so with 10 bytes of room before limit the unchecked
            // stores cannot pass the region.
            if (this.limit - position >= 10) {
                long address = position + CodedOutput.arrayBaseOffset;
                // Emits the low 7 bits with the high bit set while higher bits remain; >>> shifts
                // in zeros, so a negative int ends after 5 bytes. E.g. 300 gives 0xAC, 0x02.
                while ((n & 0xFFFFFF80) != 0x0) {
                    UnsafeMemory.putByte(this.buffer, address, (byte)((n & 0x7F) | 0x80));
                    ++this.position;
                    n >>>= 7;
                    ++address;
                }
                UnsafeMemory.putByte(this.buffer, address, (byte)n);
                ++this.position;
                return;
            }
        }
        // Slow path: each store is bounds-checked, and bytes stored before an overrun stay in the
        // buffer.
        while ((n & 0xFFFFFF80) != 0x0) {
            try {
                final byte[] buffer = this.buffer;
                final int position2 = this.position++;
                buffer[position2] = (byte)((n & 0x7F) | 0x80);
                n >>>= 7;
            }
            catch (IndexOutOfBoundsException cause) {
                throw new OutputSpaceException(String.format("Pos: %d, limit: %d, len: %d", this.position, this.limit, 1), cause);
            }
        }
        final byte[] buffer2 = this.buffer;
        final int position3 = this.position++;
        try {
            buffer2[position3] = (byte)n;
        }
        catch (IndexOutOfBoundsException cause) {
            throw new OutputSpaceException(String.format("Pos: %d, limit: %d, len: %d", this.position, this.limit, 1), cause);
        }
    }

    @Override
    public final void writeInt32(final int n, final int n2) throws OutputSpaceException {
        this.writeTag(n, 0);
        // Negative values go out as sign-extended 64-bit varints of 10 bytes; e.g. -1 becomes nine
        // 0xFF bytes and then 0x01.
        if (n2 >= 0) {
            this.writeVarint32(n2);
        }
        else {
            this.writeVarint64(n2);
        }
    }

    @Override
    public final void writeFixed64(final int n, final long n2) throws OutputSpaceException {
        this.writeTag(n, 1);
        // Wire type 1: eight bytes, least significant first; e.g. 0x0102 writes 02, 01, then six
        // zeros. A failure part-way keeps the bytes already stored and the advanced position.
        try {
            final byte[] buffer = this.buffer;
            final int position = this.position++;
            buffer[position] = (byte)((int)n2 & 0xFF);
            final byte[] buffer2 = this.buffer;
            final int position2 = this.position++;
            buffer2[position2] = (byte)((int)(n2 >> 8) & 0xFF);
            final byte[] buffer3 = this.buffer;
            final int position3 = this.position++;
            buffer3[position3] = (byte)((int)(n2 >> 16) & 0xFF);
            final byte[] buffer4 = this.buffer;
            final int position4 = this.position++;
            buffer4[position4] = (byte)((int)(n2 >> 24) & 0xFF);
            final byte[] buffer5 = this.buffer;
            final int position5 = this.position++;
            buffer5[position5] = (byte)((int)(n2 >> 32) & 0xFF);
            final byte[] buffer6 = this.buffer;
            final int position6 = this.position++;
            buffer6[position6] = (byte)((int)(n2 >> 40) & 0xFF);
            final byte[] buffer7 = this.buffer;
            final int position7 = this.position++;
            buffer7[position7] = (byte)((int)(n2 >> 48) & 0xFF);
            final byte[] buffer8 = this.buffer;
            final int position8 = this.position++;
            buffer8[position8] = (byte)((int)(n2 >> 56) & 0xFF);
        }
        catch (IndexOutOfBoundsException cause) {
            throw new OutputSpaceException(String.format("Pos: %d, limit: %d, len: %d", this.position, this.limit, 1), cause);
        }
    }

    @Override
    public final void writeFixed32(final int n, final int n2) throws OutputSpaceException {
        this.writeTag(n, 5);
        // Wire type 5: four bytes, least significant first, with the same partial-write behavior
        // on failure.
        try {
            final byte[] buffer = this.buffer;
            final int position = this.position++;
            buffer[position] = (byte)(n2 & 0xFF);
            final byte[] buffer2 = this.buffer;
            final int position2 = this.position++;
            buffer2[position2] = (byte)(n2 >> 8 & 0xFF);
            final byte[] buffer3 = this.buffer;
            final int position3 = this.position++;
            buffer3[position3] = (byte)(n2 >> 16 & 0xFF);
            final byte[] buffer4 = this.buffer;
            final int position4 = this.position++;
            buffer4[position4] = (byte)(n2 >> 24 & 0xFF);
        }
        catch (IndexOutOfBoundsException cause) {
            throw new OutputSpaceException(String.format("Pos: %d, limit: %d, len: %d", this.position, this.limit, 1), cause);
        }
    }

    public final void writeVarint64(long n) throws OutputSpaceException {
        if (CodedOutput.unsafeAvailable) {
            final int position = this.position;
            // A 64-bit value needs up to 10 bytes (nine 7-bit groups plus the top bit), which is
            // exactly the headroom required here.
            if (this.limit - position >= 10) {
                long address = position + CodedOutput.arrayBaseOffset;
                while ((n & 0xFFFFFFFFFFFFFF80L) != 0x0L) {
                    UnsafeMemory.putByte(this.buffer, address, (byte)((int)n & 0x7F | 0x80));
                    ++this.position;
                    n >>>= 7;
                    ++address;
                }
                UnsafeMemory.putByte(this.buffer, address, (byte)n);
                ++this.position;
                return;
            }
        }
        while ((n & 0xFFFFFFFFFFFFFF80L) != 0x0L) {
            try {
                final byte[] buffer = this.buffer;
                final int position2 = this.position++;
                buffer[position2] = (byte)((int)n & 0x7F | 0x80);
                n >>>= 7;
            }
            catch (IndexOutOfBoundsException cause) {
                throw new OutputSpaceException(String.format("Pos: %d, limit: %d, len: %d", this.position, this.limit, 1), cause);
            }
        }
        final byte[] buffer2 = this.buffer;
        final int position3 = this.position++;
        try {
            buffer2[position3] = (byte)n;
        }
        catch (IndexOutOfBoundsException cause) {
            throw new OutputSpaceException(String.format("Pos: %d, limit: %d, len: %d", this.position, this.limit, 1), cause);
        }
    }

}
