/*
 * Opens an anchored popup for a file manager panel, with the clicked view as the anchor. Kind
 * picks the pair of SideTargetFunction callbacks: kinds 0 and 1 for kind 0, and kinds 2 and 3 for
 * any other kind.
 */
package unnamed;

import android.view.View;

import java.util.Objects;

public final class PopupMenuClickListener implements View.OnClickListener {
   public final byte kind;
   public final FileManagerPanelApp owner;

   public PopupMenuClickListener(FileManagerPanelApp owner, byte kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      switch(this.kind) {
      case 0: {
         FileManagerPanelApp owner = this.owner;
         // requireNonNull makes a null view fail with NullPointerException before any popup is
         // built.
         AnchoredPopupHelper helper = new AnchoredPopupHelper(owner, Objects.requireNonNull(view), new SideTargetFunction(owner, (byte)0));
         SideTargetFunction listener = new SideTargetFunction(owner, (byte)1);
         helper.listener = listener;
         helper.show();
         break;
      }
      default: {
         FileManagerPanelApp owner = this.owner;
         AnchoredPopupHelper helper = new AnchoredPopupHelper(owner, Objects.requireNonNull(view), new SideTargetFunction(owner, (byte)2));
         SideTargetFunction listener = new SideTargetFunction(owner, (byte)3);
         helper.listener = listener;
         helper.show();
      }
      }

   }
}
