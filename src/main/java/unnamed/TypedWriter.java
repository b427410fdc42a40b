package unnamed;

import java.io.IOException;

public interface TypedWriter {
    /**
     * Both methods return a writer so calls can be chained.
     */
    TypedWriter writeObject(FieldKey field, Object value) throws IOException;

    TypedWriter writeLong(FieldKey field, long value) throws IOException;
}
