/*
 * Runnable that calls j() on its zzbtp target when run, whatever its kind byte holds.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzbtp;

public final class ActionRunnable2 implements Runnable {
   public final byte kind;
   public final zzbtp target;

   public ActionRunnable2(zzbtp target, byte kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void run() {
      byte kind = this.kind;
      zzbtp target = this.target;
      // Kind 0 and every other kind value end in the same j() call.
      switch(kind) {
      case 0:
         target.j();
         return;
      default:
         target.j();
      }
   }
}
