/*
 * Shared single instance; i casts its argument to JSONObject, so any other type throws
 * ClassCastException.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzfdg;

import org.json.JSONObject;

public final class JsonCallback implements zzfdg {
   public static final JsonCallback INSTANCE = new JsonCallback();

   @Override
   public final void i(Object json) {
      JSONObject object = (JSONObject)json;
   }
}
