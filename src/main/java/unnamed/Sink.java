package unnamed;

import java.net.URL;
import java.util.HashMap;

import org.json.JSONException;

/**
 * Gives the JSON body of an HTTP call and is told before the call is sent, with its URL and
 * headers.
 */
public interface Sink {

    String toJson() throws JSONException;

    void onRequest(URL url, HashMap headers);
}
