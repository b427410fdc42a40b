/*
 * Moves an EndIconController from its current EditText to the one inside a TextInputLayout. The
 * shared text watcher and the delegate's focus listener come off the old field, and the watcher
 * goes onto the new one. The end-icon delegate is then told about the new field and set up again.
 */
package unnamed;

import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

public final class EditTextBinder {

    public final EndIconController controller;

    public EditTextBinder(EndIconController controller) {
        this.controller = controller;
    }

    public final void attachEditText(TextInputLayout textInputLayout) {
        EndIconController controller = this.controller;
        EditTextWatcher textWatcher = controller.editTextWatcher;
        // If the field is the same as before, the listeners are already in place, and rebinding
        // would register the watcher a second time.
        if (controller.editText == textInputLayout.getEditText()) {
            return;
        }
        TextView textView = controller.editText;
        if (textView != null) {
            textView.removeTextChangedListener(textWatcher);
            // Only a focus listener that came from the delegate is cleared; any other listener on
            // the old field is left alone.
            if (controller.editText.getOnFocusChangeListener() == controller.getEndIconDelegate().getOnEditTextFocusChangeListener()) {
                controller.editText.setOnFocusChangeListener(null);
            }
        }
        EditText editText = textInputLayout.getEditText();
        controller.editText = editText;
        if (editText != null) {
            editText.addTextChangedListener(textWatcher);
        }
        controller.getEndIconDelegate().onEditTextAttached(controller.editText);
        controller.setUpDelegate(controller.getEndIconDelegate());
    }
}
