/*
 * Forwards each text change of the field to the owner's end icon delegate, which is looked up anew
 * on every call, so a swapped delegate is reached.
 */
package unnamed;

import android.text.Editable;

public final class DropdownTextWatcher extends SimpleTextWatcher {
   public final EndIconLayout owner;

   public DropdownTextWatcher(EndIconLayout owner) {
      this.owner = owner;
   }

   @Override
   public final void afterTextChanged(Editable s) {
      this.owner.getEndIconDelegate().afterEditTextChanged();
   }

   @Override
   public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
      this.owner.getEndIconDelegate().beforeEditTextChanged();
   }
}
