/*
 * Accepts exactly one string or boolean and forwards it to the FieldWriter under the field held in
 * objectContext, passing skipDefault along. A second encode on the same instance throws
 * EncoderError. To reuse an instance, valueWritten must be cleared and objectContext set again.
 */
package unnamed;

import java.io.IOException;

public final class EncoderContext implements ValueSink {

    /**
     * Field descriptor handed to every write; it must be set before encode is called.
     */
    public FieldInfo objectContext;
    // Only one value may be encoded per context
    public boolean valueWritten = false;
    public boolean skipDefault = false;
    public final FieldWriter writer;

    public EncoderContext(FieldWriter fieldWriter) {
        this.writer = fieldWriter;
    }

    @Override
    public final ValueSink encode(String str) throws IOException {
        if (this.valueWritten) {
            throw new EncoderError("Cannot encode a second value in the ValueEncoderContext");
        }
        this.valueWritten = true;
        FieldWriter fieldWriter = this.writer;
        fieldWriter.writeString(this.objectContext, str, this.skipDefault);
        return this;
    }

    @Override
    public final ValueSink encode(boolean z) throws IOException {
        if (this.valueWritten) {
            throw new EncoderError("Cannot encode a second value in the ValueEncoderContext");
        }
        this.valueWritten = true;
        // Booleans are written as ints: true as 1 and false as 0.
        this.writer.writeInt(this.objectContext, z ? 1 : 0, this.skipDefault);
        return this;
    }
}
