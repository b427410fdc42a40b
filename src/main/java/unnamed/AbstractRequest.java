/*
 * A Runnable request that hands its tag, params and callback to a RequestSender when run, passing
 * itself as the fourth argument; its onResult and onError forward to the listener given at
 * construction.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractRequest implements Runnable, ResponseCallback, EventListener {

    public final RequestSender client;

    public final String tag;
    public final HashMap params;
    public final RequestCallback callback;
    public final EventListener listener;

    public AbstractRequest(RequestSender sender, String tag, HashMap params, RequestCallback callback, EventListener listener) {
        this.client = sender;
        this.tag = tag;
        this.params = params;
        this.callback = callback;
        this.listener = listener;
    }

    @Override
    public void onError(Exception e) {
        this.listener.onError(e);
    }

    @Override
    public final synchronized void run() {
        this.client.send(this.tag, this.params, this.callback, this);
    }

    @Override
    public final void onResult(String key, Map values) {
        this.listener.onResult(key, values);
    }
}
