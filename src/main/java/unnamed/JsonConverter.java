package unnamed;

import org.json.JSONObject;

/**
 * Turns a JSON object into a value (c) and a value back into a JSON object (l).
 */
public interface JsonConverter {
    Object c(JSONObject json);

    JSONObject l(Object value);
}
