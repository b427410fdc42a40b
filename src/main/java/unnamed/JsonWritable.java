/*
 * Lets a type write itself either into a JSONObject tree or onto a streaming JSONStringer.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public interface JsonWritable {
    void writeToJsonObject(JSONObject root) throws JSONException;

    void writeToJsonStringer(JSONStringer stringer) throws JSONException;

}
