/*
 * Handles clicks for the countdown window's buttons. Kind 7 calls hideKeyboard, and every other
 * kind, including any value outside 0 to 9, hands the clicked button to appendDigit.
 */
package unnamed;

import android.view.View;

import fa.FaButtonLight;

public final class ButtonClickListener3 implements View.OnClickListener {
   public final byte kind;
   public final CountdownWindow owner;

   public ButtonClickListener3(CountdownWindow owner, byte kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      switch(this.kind) {
      case 0:
         // The cast requires the clicked view to be an FaButtonLight; any other view type throws
         // ClassCastException here.
         this.owner.appendDigit((FaButtonLight)view);
         break;
      case 1:
         this.owner.appendDigit((FaButtonLight)view);
         break;
      case 2:
         this.owner.appendDigit((FaButtonLight)view);
         break;
      case 3:
         this.owner.appendDigit((FaButtonLight)view);
         break;
      case 4:
         this.owner.appendDigit((FaButtonLight)view);
         break;
      case 5:
         this.owner.appendDigit((FaButtonLight)view);
         break;
      case 6:
         this.owner.appendDigit((FaButtonLight)view);
         break;
      case 7:
         // This is the only kind that ignores the clicked view.
         this.owner.hideKeyboard();
         break;
      case 8:
         this.owner.appendDigit((FaButtonLight)view);
         break;
      case 9:
         this.owner.appendDigit((FaButtonLight)view);
         break;
      default:
         this.owner.appendDigit((FaButtonLight)view);
      }

   }
}
