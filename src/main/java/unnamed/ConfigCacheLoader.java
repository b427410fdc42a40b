/*
 * Cache built with 20 passed to BoundedCache, whose create turns a string key into a zzc taken
 * from the wrapped zzfz object.
 */
package unnamed;

import android.text.TextUtils;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.zzc;
import com.google.android.gms.internal.measurement.zzfe;
import com.google.android.gms.measurement.internal.zzfz;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ConfigCacheLoader extends BoundedCache {
   public final zzfz appMeasurement;

   public ConfigCacheLoader(zzfz measurement) {
      super(20);
      this.appMeasurement = measurement;
   }

   @Override
   public final Object create(Object key) {
      String config = (String)key;
      Preconditions.e(config);
      zzfz measurement = this.appMeasurement;
      measurement.j();
      Preconditions.e(config);
      // Null comes back for an empty key, or when y has no entry for the key or that entry's q()
      // returns 0.
      if(!TextUtils.isEmpty(config)) {
         zzfe settings = (zzfe)measurement.y.get(config);
         if(settings != null && settings.q() != 0) {
            if(measurement.y.containsKey(config) && measurement.y.get(config) != null) {
               measurement.p(config, (zzfe)measurement.y.get(config));
            } else {
               measurement.o(config);
            }

            BoundedCache cache = measurement.A;
            LinkedHashMap snapshot = new LinkedHashMap();
            // Entries of A's store are copied while A's lock is held, and the key is looked up in
            // the copy after the lock is released; a key absent from the copy yields null.
            synchronized(cache.lock) {
               Iterable entries = ((LinkedHashMap)cache.store.entries).entrySet();
               for(Map.Entry entry : (Iterable<Map.Entry>)entries) {
                  snapshot.put(entry.getKey(), entry.getValue());
               }
            }

            return (zzc)snapshot.get(config);
         } else {
            return null;
         }
      } else {
         return null;
      }
   }
}
