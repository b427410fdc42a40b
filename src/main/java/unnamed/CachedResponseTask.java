/*
 * Fetches a response for one RequestKey off the main thread and stores it in a shared
 * ResponseCache. doInBackground builds a request with requestType 5 from the key's package name
 * and optional version code, sends it, and parses the reply. onPostExecute then caches the result
 * and passes it to every callback waiting on that key.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;

public final class CachedResponseTask extends AsyncTaskBase {
  public final ResponseCache cache;
  public final RequestKey key;

  public CachedResponseTask(ResponseCache cache, RequestKey key) {
    this.cache = cache;
    this.key = key;
  }

  @Override
  public final Object doInBackground() {
    RequestBuilder rb = RequestMessage.newBuilder();
    RequestKey key = this.key;
    String packageName = key.packageName;
    rb.ensureMutable();
    RequestMessage request = (RequestMessage) rb.instance;
    // presentFields bits mark which fields are set: 2 goes with requestType, and 0x40 is set only
    // when the key carries a versionCode.
    request.presentFields |= 2;
    request.requestType = 5;
    Integer versionCode = key.versionCode;
    if (versionCode != null) {
      int value = versionCode;
      rb.ensureMutable();
      RequestMessage pending = (RequestMessage) rb.instance;
      pending.presentFields |= 0x40;
      pending.versionCode = value;
    }
    if (!TextUtils.isEmpty(packageName)) {
      rb.setPackageName(packageName);
    }
    try {
      RequestClient client = ClientFactory.getClient();
      RequestMessage built = (RequestMessage) rb.build();
      MessageParser parser = ResponseMessage.defaultInstance.getParser();
      byte[] bytes = client.send(built, "ba");
      // A null reply or any exception during send or parse yields a null result.
      return (ResponseMessage) (bytes == null ? null : parser.parse(bytes));
    } catch (Exception e) {
      return null;
    }
  }

  @Override
  public final void onPostExecute(Object object) {
    ResponseMessage response = (ResponseMessage) object;
    CachedResult result = response == null ? null : new CachedResult(cache, response);
    final RequestKey key = this.key;
    // A failed fetch is cached as an entry holding null; a result whose data is transient is
    // delivered but not cached.
    if (result == null || !result.data.isTransient()) {
      ((HashMap) cache.entries).put(key, new CacheEntry(result));
    }
    // remove() takes the waiting list out of the map, so each callback runs once; a list must
    // already be registered for this key.
    for (ResultCallback cb : (List<ResultCallback>) ((HashMap) cache.pendingCallbacks).remove(key)) {
      cb.accept(result);
    }
  }
}
