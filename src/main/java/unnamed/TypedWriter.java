/*
 * Writer for encoding fields by descriptor; each method returns a TypedWriter so calls can be
 * chained.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;

import java.io.IOException;

public interface TypedWriter {
    TypedWriter writeObject(FieldDescriptor field, Object value) throws IOException;

    TypedWriter writeLong(FieldDescriptor field, long value) throws IOException;
}
