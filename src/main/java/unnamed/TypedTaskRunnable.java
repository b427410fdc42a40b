/*
 * A Runnable that calls a() on the wrapped task when run, whatever the stored type byte holds. The
 * task is fixed at construction.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzeha;
import com.google.android.gms.internal.ads.zzehg;

public final class TypedTaskRunnable implements Runnable {
   public final byte type;
   public final zzehg task;

   public TypedTaskRunnable(zzehg task, byte type) {
      this.type = type;
      this.task = task;
   }

   @Override
   public final void run() {
      byte type = this.type;
      zzeha task = this.task;
      if (type != 0) {
         task.a();
      } else {
         task.a();
      }

   }
}
