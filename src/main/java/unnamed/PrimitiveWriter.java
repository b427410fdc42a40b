/*
 * Writes one value to a ValueSink, and the writer type decides how: type 0 writes it as a String
 * and any other type as a Boolean. The value must have the matching class.
 */
package unnamed;

import java.io.IOException;

public final class PrimitiveWriter implements ValueWriter {
    public final byte type;

    public PrimitiveWriter(byte b) {
        this.type = b;
    }

    @Override // unnamed.ValueWriter
    public final void write(Object obj, Object obj2) throws IOException {
        switch (this.type) {
            case 0:
                ((ValueSink) obj2).writeString((String) obj);
                return;
            default:
                ((ValueSink) obj2).writeBoolean((Boolean) obj);
                return;
        }
    }
}
