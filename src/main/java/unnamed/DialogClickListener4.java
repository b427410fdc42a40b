/*
 * Handles a click on a DateTimePickerView's button. Action 0 applies the dialog's selected value
 * and any other action applies null; both then close its window.
 */
package unnamed;

import android.view.View;

public final class DialogClickListener4 implements View.OnClickListener {
   public final byte action;
   public final DateTimePickerView dialog;

   public DialogClickListener4(DateTimePickerView dialog, byte action) {
      this.action = action;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      byte action = this.action;
      DateTimePickerView dialog = this.dialog;
      switch (action) {
         case 0:
            dialog.applyValue(dialog.selectedValue);
            dialog.getWindow().close();
            break;
         // Any nonzero action clears the value.
         default:
            dialog.applyValue(null);
            dialog.getWindow().close();
      }

   }
}
