package unnamed;

import java.net.URL;
import java.util.HashMap;

import org.json.JSONException;

/**
 * What an HTTP call sends: the request body, and a hook told the URL and headers just before the
 * call goes out.
 */
public interface ResponseCallback {
    String buildText() throws JSONException;

    void logRequest(URL url, HashMap headers);
}
