/*
 * Runnable that reports one outcome to a list of InitCallback objects: mode 1 calls onInitialized
 * on each, and any other mode calls onFailed on each, in list order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class CallbackNotifier implements Runnable {
   public final ArrayList callbacks;
   public final byte mode;

   public CallbackNotifier(List initCallbacks, int mode, Throwable error) {
      Logger2.checkNotNull(initCallbacks, "initCallbacks cannot be null");
      // The list is copied here, so later edits to the caller's list don't change who is notified.
      this.callbacks = new ArrayList(initCallbacks);
      // Cast to byte, so for example 257 becomes 1.
      this.mode = (byte)mode;
   }

   @Override
   public final void run() {
      switch(this.mode) {
      case 1:
         int cb = this.callbacks.size();

         for(int i = 0; i < cb; ++i) {
            InitCallback callback = (InitCallback)this.callbacks.get(i);
            callback.onInitialized();
         }

         return;
      default:
         int size = this.callbacks.size();

         for(int i = 0; i < size; ++i) {
            InitCallback callback = (InitCallback)this.callbacks.get(i);
            callback.onFailed();
         }
      }

   }
}
