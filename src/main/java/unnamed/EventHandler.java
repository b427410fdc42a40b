package unnamed;

import android.util.JsonWriter;

import java.io.IOException;

/**
 * Something that writes itself as JSON into an open writer.
 */
public interface EventHandler {
    void writeJson(JsonWriter writer) throws IOException;
}
